/*
 * Asks the user to re-enter the SMS code sent to the phone number stored in BaseApp under
 * "custom_phone", as a step in changing that number. A code is requested once when the screen
 * opens and again on each tap of the get-code button. The typed code goes to
 * SettingPresenterCompl.verifyCode. The same value 25 is passed with every send and verify call.
 * When the presenter calls the no-argument updateUi(), a countdown starts on the get-code button.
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

/**
 * 描述：更改手机
 */
public class ChangePhoneActivity extends BaseActivity<SettingPresenterCompl> implements SettingControl.ISettingView {

    private TextView tv_phone;
    private EditText et_code;
    private TextView tv_contact_service;
    private Button btn_getcode;
    private Button btn_next;
    private String phone;
    private MyTimer myTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_loginpwd;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new SettingPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_change_phone, null);
        tv_phone = findViewById(R.id.tv_phone);
        et_code = findViewById(R.id.et_code);
        btn_getcode = findViewById(R.id.btn_getcode);
        btn_next = findViewById(R.id.btn_next);
        tv_contact_service = findViewById(R.id.tv_contact_service);
        btn_getcode.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        tv_contact_service.setOnClickListener(this);
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The next button is enabled only at exactly four characters, so "123" and "12345"
                // both leave it disabled and "1234" enables it.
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
        phone = BaseApp.getString("custom_phone", "");
        // Masks the middle digits: "13812345678" gives "138" + "****" + "5678". The length guard
        // keeps substring(7) from throwing on a shorter value.
        if (phone.length() >= 7) {
            tv_phone.setText("请输入" + phone.substring(0, 3) + "****" + phone.substring(7, phone.length()) + "的短信验证码");
        }
        // An empty stored number means no code is requested on open. The prompt text is then also
        // left unset.
        if (!phone.equals("")) {
            mPresenter.sendCode(phone, 25);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_getcode:
                mPresenter.sendCode(phone, 25);
                break;
            case R.id.btn_next:
                // The code is sent as typed. The four-character rule is enforced only by the
                // button being enabled.
                mPresenter.verifyCode(phone, et_code.getText().toString(), 25, null);
                break;
            case R.id.tv_contact_service:
                startActivity(HelperCenterActivity.class);
                break;
        }
    }

    @Override
    public void updateUi(String msg) {

    }

    @Override
    public void updateUi() {
        //获取验证码
        myTimer = new MyTimer(this, 60000, 1000, btn_getcode);
        myTimer.start();
    }
}
