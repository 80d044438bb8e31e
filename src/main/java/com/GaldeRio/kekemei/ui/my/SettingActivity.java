/*
 * Shows the account settings and sends each row to its own screen. It also binds WeChat or QQ
 * through OneKeyShareUtils, clears an image cache and logs the user out. Bind state and nicknames
 * come from values stored in BaseApp: initStaticView reads them to decide which bind rows stay
 * clickable, getLoginInfo stores the platform profile and asks the presenter to bind, and updateUi
 * marks the platform as bound. The type field links these steps, since it is set on click and read
 * in both callbacks.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.OAuthInfoResponse;
import com.GaldeRio.kekemei.decoupled.SettingControl;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.presenter.SettingPresenterCompl;
import com.GaldeRio.kekemei.ui.LoginQrActivity;
import com.GaldeRio.kekemei.utils.DataCleanManager;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.GaldeRio.kekemei.utils.OneKeyShareUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 描述:设置
 */

public class SettingActivity extends BaseActivity<SettingPresenterCompl> implements OneKeyShareUtils.DoLoginedListener, SettingControl.ISettingView {
    private LinearLayout ll_paypwd, ll_loginpwd, ll_phone, ll_binding_wxchat, ll_binding_qq, ll_about, ll_cancellation;
    private TextView tv_wxchat_nick, tv_qq_nick, tv_paypwd, tv_cache;
    private Button btn_exitaccount;
    private OneKeyShareUtils oneKeyShareUtils;
    /**
     * Set just before a third-party login starts, so the callbacks that come later know which
     * platform answered; it is 0 until the first bind click.
     */
    private int type;//1微信，2QQ
    private RelativeLayout layout_wxchat, layout_qq;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();

        setTitleBar(txtTitle, R.string.txt_title_setting, null);
        createPresenter(new SettingPresenterCompl(this));
        ll_paypwd = findViewById(R.id.ll_paypwd);
        tv_paypwd = findViewById(R.id.tv_paypwd);
        ll_loginpwd = findViewById(R.id.ll_loginpwd);
        ll_phone = findViewById(R.id.ll_phone);
        ll_binding_wxchat = findViewById(R.id.ll_binding_wxchat);
        tv_wxchat_nick = findViewById(R.id.tv_wxchat_nick);
        layout_wxchat = findViewById(R.id.layout_wxchat);
        ll_binding_qq = findViewById(R.id.ll_binding_qq);
        tv_qq_nick = findViewById(R.id.tv_qq_nick);
        layout_qq = findViewById(R.id.layout_qq);
        ll_about = findViewById(R.id.ll_about);
        btn_exitaccount = findViewById(R.id.btn_exitaccount);
        tv_cache = findViewById(R.id.tv_cache);
        ll_cancellation = findViewById(R.id.ll_cancellation);
        ll_paypwd.setOnClickListener(this);
        ll_loginpwd.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        ll_about.setOnClickListener(this);
        tv_cache.setOnClickListener(this);
        btn_exitaccount.setOnClickListener(this);
        ll_cancellation.setOnClickListener(this);
        // A bound account shows its stored nickname and hides the bind layout. The row's click
        // listener is set only when the account is unbound, so tapping a bound row does nothing.
        if (BaseApp.getInt("qq_isbind", 0) == 1) {
            tv_qq_nick.setText(BaseApp.getString("qq_nick", ""));
            layout_qq.setVisibility(View.INVISIBLE);
        } else {
            layout_qq.setVisibility(View.VISIBLE);
            ll_binding_qq.setOnClickListener(this);
        }
        if (BaseApp.getInt("wx_isbind", 0) == 1) {
            tv_wxchat_nick.setText(BaseApp.getString("wx_nick", ""));
            layout_wxchat.setVisibility(View.INVISIBLE);
        } else {
            layout_wxchat.setVisibility(View.VISIBLE);
            ll_binding_wxchat.setOnClickListener(this);
        }
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // The default is 1, so the pay-password row is made visible here only when vip_status was
        // stored as 2.
        if (BaseApp.getInt("vip_status", 1) == 2) {
            ll_paypwd.setVisibility(View.VISIBLE);
        }
        // The login helper gets this activity as its listener, which is how getLoginInfo receives
        // the platform result.
        oneKeyShareUtils = new OneKeyShareUtils(this);
        oneKeyShareUtils.setDoLoginedListener(this);
        setCache();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_loginpwd://修改登录密码
                startActivity(ChangeLoginPwdActivity.class);
                break;
            case R.id.ll_paypwd://修改支付密码
                startActivity(ChangePayPwdActivity.class);
                break;
            case R.id.ll_phone://修改手机
                startActivity(ChangePhoneActivity.class);
                break;
            case R.id.ll_binding_wxchat://绑定微信
                type = 1;
                oneKeyShareUtils.Login(Wechat.NAME);
                break;
            case R.id.ll_binding_qq://绑定QQ
                type = 2;
                oneKeyShareUtils.Login(QQ.NAME);
                break;
            case R.id.ll_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.tv_cache:
                // Clears the cache under the fixed image directory, then reads its size again so
                // the label shows the new total.
                DataCleanManager.clearAllCache(this, "mnt/sdcard/kkmimg/");
                setCache();
                ToastUtils.showShort("清除成功");
                break;
            case R.id.btn_exitaccount:
                // The phone number and the start-page value are read before the stored values are
                // cleared and written back afterwards. This way they survive logout, while
                // everything else is wiped, including the bind flags.
                String phone = BaseApp.getString("custom_phone", "");
                String pStartPage = BaseApp.getString(Splabel.pStartPage, "");
                BaseApp.editor.clear();
                BaseApp.putString("custom_phone", phone);
                BaseApp.putString(Splabel.pStartPage, pStartPage);
                BaseApp.setFirst(false);
                BaseApp.setLogin(false);
                // After the chat logout and the removal of the alias for the stored login name,
                // LoginQrActivity is started and every other activity on the stack is popped.
                LoginChatUtils.logOut();
                BaseApp.cast(this).deleteAlias(BaseApp.getString("login_name", ""));
                startActivity(LoginQrActivity.class);
                StackManager.getInstance().popOtherActivitys(LoginQrActivity.class);
                break;
            case R.id.ll_cancellation:
                startActivity(CancellationActivity.class);
                break;
        }
    }

    private void setCache() {
        // If the size lookup throws, the error is printed and the label keeps its previous text.
        try {
            tv_cache.setText(DataCleanManager.getTotalCacheSize(this, "mnt/sdcard/kkmimg/"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getLoginInfo(String platformInfo) {
        Gson gson = new GsonBuilder().serializeNulls().create();

        // The platform JSON is parsed into OAuthInfoResponse. Its unionid is saved under
        // "wx_unionid" for WeChat and under "qq_userid" for QQ, while the nickname and icon go to
        // keys for each platform.
        OAuthInfoResponse oAuthInfoResponse = gson.fromJson(platformInfo, OAuthInfoResponse.class);
        // Any type other than 1 takes the QQ branch.
        if (type == 1) {
            BaseApp.putString("wx_unionid", oAuthInfoResponse.getUnionid());
            BaseApp.putString("wx_nick", oAuthInfoResponse.getNickname());
            BaseApp.putString("wx_icon", oAuthInfoResponse.getIcon());
            mPresenter.settingwxchatBind(oAuthInfoResponse.getUnionid(), oAuthInfoResponse.getNickname());
        } else {
            BaseApp.putString("qq_userid", oAuthInfoResponse.getUnionid());
            BaseApp.putString("qq_nick", oAuthInfoResponse.getNickname());
            BaseApp.putString("qq_icon", oAuthInfoResponse.getIcon());
            mPresenter.settingqqBind(oAuthInfoResponse.getUnionid(), oAuthInfoResponse.getNickname());
        }
    }

    @Override
    public void updateUi(String msg) {
    }

    /**
     * Only types 1 and 2 are handled. The bind flag set to 1 is what initStaticView checks the
     * next time the screen opens, and the nickname saved in getLoginInfo is shown now.
     */
    @Override
    public void updateUi() {
        if (type == 1) {
            BaseApp.putInt("wx_isbind", 1);
            tv_wxchat_nick.setText(BaseApp.getString("wx_nick", ""));
        } else if (type == 2) {
            BaseApp.putInt("qq_isbind", 1);
            tv_qq_nick.setText(BaseApp.getString("qq_nick", ""));
        }
    }
}
