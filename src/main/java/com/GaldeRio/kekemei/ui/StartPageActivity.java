/*
 * Shows a splash screen and, three seconds after it becomes visible, routes the user to the next
 * screen. initStaticData asks the presenter for the start picture and page data. The presenter
 * answers through downLoadPic and upLoadStartPage, which cache image addresses and a page counter
 * in BaseApp storage. A Handler posts the routing Runnable on every resume and cancels it on
 * pause. The Runnable picks the target screen from an incoming link and the stored login fields,
 * or from first-run state, and then finishes this screen.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.StartPageResponse;
import com.GaldeRio.kekemei.decoupled.LoginControl;
import com.GaldeRio.kekemei.global.GetImageCacheAsyncTask;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.presenter.LoginPresenterCompl;
import com.GaldeRio.kekemei.utils.GlideImageLoader;

public class StartPageActivity extends BaseActivity<LoginPresenterCompl> implements LoginControl.ILoginView {

    private Handler handler;
    private ImageView img_page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_startpage;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new LoginPresenterCompl(this));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        img_page = (ImageView) findViewById(R.id.img_page);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);

        mPresenter.getPStartPic();//起始页面
        // Passes the stored page counter, which defaults to 1; upLoadStartPage later advances it.
        mPresenter.startPager(BaseApp.getInt("page", 1));

        // The handler must exist before onResume posts to it, so it is created during initial data
        // setup.
        handler = new Handler();
    }


    @Override
    public void showLoadingDialog() {
        // Shows the start image address that an earlier downLoadPic stored, so a previously
        // fetched picture appears before the new one arrives.
        super.showLoadingDialog();

        //显示缓存的起始页图片
        GlideImageLoader.getInstance().onDisplayImage(this, img_page, BaseApp.getString(Splabel.pStartPage, ""), R.drawable.none);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts the full three-second wait, because onPause has removed any pending
        // post.
        handler.postDelayed(runnadle, 3000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here keeps the routing from firing while the screen is hidden; finish() in
        // onBackPressed also passes through onPause.
        handler.removeCallbacks(runnadle);
    }

    Runnable runnadle = new Runnable() {
        @Override
        public void run() {
            //从H5链接进入时，根据本地缓存的登录信息决定进入主界面或登录页
            Uri uri = BaseApp.getUri();
            // A non-null Uri means the app was opened from a link, and the link route ignores the
            // first-run and advert screens.
            if (uri != null) {
                Intent intent = new Intent();
                String webPhone = uri.getQueryParameter("ctm_phone");
                if (!"".equals(webPhone) && webPhone != null) {
                    // Goes to the home screen only when the link's phone matches the stored phone
                    // and the login flag is non-empty. Otherwise, for example a different phone,
                    // it goes to the QR login screen.
                    if (BaseApp.getString("custom_phone", "").equals(webPhone) && !BaseApp.getString("is_login", "").equals("")) {
                        //已登录同一账号，进入主界面
                        BaseApp.setLogin(true);
                        intent.setClass(StartPageActivity.this, HomeActivity.class);
                    } else {
                        intent.setClass(StartPageActivity.this, LoginQrActivity.class);
                    }
                } else {
                    // Without a phone parameter, either stored field being empty sends the user to
                    // login.
                    if (BaseApp.getString("custom_phone", "").equals("") || BaseApp.getString("is_login", "").equals("")) {
                        //进入登录界面
                        intent.setClass(StartPageActivity.this, LoginQrActivity.class);
                    } else {
                        //进入主界面
                        BaseApp.setLogin(true);
                        intent.setClass(StartPageActivity.this, HomeActivity.class);
                    }
                }
                startActivity(intent);
            } else {
                if (BaseApp.isFirst()) {
                    startActivity(GuideActivity.class);
                } else {
                    startActivity(AdvertisActivity.class);
                }
            }
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here.
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateUI(LoginResponse loginResponse) {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void accountException() {

    }

    @Override
    public void downLoadPic(final StartPageResponse responseDto) {
        if (responseDto != null && responseDto.getData() != null && responseDto.getData().getPic() != null) {
            // Stores the full image address under the same key that showLoadingDialog reads, so
            // the next launch shows this picture.
            BaseApp.putString(Splabel.pStartPage, "http://images.example/images/"+responseDto.getData().getPic());
            GetImageCacheAsyncTask task=new GetImageCacheAsyncTask(mContext, img_page);
            task.execute("http://images.example/images/"+responseDto.getData().getPic());
        }
    }

    @Override
    public void upLoadStartPage(final StartPageResponse responseDto) {
        // Skips storing when the screen is already finishing.
        if (responseDto != null && responseDto.getData() != null && responseDto.getData().getPic() != null && !isFinishing()) {
            BaseApp.putString("start_page", "http://images.example/images/"+responseDto.getData().getPic());
        }
        // Cycles the counter through 1 to 4 whatever the response was: 2 becomes 3, and 4 wraps to
        // 1.
        if (BaseApp.getInt("page", 1) == 4) {
            BaseApp.putInt("page", 1);
        } else {
            BaseApp.putInt("page", BaseApp.getInt("page", 1) + 1);
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
