/*
 * Changes the account's phone number in two steps: first request a verification code for the new
 * number, then submit the number together with the code. Every edit in either field runs
 * afterTextChanged, which turns the two buttons on or off. The button clicks go to the presenter.
 * The no-argument updateUi starts a 60-second countdown on the code button.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.decoupled.SettingControl;
import com.GaldeRio.kekemei.presenter.SettingPresenterCompl;
import com.GaldeRio.kekemei.utils.MyTimer;
import com.GaldeRio.kekemei.utils.NumberUtils;

/**
 * Description:  新手机号
 */

public class NewPhoneActivity extends BaseActivity<SettingPresenterCompl> implements TextWatcher, SettingControl.ISettingView {

    private EditText et_phone, et_code;
    private Button btn_getcode, btn_next;
    private MyTimer myTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_newphone;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // The setting presenter is shared with other settings screens; this one uses only sendCode
        // and changePhone.
        createPresenter(new SettingPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_change_phone, null);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_getcode = (Button) findViewById(R.id.btn_getcode);
        btn_next = (Button) findViewById(R.id.btn_next);
        // The activity watches both fields, so editing either one re-checks both buttons.
        et_phone.addTextChangedListener(this);
        et_code.addTextChangedListener(this);
        // Clicks come back to this activity's onClick, which also calls the base class handler
        // first.
        btn_getcode.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_getcode:
                // Sends the number as typed together with the fixed type value 28.
                mPresenter.sendCode(et_phone.getText().toString(),28);
                break;
            case R.id.btn_next:
                // Submits the number and code exactly as they appear in the fields.
                mPresenter.changePhone( et_phone.getText().toString(),et_code.getText().toString());
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        //验证手机号码
        if (! NumberUtils.isPhone(et_phone.getText().toString())){
            btn_getcode.setEnabled(false);
            btn_getcode.setTextColor(getResources().getColor(R.color.gray_color_cccccc));
        }else{
            btn_getcode.setEnabled(true);
            btn_getcode.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
        }
        //是否完成输入
        if (et_phone.getText().toString().length() < 11) {
            btn_next.setEnabled(false);
        }else{
            if (et_code.getText().toString().length() < 4) {
                btn_next.setEnabled(false);
            }else {
                btn_next.setEnabled(true);
            }
        }
    }

    @Override
    public void updateUi() {
        //获取验证码倒计时开始
        myTimer = new MyTimer(this, 60000L, 1000L,btn_getcode);
        myTimer.start();
    }

    @Override
    public void updateUi(String msg) {

    }

}
