/*
 * Resets the password for a phone number on one screen: the user enters the phone, requests an SMS
 * code, and types the new password twice before the presenter's savepwd is called. The presenter
 * answers through the LoginControl.ILoginView methods: updateUI() after a code is sent starts a
 * 60-second countdown on the get-code button, showResult reports success and showError reports
 * failure. On success the phone and new password are saved to app preferences, the alias is
 * registered again, chat login runs with the same pair, and the screen closes. Back and the
 * title's left button both ask for confirmation through a dialog instead of leaving at once.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.StartPageResponse;
import com.GaldeRio.kekemei.decoupled.LoginControl;
import com.GaldeRio.kekemei.presenter.LoginPresenterCompl;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.GaldeRio.kekemei.utils.MyTimer;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.GaldeRio.kekemei.widget.view.ClearEditText;

public class ForgetPwdActivity_1 extends BaseActivity<LoginPresenterCompl> implements LoginControl.ILoginView, CenterDialog.OnCenterItemClickListener, TextWatcher {


    private EditText et_code;
    private EditText et_new_pwd;
    private EditText et_again_pwd;
    private ClearEditText et_phone;
    private Button btn_complete;

    private Button tv_get_code;
    /**
     * Toggle state for the new-password field: false means the next eye tap masks the text, true
     * means it reveals it.
     */
    private boolean isShowPwd = false;
    private boolean isShowAgainPwd = false;

    private ImageView img_eyes;
    private ImageView img_again_eyes;

    /**
     * Confirm-leave dialog built in initStaticData; both of its buttons report to
     * OnCenterItemClick.
     */
    private CenterDialog dialog;

    private MyTimer myTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();

        setTitleBar(txtTitle, "找回密码", null);
        createPresenter(new LoginPresenterCompl(this));

        et_phone = (ClearEditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_again_pwd = (EditText) findViewById(R.id.et_again_pwd);

        btn_complete = (Button) findViewById(R.id.btn_complete);
        img_eyes = (ImageView) findViewById(R.id.img_eyes);
        img_again_eyes = (ImageView) findViewById(R.id.img_again_eyes);

        tv_get_code = (Button) findViewById(R.id.tv_get_code);

        btn_complete.setOnClickListener(this);
        img_eyes.setOnClickListener(this);

        img_again_eyes.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);

        txtTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        // Only phone and code are watched, so btn_complete follows those two fields; the password
        // rules wait for the click.
        et_phone.addTextChangedListener(this);
        et_code.addTextChangedListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);

        // Both button ids are passed so that clicks on either one reach this activity.
        dialog = new CenterDialog(this, R.layout.dialog_forget_pwd, new int[]{R.id.positive_Button, R.id.cancel_Button});
        dialog.setOnCenterItemClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_complete:
                // The checks run in order, and the first one that fails shows its toast and stops.
                // For example, a valid phone with code "123" stops at the 4-character check. The
                // new password must be 6 to 20 characters long and match the repeat.
                if (!NumberUtils.isPhone(et_phone.getText().toString())) {
                    ToastUtils.showShort("请输入真实的手机号码!");
                } else if (TextUtils.isEmpty(et_code.getText().toString())) {
                    ToastUtils.showShort("请输入验证码");
                } else if (et_code.getText().toString().length() != 4) {
                    ToastUtils.showShort("验证码错误");
                } else if (TextUtils.isEmpty(et_new_pwd.getText().toString())) {
                    ToastUtils.showShort("请输入密码");
                } else if (TextUtils.isEmpty(et_again_pwd.getText().toString())) {
                    ToastUtils.showShort("请再次输入密码");
                } else if (et_new_pwd.getText().toString().length() < 6 || et_new_pwd.getText().toString().length() > 20) {
                    ToastUtils.showShort(getString(R.string.toast_txt_reset_loginpwd_hint));
                } else if (!et_new_pwd.getText().toString().equals(et_again_pwd.getText().toString())) {
                    ToastUtils.showShort("两次密码输入不一致");
                } else {
                    // Arguments go as phone, password, code; the repeat field is sent, which
                    // equals the new password by this point.
                    mPresenter.savepwd(et_phone.getText().toString(),et_again_pwd.getText().toString(),et_code.getText().toString());
                }
                break;
            //获取验证码
            case R.id.tv_get_code:
                // Sends the phone as typed, without the isPhone check used on submit, together
                // with the fixed value 22; the countdown starts only when the presenter calls
                // updateUI().
                mPresenter.sendcode(et_phone.getText().toString(), 22);

                break;
            case R.id.img_eyes:
                // With the flag false, a tap applies the masking method and sets the flag; with it
                // true, a tap shows plain text and clears it. The eye image swaps along with it.
                if (!isShowPwd) {
                    isShowPwd = true;
                    img_eyes.setBackground(getResources().getDrawable(R.drawable.close_eyes));
                    et_new_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isShowPwd = false;
                    img_eyes.setBackground(getResources().getDrawable(R.drawable.icon_pwd_show));
                    et_new_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the transformation changes.
                et_new_pwd.setSelection(et_new_pwd.getText().toString().length());
                break;

            case R.id.img_again_eyes:
                if (!isShowAgainPwd) {
                    isShowAgainPwd = true;
                    img_again_eyes.setBackground(getResources().getDrawable(R.drawable.close_eyes));
                    et_again_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isShowAgainPwd = false;
                    img_again_eyes.setBackground(getResources().getDrawable(R.drawable.icon_pwd_show));
                    et_again_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                et_again_pwd.setSelection(et_again_pwd.getText().toString().length());
                break;
        }
    }

    @Override
    public void updateUI(LoginResponse loginResponse) {

    }

    @Override
    public void updateUI() {
        // Counts down 60000 ms in 1000 ms steps on tv_get_code; a new timer is created on each
        // successful send.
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
    public void showResult(String msg) {
        ToastUtils.showShort(msg);
        // The alias is deleted and then set again for the same phone number.
        BaseApp.cast(this).deleteAlias(et_phone.getText().toString());
        BaseApp.cast(this).setAlias(et_phone.getText().toString());
        BaseApp.putString("login_name", et_phone.getText().toString());
        // Stores the new password next to the phone as the saved login details, then logs into
        // chat with the same pair.
        BaseApp.putString("loginpwd", et_new_pwd.getText().toString());
        LoginChatUtils.loginChat( et_phone.getText().toString(),et_new_pwd.getText().toString());
        finish();
    }

    /**
     * Leaving always goes through the dialog: the positive button finishes the activity, and
     * cancel only dismisses the dialog.
     */
    private void goback() {
        dialog.show();
    }

    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {

        switch (view.getId()) {
            case R.id.cancel_Button:
                dialog.dismiss();
                break;

            case R.id.positive_Button:
                finish();
                break;
        }
    }

    /**
     * super is not called, so the back key never closes the screen without the dialog.
     */
    @Override
    public void onBackPressed() {
        goback();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enables submission only when both phone and code hold text; all other rules are checked
        // in onClick.
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            btn_complete.setEnabled(false);
        } else if (TextUtils.isEmpty(et_code.getText().toString())) {
            btn_complete.setEnabled(false);
        } else {
            btn_complete.setEnabled(true);
        }
    }
}
