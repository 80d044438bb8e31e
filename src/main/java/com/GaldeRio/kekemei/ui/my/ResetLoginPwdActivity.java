/*
 * Lets the user enter a new login password and send it to the settings presenter. The field turns
 * the complete button on once it holds six or more characters. On click, a password that
 * NumberUtils reports as all digits, all letters or all symbols is turned away with a toast, and
 * any other password goes to changeLoginPwd. An eye icon switches the field between masked and
 * plain display, and leaving through the title bar may reopen the QR login screen.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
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
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.presenter.SettingPresenterCompl;
import com.GaldeRio.kekemei.ui.LoginQrActivity;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.view.ClearEditText;

/**
 * 描述:重置登录密码
 */

public class ResetLoginPwdActivity extends BaseActivity<SettingPresenterCompl> {
    private ClearEditText et_pwd;
    /**
     * True while the password is shown in plain text; it starts false, so the first tap on the eye
     * reveals it.
     */
    private boolean isClick = false;
    private Button btn_complete;
    private ImageView iv_show;
    private TextView tv_contact_service;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_loginpwd;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // The presenter must exist before any click, because the complete button calls mPresenter.
        createPresenter(new SettingPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_reset_loginpwd, null);
        et_pwd = findViewById(R.id.et_pwd);
        btn_complete = findViewById(R.id.btn_complete);
        iv_show = findViewById(R.id.iv_show);
        tv_contact_service = findViewById(R.id.tv_contact_service);
        btn_complete.setOnClickListener(this);
        iv_show.setOnClickListener(this);
        tv_contact_service.setOnClickListener(this);
        txtTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, so deleting back to five characters turns the button
                // off again; for example, "abc12" leaves it off and "abc123" turns it on.
                if (s.length() >= 6) {
                    btn_complete.setEnabled(true);
                } else {
                    btn_complete.setEnabled(false);
                }
            }
        });
    }

    private void goBack() {
        // When BaseApp.isForceExit is set, the screen just finishes without opening
        // LoginQrActivity.
        if (!BaseApp.isForceExit) {
            startActivity(LoginQrActivity.class);
        }
        finish();
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_complete:
                // All three checks show the same message, so a password passes only when none of
                // them matches; for example, "abc123" goes to the presenter while "123456" does
                // not.
                if (NumberUtils.isNumeric(et_pwd.getText().toString())) {
                    ToastUtils.showLong("请输入6-20位密码，且至少包含数字、字母、特殊字符中的两种");
                } else if (NumberUtils.isLetter(et_pwd.getText().toString())) {
                    ToastUtils.showLong("请输入6-20位密码，且至少包含数字、字母、特殊字符中的两种");
                } else if (NumberUtils.isSymbol(et_pwd.getText().toString())) {
                    ToastUtils.showLong("请输入6-20位密码，且至少包含数字、字母、特殊字符中的两种");
                } else {
                    mPresenter.changeLoginPwd(et_pwd.getText().toString());
                }
                break;
            case R.id.iv_show:
                // Each tap flips isClick and swaps both the input type and the eye drawable, which
                // keeps the three in step.
                if (isClick) {
                    isClick = false;
                    //设置为密码隐藏
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_show.setImageResource(R.drawable.close_eyes);
                } else {
                    isClick = true;
                    //设置为明文显示
                    et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_show.setImageResource(R.drawable.icon_pwd_show);
                }
                // Changing the input type can move the cursor, so it is put back after the last
                // character.
                et_pwd.setSelection(et_pwd.getText().length());
                break;
            case R.id.tv_contact_service:
                // The contact-service link opens the help center.
                startActivity(HelperCenterActivity.class);
                break;
        }
    }
}
