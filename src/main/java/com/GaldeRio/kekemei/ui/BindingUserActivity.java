/*
 * Links a phone-number account to the WeChat union id stored in BaseApp, using a verification code
 * of four characters. Typing in either field re-checks whether the bind button may be enabled. The
 * get-code button asks the presenter to send a code, and the bind button sends the union id, phone
 * and code to LoginPresenterCompl.wxchatBind. The presenter answers through the ILoginView
 * callbacks: updateUI() starts a countdown on the get-code button, showResult completes the login
 * and navigation, and showError shows a toast.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.StartPageResponse;
import com.GaldeRio.kekemei.decoupled.LoginControl;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.presenter.LoginPresenterCompl;
import com.GaldeRio.kekemei.utils.MyTimer;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class BindingUserActivity extends BaseActivity<LoginPresenterCompl> implements TextWatcher, LoginControl.ILoginView {
    private EditText username, usercode;
    private Button tv_get_code;
    private Button btn_login;
    private TextView tv_hint;
    private MyTimer myTimer;


    @Override
    public int getLayoutId() {
        return R.layout.activity_binding_user;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle, "关联绑定", null);
        // The presenter must exist before any click reaches onClick, because onClick calls
        // mPresenter directly.
        createPresenter(new LoginPresenterCompl(this));
        username = (EditText) findViewById(R.id.username);
        usercode = (EditText) findViewById(R.id.usercode);
        tv_get_code = (Button) findViewById(R.id.tv_get_code);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_hint = (TextView) findViewById(R.id.tv_hint);


        // One watcher serves both fields, so afterTextChanged reads both texts instead of the
        // Editable it is given.
        username.addTextChangedListener(this);
        usercode.addTextChangedListener(this);
        btn_login.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // With login_type 1 the hint text is replaced; any other value, or no stored value
        // (default 0), keeps the layout's hint.
        if (BaseApp.getInt("login_type",0)==1){
            tv_hint.setText("关联后，您的微信和克克美账号都可以登录");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                // The union id falls back to an empty string when none was stored.
                mPresenter.wxchatBind(BaseApp.getString("wx_unionid",""),username.getText().toString(),usercode.getText().toString());
                break;
            case R.id.tv_get_code:
                // The fixed value 29 is passed with the phone number as the presenter's second
                // argument.
                mPresenter.sendcode(username.getText().toString(), 29);
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Binding is enabled only for a phone accepted by NumberUtils.isPhone and a code of
        // exactly 4 characters. For example, a valid phone with "123" or "12345" keeps the button
        // disabled, and with "1234" it is enabled.
        if (!NumberUtils.isPhone(username.getText().toString())) {
            btn_login.setEnabled(false);
        } else if (usercode.getText().toString().length() != 4) {
            btn_login.setEnabled(false);
        } else {
            btn_login.setEnabled(true);
        }
    }

    @Override
    public void showResult(String msg) {
        // The alias for the phone is deleted and then set again through BaseApp, and login_name
        // keeps the phone for later reads.
        BaseApp.cast(this).deleteAlias(username.getText().toString());
        BaseApp.cast(this).setAlias(username.getText().toString());
        BaseApp.putString("login_name", username.getText().toString());
        // If HomeActivity is not on the stack, it is started with this activity's intent data and
        // this screen finishes. Otherwise the event "2" is posted on EventBus and
        // StackManager.removeTopActivitys is called with RegisterActivity_1.class.
        if (!StackManager.getInstance().isExisted(HomeActivity.class)){
            Intent intent = new Intent(this,HomeActivity.class);
            intent.setData(getIntent().getData());
            startActivity(intent);
            finish();
        }else{
            EventBus.getDefault().post("2");
            StackManager.getInstance().removeTopActivitys(RegisterActivity_1.class);
        }
    }

    @Override
    public void updateUI(LoginResponse loginResponse) {

    }

    @Override
    public void updateUI() {
        // Each call builds a new MyTimer over the get-code button and replaces the one held in the
        // field.
        myTimer = new MyTimer(this, 60000, 1000, tv_get_code);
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

    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }
}
