/*
 * Login screen with two tabs: tab 0 logs in with phone and SMS code, tab 1 with phone and
 * password, and an icon starts WeChat login through OneKeyShareUtils. tabPos records the active
 * tab. It decides which presenter call the login button makes and which check (fastLogin or
 * pwdLogin) enables the button. That check runs again on each text edit, each tab change and each
 * change of the agreement box. The presenter reports back through the view methods: showResult on
 * success, updateUI() after a code is sent to start the countdown, accountException to show the
 * activation dialog, and updateUI(LoginResponse) to open the binding screen. For WeChat,
 * getLoginInfo parses the platform JSON, stores the unionid, nickname and icon, and then logs in
 * with the unionid.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.OAuthInfoResponse;
import com.GaldeRio.kekemei.bean.StartPageResponse;
import com.GaldeRio.kekemei.decoupled.LoginControl;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.presenter.LoginPresenterCompl;
import com.GaldeRio.kekemei.ui.web.WebActivity;
import com.GaldeRio.kekemei.utils.AppInfoProvider;
import com.GaldeRio.kekemei.utils.MyTimer;
import com.GaldeRio.kekemei.utils.OneKeyShareUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.google.gson.GsonBuilder;

import org.greenrobot.eventbus.EventBus;

public class QuickLoginActivity extends BaseActivity<LoginPresenterCompl> implements LoginControl.ILoginView,
        OneKeyShareUtils.DoLoginedListener, TabLayout.OnTabSelectedListener,TextWatcher {

    private TabLayout tabLayout;
    private CheckBox check_treaty;
    private TextView tv_forget_pwd,tv_treaty,tv_privacy;

    //password
    private LinearLayout linear_password;
    private EditText username, userpwd;

    //code
    private LinearLayout linear_code;
    private EditText usercode;
    private Button tv_get_code;

    //其它登陆方式
    private ImageView img_webchat;
    private Button btn_login;

    /**
     * 0 is the code tab and 1 the password tab, matching the order in which the tabs are added.
     */
    private int tabPos = 0;
    private OneKeyShareUtils oneKeyShareUtils;
    /**
     * A new timer is made each time the presenter confirms a code was sent.
     */
    private MyTimer myTimer;
    private String className = "";
    /**
     * Built once in initStaticData and shown by accountException.
     */
    private CenterDialog dialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_login;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new LoginPresenterCompl(this));
        setTitleBar(txtTitle, R.string.login_title, null);

        tabLayout = findViewById(R.id.tabLayout);
        img_webchat = findViewById(R.id.img_webchat);
        tv_forget_pwd = findViewById(R.id.tv_forget_pwd);
        linear_password = findViewById(R.id.linear_password);
        linear_code = findViewById(R.id.linear_code);
        tv_get_code = findViewById(R.id.tv_get_code);
        username = findViewById(R.id.username);
        usercode = findViewById(R.id.usercode);
        userpwd = findViewById(R.id.userpwd);
        btn_login = findViewById(R.id.btn_login);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_FF8E99));
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_808080), getResources().getColor(R.color.color_FF8E99));

        // The order of these two calls sets positions 0 and 1, which tabPos and every branch on it
        // depend on.
        tabLayout.addTab(tabLayout.newTab().setText("手机快捷登录"));
        tabLayout.addTab(tabLayout.newTab().setText("密码登录"));

        check_treaty=findViewById(R.id.check_treaty);
        tv_treaty=findViewById(R.id.tv_treaty);
        tv_privacy=findViewById(R.id.tv_privacy);

        tabLayout.addOnTabSelectedListener(this);
        img_webchat.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        tv_treaty.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        username.addTextChangedListener(this);
        usercode.addTextChangedListener(this);
        userpwd.addTextChangedListener(this);
        // Toggling the agreement box runs the active tab's check again, so the login button turns
        // on or off at once.
        check_treaty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tabPos==1){
                    pwdLogin();
                }else {
                    fastLogin();
                }
            }
        });
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);

        // Fills in the saved phone number, or an empty string if none is saved, and puts the
        // cursor after it.
        username.setText(BaseApp.getString("custom_phone",""));//自动填写保存的手机号
        username.setSelection(username.length());
        //初始化分享功能工具类
        oneKeyShareUtils = new OneKeyShareUtils(this);
        // Registers this activity so the WeChat authorisation result arrives in getLoginInfo.
        oneKeyShareUtils.setDoLoginedListener(this);

        dialog = new CenterDialog(this, R.layout.dialog_two_btn, new int[]{R.id.tv_message, R.id.tv_left, R.id.tv_right},false);
        dialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                // The left button only closes the dialog; the right one opens the activation
                // screen and leaves the dialog as it is.
                switch (view.getId()){
                    case R.id.tv_left:
                        dialog.dismiss();
                        break;
                    case R.id.tv_right:
                        startActivity(ActivationAccountActivity.class);
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the two web-page cases put anything into this bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_login://登录按钮
                // The password tab sends phone and password. The code tab sends phone and code,
                // with null for the last two arguments.
                if(tabPos == 1){
                    mPresenter.login(username.getText().toString(), userpwd.getText().toString());
                }else {
                    mPresenter.fastlogin(username.getText().toString(),usercode.getText().toString(),null,null);
                }
                break;
            case R.id.img_webchat://微信登录按钮
                if (AppInfoProvider.isWeixinAvilible(this)) {
                    //记录登录类型
                    BaseApp.putInt("login_type", 1);
                    oneKeyShareUtils.Login(Wechat.NAME);
                } else {
                    ToastUtils.showLong("请先安装微信");
                }
                break;
            case R.id.tv_forget_pwd://忘记密码
                startActivity(ForgetPwdActivity_1.class);
                break;
            case R.id.tv_get_code://获取验证码
                // Requests a code for the entered phone; the countdown starts only when the
                // presenter calls updateUI().
                mPresenter.sendcode(username.getText().toString(),29);
                break;
            case R.id.tv_privacy://隐私保护
                bundle.putString("url", "http://web.shop.example/h5/yinsi/protocol.html");
                bundle.putInt("title",R.string.txt_yinsi_protocol);
                // Opens the web page with its title resource and the "right" flag set to false.
                bundle.putBoolean("right",false);
                startActivity(WebActivity.class,bundle);
                break;
            case R.id.tv_treaty://注册协议
                bundle.putString("url", "http://app.shop.example/public/index/index/protocolyh");
                bundle.putInt("title",R.string.txt_webtitle_protocol);
                bundle.putBoolean("right",false);
                startActivity(WebActivity.class,bundle);
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Shows the fields and the forgot-password link for the new tab, then runs that tab's
        // check, since the required fields differ.
        tabPos = tab.getPosition();
        if(tabPos==1){
            tv_forget_pwd.setVisibility(View.VISIBLE);
            linear_password.setVisibility(View.VISIBLE);
            linear_code.setVisibility(View.GONE);
            pwdLogin();
        }else {
            linear_code.setVisibility(View.VISIBLE);
            tv_forget_pwd.setVisibility(View.GONE);
            linear_password.setVisibility(View.GONE);
            fastLogin();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void showResult(String msg) {
        //登录成功后重新设置别名为username
        BaseApp.cast(this).deleteAlias(username.getText().toString());
        BaseApp.cast(this).setAlias(username.getText().toString());
        BaseApp.putString("login_name", username.getText().toString());

        // If HomeActivity is not in the stack, all activities are cleared, Home is started with
        // this intent's data and this screen finishes. Otherwise the event "1" is posted on
        // EventBus and StackManager trims the stack relative to RegisterActivity_1.
        if (!StackManager.getInstance().isExisted(HomeActivity.class)) {
            StackManager.getInstance().clearAllActivitys();//清除所有界面
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setData(getIntent().getData());
            startActivity(intent);
            finish();
        } else {
            EventBus.getDefault().post("1");
            StackManager.getInstance().removeTopActivitys(RegisterActivity_1.class);
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void updateUI(LoginResponse loginResponse) {
        startActivity(BindingUserActivity.class);
    }

    @Override
    public void updateUI() {
        // 60*1000 ms in total with a 1000 ms tick gives 60 ticks, shown on tv_get_code.
        myTimer = new MyTimer(this,60*1000, 1000, tv_get_code);//一分钟倒计时
        myTimer.start();
    }

    @Override
    public void upLoadStartPage(StartPageResponse response) {

    }

    @Override
    public void downLoadPic(StartPageResponse responseDto) {

    }

    @Override
    public void accountException() {
        // The dialog is shown before its views are looked up. getViewList indexes 0, 1 and 2
        // follow the id array order used in initStaticData: message, left, right.
        dialog.show();
        //初始化控件
        TextView tv_message = ((View)dialog.getViewList().get(0)).findViewById(R.id.tv_message);
        TextView tv_left = ((View)dialog.getViewList().get(1)).findViewById(R.id.tv_left);
        TextView tv_right =((View)dialog.getViewList().get(2)).findViewById(R.id.tv_right);
        tv_message.setText("该账号已注销，请激活后登录");
        tv_left.setText("知道了");
        tv_right.setText("立即激活");
    }


    @Override
    public void getLoginInfo(String platformInfo) {
        // The platform info is a JSON string mapped onto OAuthInfoResponse; the unionid is stored
        // before the login request that uses it.
        OAuthInfoResponse oAuthInfoResponse = new GsonBuilder().serializeNulls().create().fromJson(platformInfo, OAuthInfoResponse.class);
        BaseApp.putString("wx_unionid", oAuthInfoResponse.getUnionid());//先保存unionid再进行微信登录
        BaseApp.putString("wx_nick", oAuthInfoResponse.getNickname());
        BaseApp.putString("wx_icon", oAuthInfoResponse.getIcon());
        mPresenter.wxchatLogin(oAuthInfoResponse.getUnionid());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit in any of the three fields runs the check for the active tab.
        if (tabPos==1){
            pwdLogin();
        }else {
            fastLogin();
        }
    }

    /**
     * The button is on only when the phone and password are not empty and the agreement is
     * checked. For example, a filled phone with an empty password leaves it off. Whitespace counts
     * as text.
     */
    private void pwdLogin(){//密码登录
        if("".equals(username.getText().toString())){
            btn_login.setEnabled(false);
        }else if("".equals(userpwd.getText().toString())){
            btn_login.setEnabled(false);
        }else if (!check_treaty.isChecked()){
            btn_login.setEnabled(false);
        }else {
            btn_login.setEnabled(true);
        }
    }

    /**
     * Same rule as pwdLogin, with the SMS code field in place of the password.
     */
    private void fastLogin(){//快速登录
        if("".equals(username.getText().toString())){
            btn_login.setEnabled(false);
        }else if(usercode.getText().toString().equals("")){
            btn_login.setEnabled(false);
        }else if (!check_treaty.isChecked()){
            btn_login.setEnabled(false);
        }else {
            btn_login.setEnabled(true);
        }
    }
}
