/*
 * Sets a new password for the number passed in the "phone" extra. The complete button is enabled
 * once the field holds at least 6 characters. Tapping it runs three NumberUtils checks on the
 * text, and the presenter's savepwd is called only when none of them matches. An eye icon switches
 * the field between masked and plain input, and a contact link opens the dialer.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.StartPageResponse;
import com.GaldeRio.kekemei.decoupled.LoginControl;
import com.GaldeRio.kekemei.presenter.LoginPresenterCompl;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.view.ClearEditText;

/**
 * 设置新密码
 */

public class ForgetPwdNewPwdActivity extends BaseActivity<LoginPresenterCompl> implements LoginControl.ILoginView {


    private Button btn_complete;

    private ClearEditText et_pwd;
    private ImageView iv_show;
    /**
     * True means the next eye tap masks the password; false means it shows it.
     */
    private boolean isClick = true;

    /**
     * Stays null when the intent carries no extras.
     */
    private String phone;

    private TextView tv_contact_service;


    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_loginpwd;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();

        createPresenter(new LoginPresenterCompl(this));

        setTitleBar(txtTitle, R.string.login_forget_password, null);

        et_pwd = (ClearEditText) findViewById(R.id.et_pwd);

        btn_complete = (Button) findViewById(R.id.btn_complete);
        iv_show = (ImageView) findViewById(R.id.iv_show);
        tv_contact_service = (TextView) findViewById(R.id.tv_contact_service);


        btn_complete.setOnClickListener(this);
        tv_contact_service.setOnClickListener(this);
        // Long press and text selection are off, which removes the copy/paste menu on the password
        // field.
        et_pwd.setLongClickable(false);
        et_pwd.setTextIsSelectable(false);

        iv_show.setOnClickListener(this);

        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At least 6 characters enables completion; no upper limit is checked here or on
                // click.
                if (s.length() >= 6) {
                    btn_complete.setEnabled(true);
                } else {
                    btn_complete.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);

        if (intent.getExtras() != null) {
            phone = intent.getExtras().getString("phone");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // 完成
            case R.id.btn_complete:
                // Each matching check shows the same toast, asking for at least two kinds of
                // character, and stops; only text that passes all three checks reaches savepwd.
                // Length is not checked again here, so it relies on the button state.
                if (NumberUtils.isNumeric(et_pwd.getText().toString())) {
                    ToastUtils.showLong("密码至少包含数字、字母或字符两种组合");
                } else if (NumberUtils.isLetter(et_pwd.getText().toString())) {
                    ToastUtils.showLong("密码至少包含数字、字母或字符两种组合");
                } else if (NumberUtils.isSymbol(et_pwd.getText().toString())) {
                    ToastUtils.showLong("密码至少包含数字、字母或字符两种组合");
                } else {
                    // An empty string goes in the third argument, where ForgetPwdActivity_1 passes
                    // the SMS code.
                    mPresenter.savepwd(phone, et_pwd.getText().toString(), "");
                }
                break;
            case R.id.iv_show:
                if (isClick) {
                    isClick = false;
                    // Switches to masked text input, while the else branch switches to
                    // visible-password input; the icon swaps along with it.
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_show.setImageResource(R.drawable.icon_pwd_show);

                } else {
                    isClick = true;
                    et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_show.setImageResource(R.drawable.close_eyes);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                et_pwd.setSelection(et_pwd.getText().length());
                break;

            case R.id.tv_contact_service:
                // Opens the dialer filled with the fixed service number without placing the call.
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
