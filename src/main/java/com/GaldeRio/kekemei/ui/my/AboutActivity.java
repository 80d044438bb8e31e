/*
 * Shows the app's about screen: the installed version, an update status line, and rows that open
 * web pages, the store listing or the update flow. initStaticView creates the presenter and binds
 * every row to onClick, and then initStaticData asks the presenter for version info and fills the
 * version label. The view side of that exchange is updateUI(CheckVersionResponse), which keeps the
 * response for later clicks and sets the status text. The three web rows each hand WebActivity a
 * url, a title string resource and a "right" flag in a Bundle.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.bean.CheckVersionResponse;
import com.GaldeRio.kekemei.decoupled.HelpContacts;
import com.GaldeRio.kekemei.presenter.HelpPresenterCompl;
import com.GaldeRio.kekemei.ui.web.WebActivity;
import com.GaldeRio.kekemei.utils.VersionUpdateUtils;

public class AboutActivity extends BaseActivity<HelpPresenterCompl> implements HelpContacts.IHelpView {
    private LinearLayout linear_check_version;//检测版本
    private LinearLayout linear_about_kkm;//关于客客美
    private LinearLayout linear_privacy;//隐私协议
    private LinearLayout linear_agreement;//用户协议
    private LinearLayout linear_integral;//给我们积分
    private TextView tv_version_code;//版本控制
    private TextView tv_version_code_status;//版本更新状态
    /**
     * Stays null until updateUI(CheckVersionResponse) runs; the check-version click tests it
     * before use.
     */
    private CheckVersionResponse versionResponse;//版本信息
    private VersionUpdateUtils versionUpdateUtils;//版本更新工具类

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // The presenter must exist here, before initStaticData calls mPresenter.
        createPresenter(new HelpPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_about, null);
        tv_version_code = (TextView) findViewById(R.id.tv_version_code);
        linear_check_version = (LinearLayout) findViewById(R.id.linear_check_version);
        linear_about_kkm = (LinearLayout) findViewById(R.id.linear_about_kkm);
        linear_privacy = (LinearLayout) findViewById(R.id.linear_privacy);
        linear_agreement = (LinearLayout) findViewById(R.id.linear_agreement);
        linear_about_kkm = (LinearLayout) findViewById(R.id.linear_about_kkm);
        linear_integral = (LinearLayout) findViewById(R.id.linear_integral);
        tv_version_code_status = (TextView) findViewById(R.id.tv_version_code_status);
        // The activity is the listener for all five rows, so every tap arrives at onClick below.
        linear_check_version.setOnClickListener(this);
        linear_about_kkm.setOnClickListener(this);
        linear_privacy.setOnClickListener(this);
        linear_agreement.setOnClickListener(this);
        linear_integral.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Asks for version info; the answer is meant to come back through
        // updateUI(CheckVersionResponse), which fills versionResponse.
        mPresenter.versionUpdate();
        // Must be set before the check-version row is tapped, because onClick calls it without a
        // null test.
        versionUpdateUtils = new VersionUpdateUtils(this);
        tv_version_code.setText(mPresenter.getVersion());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A fresh Bundle for each tap; only the three web rows fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            //检测版本
            case R.id.linear_check_version:
                // Taps made before the version reply has arrived do nothing.
                if (versionResponse != null) {
                    versionUpdateUtils.updateVersion(versionResponse);
                }
                break;
            //关于客客美
            case R.id.linear_about_kkm:
                bundle.putString("url", "http://app.salon-web.example/kkmnew/public/index/index/about");
                bundle.putInt("title", R.string.txt_about_kekemei);
                // WebActivity receives "right" as false for all three pages opened here.
                bundle.putBoolean("right", false);
                startActivity(WebActivity.class, bundle);
                break;
            //隐私协议
            case R.id.linear_privacy:
                bundle.putString("url", "http://web.salon-web.example/kkmnew/application/h5/yinsi/protocol.html");
                bundle.putInt("title", R.string.txt_yinsi_protocol);
                bundle.putBoolean("right", false);
                startActivity(WebActivity.class, bundle);
                break;
            //用户协议
            case R.id.linear_agreement:
                bundle.putString("url", "http://app.salon-web.example/kkmnew/public/index/index/protocolyh");
                bundle.putInt("title", R.string.txt_webtitle_protocol);
                bundle.putBoolean("right", false);
                startActivity(WebActivity.class, bundle);
                break;
            //给我们积分
            case R.id.linear_integral:
                // Passes this app's own package and no store package, so the system may offer any
                // app that handles the market link.
                jumpToMarket(getPackageName(), null);
                break;
        }

    }

    /**
     * 发送intent
     */
    private void jumpToMarket(String appPkg, String marketPkg) {
        Uri uri = Uri.parse("market://details?id=" + appPkg);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The flag lets the store open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A non-null marketPkg limits the intent to that one store app.
        if (marketPkg != null) {
            intent.setPackage(marketPkg);
        }
        // If no installed app can take the link, the tap is dropped without any message.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device can open the store listing.
        }
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void updateUI(CheckVersionResponse versionResponse) {
        // Kept so a later check-version tap can start the update; getData() is used without a null
        // test.
        this.versionResponse = versionResponse;
        //是否需要更新版本
        if (versionResponse.getData().getNewVersion() == 0) {//已经是最新版本
            tv_version_code_status.setText("当前已是最新版本！");
        } else {
            tv_version_code_status.setText("立即更新！");
        }
    }
}
