/*
 * Account activation screen that collects a phone number, an SMS code, a password typed twice and
 * agreement to the terms, then passes them to the CancellationPresenter. The get-code button
 * checks the phone format and asks the presenter for a code of type 401. When the presenter calls
 * updateUI, the code button starts a countdown. The submit button runs every field check in
 * checkNull before calling activeAccount. The two agreement labels open WebActivity with a url, a
 * title resource and right set to false.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.decoupled.CancellationContacts;
import com.GaldeRio.kekemei.presenter.CancellationPresenter;
import com.GaldeRio.kekemei.ui.web.WebActivity;
import com.GaldeRio.kekemei.utils.MyTimer;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.view.ClearEditText;

public class ActivationAccountActivity extends BaseActivity<CancellationPresenter> implements CancellationContacts.ICancellationView {

    private ClearEditText et_phone;
    private Button btn_getcode;
    private EditText et_code;
    private EditText et_password;
    private Button btn_submit;
    private EditText et_password_already;
    private CheckBox check_treaty;
    private TextView tv_treaty,tv_privacy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_activationaccount;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new CancellationPresenter(this));
        setTitleBar(txtTitle, "账户激活",null);
        et_phone=(ClearEditText)findViewById(R.id.cleanableEditText);
        et_code=(EditText)findViewById(R.id.et_code);
        btn_getcode=(Button) findViewById(R.id.btn_getcode);
        et_password=(EditText)findViewById(R.id.et_password);
        et_password_already=(EditText)findViewById(R.id.et_password_already);
        btn_submit=(Button)findViewById(R.id.btn_submit);
        check_treaty=(CheckBox)findViewById(R.id.check_treaty);
        tv_treaty=(TextView)findViewById(R.id.tv_treaty);
        tv_privacy = (TextView) findViewById(R.id.tv_privacy);
        tv_treaty.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        // Whether submit is enabled is worked out only when the checkbox changes, so later typing
        // does not update it. For example, an 11-character trimmed phone, a 6-character trimmed
        // password and a ticked box enable submit, while a 10-character phone disables it.
        check_treaty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(et_phone.getText().toString().trim().length()>=11&&
                        et_password.getText().toString().trim().length()>=6&& check_treaty.isChecked()){
                    btn_submit.setEnabled(true);
                }else {
                    btn_submit.setEnabled(false);
                }
            }
        });
        btn_getcode.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }
    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A fresh Bundle is built on every click, but only the two agreement-link cases fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.btn_getcode://获取验证码
                checkPhone();
                break;
            case R.id.btn_submit:
                if(checkNull()){
                    // checkNull has already checked every field, and the raw, untrimmed text is
                    // sent.
                    mPresenter.activeAccount(et_phone.getText().toString(),et_code.getText().toString(),et_password.getText().toString());
                }

                break;
            case R.id.tv_treaty:
                bundle.putString("url", "http://app.merchant.example/index/index/protocolyh");
                bundle.putInt("title", R.string.txt_webtitle_protocol);
                bundle.putBoolean("right", false);
                startActivity(WebActivity.class, bundle);
                break;
            case R.id.tv_privacy:
                bundle.putString("url", "http://web.merchant.example/h5/yinsi/protocol.html");
                bundle.putInt("title", R.string.txt_yinsi_protocol);
                bundle.putBoolean("right", false);
                startActivity(WebActivity.class, bundle);
                break;

        }
    }
    /**
     * 检测手机号码
     */
    private void checkPhone() {
        if (!"".equals(et_phone.getText().toString()) && et_phone.getText().toString() != null) {
            if (!NumberUtils.isPhone(et_phone.getText().toString())) {
                ToastUtils.showLong("手机号格式不正确");
            } else {
                mPresenter.sendlogoutCode(401);
            }
        } else {
            ToastUtils.showLong("请输入手机号");
        }
    }

    /**
     * Returns true only when every check passes. The checks run in order and only the first
     * failure is shown as a toast. For example, phone and code filled with password "abc12" (5
     * characters) stops at the length check and returns false.
     */
    private boolean checkNull(){
        boolean temp=false;
        if(et_phone.getText().toString().equals("")){
            ToastUtils.showShort("请输入手机号");
        }else if(et_code.getText().toString().equals("")){
            ToastUtils.showShort("请输入验证码");
        }else if(et_password.getText().toString().equals("")){
            ToastUtils.showShort("请输入密码");
        }else if(!(et_password.getText().toString().length()>=6&&et_password.getText().toString().length()<=20)){
            ToastUtils.showShort("密码长度为6到20位");
        }
        else if(et_password_already.getText().toString().equals("")){
            ToastUtils.showShort("请输入再次输入密码");
        }else if(!(et_password_already.getText().toString().length()>=6&&et_password_already.getText().toString().length()<=20)){
            ToastUtils.showShort("密码长度为6到20位");
        }else if(!et_password_already.getText().toString().equals(et_password.getText().toString())){
            ToastUtils.showShort("两次密码输入不一致，请重新输入");
        }else if(!NumberUtils.isPassword(et_password_already.getText().toString())
                ||!NumberUtils.isPassword(et_password.getText().toString())){
            ToastUtils.showShort ( "新密码必须6-20位，由字母，数字和符号两种以上组合");
        }else if(!check_treaty.isChecked()){
            ToastUtils.showShort ( "您需要同意克克美商家入驻协议方可激活" );
        }else {
            temp=true;
        }
        return temp;
    }
    @Override
    public void cancellation() {

    }

    @Override
    public void updateUI() {
        // Counts down 60000 ms in 1000 ms ticks and is tied to btn_getcode. A new timer is created
        // on each call.
        MyTimer mTime = new MyTimer(this, 60000, 1000, btn_getcode);
        mTime.start();
    }
}
