/*
 * Start-page screen that shows the stored start_page image behind a 4-second countdown, then
 * routes the user. When the timer finishes or skip is tapped, goIntent runs. A logged-in user with
 * a store_id goes to HomeActivity after setting an alias from custom_phone. Online users without a
 * login who have a unique id ask the presenter to searchDevice. The presenter's answer arrives as
 * updateUI, which opens home, or showError, which opens the QR login screen.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.StartPageResponse;
import com.GaldeRio.kekemei.decoupled.LoginControl;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.presenter.LoginPresenterCompl;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.MyCountDownTimer;
import com.GaldeRio.kekemei.utils.NetWorkUtil;
import com.GaldeRio.kekemei.utils.Util;

public class AdvertisActivity extends BaseActivity<LoginPresenterCompl> implements LoginControl.ILoginView, View.OnClickListener {


    private ImageView img_start;
    private LinearLayout ll_skip;
    private TextView tv_countdown;
    //定时器
    private MyCountDownTimer mc;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertis;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // Uses the fade animations for the transition into this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        createPresenter(new LoginPresenterCompl(this));
        img_start = (ImageView) findViewById(R.id.img_page);
        ll_skip = (LinearLayout) findViewById(R.id.ll_skip);
        tv_countdown = (TextView) findViewById(R.id.tv_countdown);
        ll_skip.setOnClickListener(this);
        ll_skip.setVisibility(View.VISIBLE);
        // The image URL comes from stored preferences. An empty default is passed when none is
        // saved.
        GlideImageLoader.getInstance().onDisplayImages(this, img_start, BaseApp.getString("start_page", ""));
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // 4000 ms total with a 1000 ms tick. The label shows whole seconds by integer division, so
        // 2500 ms left displays "2".
        mc = new MyCountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_countdown.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                goIntent();
            }
        };
        mc.start();
    }

    /**
     * 页面跳转
     */
    private void goIntent() {
        if (NetWorkUtil.isNetworkAvailable(this)) {
            if (BaseApp.isLogin() && !"".equals(BaseApp.getString ( "store_id", "" ))) {
                BaseApp.cast(this).setAlias(BaseApp.getString("custom_phone", ""));
                startActivity(HomeActivity.class);
                finish();
            } else {
                if (BaseApp.getString(Splabel.UNIQUE_ID, "").equals("")) {
                    startActivity(LoginQrActivity.class);
                    finish();
                } else {
                    mPresenter.searchDevice();
                }
            }
        } else {
            if (BaseApp.isLogin() && !"".equals(BaseApp.getString ( "store_id", "" ))) {
                BaseApp.cast(this).setAlias(BaseApp.getString("custom_phone", ""));
                startActivity(HomeActivity.class);
            } else {
                startActivity(LoginQrActivity.class);
            }
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_skip:
                // Skip is disabled for 2000 ms and the timer is cancelled, so goIntent does not
                // also run from onFinish.
                Util.disabledView(ll_skip, 2000);
                if (mc != null) {
                    mc.cancel();
                }
                goIntent();
                break;
        }
    }

    @Override
    public void updateUI(LoginResponse loginResponse) {

    }

    @Override
    public void updateUI() {
        // Reached after a device search succeeds, so the user goes straight to home.
        startActivity(HomeActivity.class);
        finish();
    }

    @Override
    public void showError(String msg) {
        // Any error from the presenter falls back to QR login and closes this screen.
        startActivity(LoginQrActivity.class);
        finish();
    }

    @Override
    public void upLoadStartPage(StartPageResponse response) {

    }

    @Override
    public void downLoadPic(StartPageResponse responseDto) {

    }

    @Override
    public void accountException() {

    }
}
