/*
 * First step of recovering a password by phone: reads the number from the "phone" extra, shows it
 * partly masked and requests an SMS code for it straight away. Next is enabled only for a
 * 4-character code, and tapping it sends the code to verifycode. The get-code button asks for
 * another code, and updateUI() from the presenter starts a 60-second countdown on that button. A
 * contact link opens the dialer.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.StartPageResponse;
import com.GaldeRio.kekemei.decoupled.LoginControl;
import com.GaldeRio.kekemei.presenter.LoginPresenterCompl;
import com.GaldeRio.kekemei.utils.MyTimer;

/**
 * 忘记手机密码
 */

public class ForgetPwdCodeActivity extends BaseActivity<LoginPresenterCompl> implements LoginControl.ILoginView {

    private Button btn_next;

    private EditText et_code;

    private Button btn_getcode;

    private TextView tv_phone;

    private TextView tv_contact_service;

    private MyTimer myTimer;

    /**
     * Set only from the launching intent; every sendcode and verifycode call here uses it.
     */
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_loginpwd;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();

        createPresenter(new LoginPresenterCompl(this));
        setTitleBar(txtTitle, R.string.login_forget_password, null);

        tv_phone = (TextView) findViewById(R.id.tv_phone);

        et_code = (EditText) findViewById(R.id.et_code);

        btn_getcode = (Button) findViewById(R.id.btn_getcode);

        btn_next = (Button) findViewById(R.id.btn_next);

        tv_contact_service = (TextView) findViewById(R.id.tv_contact_service);

        btn_getcode.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        tv_contact_service.setOnClickListener(this);


        // Long press and text selection are switched off on the code field, which removes the
        // copy/paste menu.
        et_code.setLongClickable(false);
        et_code.setTextIsSelectable(false);
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 4 characters enables Next; any other length, including 5 or more,
                // disables it.
                if (s.length() == 4) {
                    btn_next.setEnabled(true);
                } else {
                    btn_next.setEnabled(false);
                }
            }
        });

    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);

        if (intent.getExtras() != null) {
            phone = intent.getExtras().getString("phone");
            // Keeps characters 0-2 and 7 onward with **** between them; for example, "12345678901"
            // is shown as 123****8901. The extra must be non-null and at least 7 characters long
            // for these substrings to work.
            tv_phone.setText("请输入" + phone.substring(0, 3) + "****" + phone.substring(7, phone.length()) + "的短信验证码");

            mPresenter.sendcode(phone, 22);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_getcode:
                mPresenter.sendcode(phone, 22);
                break;

            case R.id.btn_next:

                mPresenter.verifycode(phone, et_code.getText().toString());

                break;
            case R.id.tv_contact_service:
                // ACTION_DIAL only opens the dialer with the fixed service number filled in; the
                // user still has to place the call.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                break;
        }
    }

    @Override
    public void updateUI(LoginResponse loginResponse) {

    }

    @Override
    public void updateUI() {

        // Counts down 60000 ms in 1000 ms ticks, shown on btn_getcode.
        myTimer = new MyTimer(this, 60000, 1000, btn_getcode);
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
}
