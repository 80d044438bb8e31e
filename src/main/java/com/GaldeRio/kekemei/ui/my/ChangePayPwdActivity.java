/*
 * Changes the payment password after an SMS code check. On start it reads the stored phone, shows
 * it masked and requests a code of type 23. The activity itself watches all three input fields, so
 * every edit re-runs the one check that enables Complete. Complete sends the new password and the
 * code to the presenter. updateUi() starts the resend countdown, and updateUi(String) stops it and
 * clears the form when the change fails.
 */
package com.GaldeRio.kekemei.ui.my;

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
import com.GaldeRio.kekemei.decoupled.SettingControl;
import com.GaldeRio.kekemei.presenter.SettingPresenterCompl;
import com.GaldeRio.kekemei.utils.MyTimer;
import com.GaldeRio.kekemei.utils.ToastUtils;

public class ChangePayPwdActivity extends BaseActivity<SettingPresenterCompl> implements TextWatcher, SettingControl.ISettingView {

    private TextView tv_phone;
    private EditText et_code;
    private Button btn_getcode;
    private EditText et_newpwd;
    private EditText et_pwd;
    private Button btn_complete;
    private String phone;

    private MyTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_paypwd;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new SettingPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_setting_paypwd, null);

        tv_phone = (TextView) findViewById(R.id.tv_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_getcode = (Button) findViewById(R.id.btn_getcode);
        et_newpwd = (EditText) findViewById(R.id.et_newpwd);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        btn_complete = (Button) findViewById(R.id.btn_complete);

        btn_getcode.setOnClickListener(this);
        btn_complete.setOnClickListener(this);
        // One watcher serves all three fields, and afterTextChanged reads every field, not just
        // the edited one.
        et_code.addTextChangedListener(this);
        et_newpwd.addTextChangedListener(this);
        et_pwd.addTextChangedListener(this);

    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        phone = BaseApp.getString("custom_phone", "");
        // Same masking as the login screen: "12345678901" shows as "123****8901".
        if (phone.length() >= 7) {
            tv_phone.setText("请输入" + phone.substring(0, 3) + "****" + phone.substring(7, phone.length()) + "的短信验证码");
        }
        if (!phone.equals("")) {
            mPresenter.sendCode(phone, 23);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_complete:
                // Only et_newpwd is sent; et_pwd serves just to confirm it in afterTextChanged.
                mPresenter.changePayPwd(et_newpwd.getText().toString(),et_code.getText().toString());

                break;
            case R.id.btn_getcode:
                mPresenter.sendCode(phone, 23);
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
        // Complete is enabled only when the code has at least 4 characters and both passwords have
        // at least 6 and match. The mismatch toast shows on every edit while both are long enough
        // but differ, e.g. 1234567 against 123456.
        if (et_code.getText().toString().length() < 4) {
            btn_complete.setEnabled(false);
        } else if (et_newpwd.getText().toString().length() < 6) {
            btn_complete.setEnabled(false);
        } else if (et_pwd.getText().toString().length() < 6) {
            btn_complete.setEnabled(false);

        } else if (!et_pwd.getText().toString().equals(et_newpwd.getText().toString())) {
            ToastUtils.showLong("两次密码输入不一致");
            btn_complete.setEnabled(false);
        } else {
            btn_complete.setEnabled(true);
        }
    }

    @Override
    public void updateUi() {
        this.timer = new MyTimer(this, 60000, 1000, btn_getcode);
        this.timer.start();
    }

    @Override
    public void updateUi(String msg) {
        // Compares against the failure message text; any other message leaves the screen
        // unchanged.
        if("支付密码修改失败".equals(msg)){
            // A countdown may not have been started; if no code was ever sent, timer is null here.
            if (timer != null) {
                timer.cancel();
            }
            // Dropping the reference lets updateUi() start a fresh timer on the next send.
            timer=null;
            // Restores the send-code button's enabled state, color and resend text so another code
            // can be requested at once.
            btn_getcode.setEnabled(true);
            btn_getcode.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
            btn_getcode.setText(getResources().getString(R.string.reset_txt_sms));
            // Clearing the fields fires afterTextChanged, which sees an empty code and disables
            // Complete.
            et_code.setText("");
            et_newpwd.setText("");
            et_pwd.setText("");
        }
    }
}
