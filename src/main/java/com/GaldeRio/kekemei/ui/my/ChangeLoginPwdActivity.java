/*
 * Checks the user's phone with an SMS code before the login password is changed. The phone is read
 * from app storage and shown masked, and a code of type 24 is requested right away. updateUi()
 * starts a 60-second countdown on the send-code button. Next stays disabled until exactly four
 * characters are typed, then asks the presenter to verify the code. Leaving, by back or by the
 * title, starts LoginQrActivity unless BaseApp.isForceExit is set.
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
import com.GaldeRio.kekemei.ui.LoginQrActivity;
import com.GaldeRio.kekemei.utils.MyTimer;

public class ChangeLoginPwdActivity extends BaseActivity<SettingPresenterCompl> implements SettingControl.ISettingView {

    private TextView tv_phone;
    private EditText et_code;
    private Button btn_getcode;
    private Button btn_next;
    private TextView tv_contact_service;

    private MyTimer myTimer;
    private String phone;


    @Override
    public int getLayoutId() {
        return R.layout.activity_change_loginpwd;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new SettingPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_change_loginpwd, null);

        tv_phone = (TextView) findViewById(R.id.tv_phone);
        et_code=(EditText)findViewById(R.id.et_code);
        btn_getcode =(Button) findViewById(R.id.btn_getcode);
        btn_next =(Button) findViewById(R.id.btn_next);
        tv_contact_service =(TextView) findViewById(R.id.tv_contact_service);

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
                // Only a length of exactly 4 enables Next; any other length, including 5 or more,
                // disables it.
                if (s.length() == 4) {
                    btn_next.setEnabled(true);
                } else {
                    btn_next.setEnabled(false);
                }
            }
        });

        txtTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        phone = BaseApp.getString("custom_phone","");
        // Masks characters 3 to 6, e.g. "12345678901" shows as "123****8901"; shorter numbers
        // leave the hint text as laid out.
        if(phone.length()>=7){
        tv_phone.setText("请输入"+phone.substring(0,3)+"****"+phone.substring(7,phone.length())+"的短信验证码");}
        // No code is requested when no phone is stored.
        if(!phone.equals("")){
        mPresenter.sendCode(phone,24);}
    }

    private void goBack() {
        if(!BaseApp.isForceExit){
            startActivity(LoginQrActivity.class);}
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_contact_service:
                startActivity(HelperCenterActivity.class);
                break;
            case R.id.btn_getcode:
                mPresenter.sendCode(phone,24);
                break;
            case R.id.btn_next:
                // Passes type 24 again so the check matches the code requested on start.
                mPresenter.verifyCode(phone,et_code.getText().toString(),24,null);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; goBack then opens LoginQrActivity if
        // allowed and calls finish again.
        super.onBackPressed();
        goBack();
    }


    @Override
    public void updateUi() {
        // Counts down 60000 ms in 1000 ms steps on the send-code button; a new timer is made each
        // time this runs.
        myTimer =new MyTimer(this,60000,1000, btn_getcode);
        myTimer.start();

    }

    @Override
    public void updateUi(String msg) {

    }
}
