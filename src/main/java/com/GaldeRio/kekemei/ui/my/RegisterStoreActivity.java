/*
 * Registration form with a phone number, an SMS code, a password and a confirmation, driven by
 * SettingPresenterCompl. Text watchers keep the code and next buttons enabled only while the
 * inputs pass length and format checks. The code button sends a code request for a valid phone
 * number. The next button applies a password check before asking the presenter to verify the code
 * with the password. When the presenter calls updateUi(), a timer is started on the code button.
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
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.view.ClearEditText;

/**
 * description：注册处理代理商
 */

public class RegisterStoreActivity extends BaseActivity<SettingPresenterCompl> implements TextWatcher, SettingControl.ISettingView {

    private ClearEditText cleanableEditText;
    private EditText et_code;
    private Button btn_getcode;
    private EditText et_password;
    private EditText et_confirmpwd;
    private Button btn_next;
    /**
     * Created anew each time updateUi() runs.
     */
    private MyTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_store;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new SettingPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_registerstore, null);
        cleanableEditText = (ClearEditText) findViewById(R.id.cleanableEditText);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_getcode = (Button) findViewById(R.id.btn_getcode);
        et_password = (EditText) findViewById(R.id.et_password);
        et_confirmpwd = (EditText) findViewById(R.id.et_confirmpwd);
        btn_next = (Button) findViewById(R.id.btn_next);
        // The phone field has its own watcher because it also toggles the code button; the other
        // three fields share the activity's afterTextChanged, which only updates the next button.
        cleanableEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code button is enabled on raw length alone, e.g. at 11 characters; the
                // number format is checked on click.
                if (cleanableEditText.getText().length() < 11) {
                    btn_getcode.setEnabled(false);
                    btn_getcode.setTextColor(getResources().getColor(R.color.gray_color_cccccc));
                } else {
                    btn_getcode.setEnabled(true);
                    btn_getcode.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
                }
                // These are the same five checks as in afterTextChanged below. Change both chains
                // together, or the next button's state will depend on which field was edited last.
                if (cleanableEditText.getText().length() < 11) {
                    btn_next.setEnabled(false);
                } else if (!NumberUtils.isPhone(cleanableEditText.getText().toString())) {
                    btn_next.setEnabled(false);
                } else if (et_code.getText().length() < 4) {
                    btn_next.setEnabled(false);
                } else if (et_password.getText().toString().length() < 6) {
                    btn_next.setEnabled(false);
                } else if (!et_password.getText().toString().equals(et_confirmpwd.getText().toString())) {
                    btn_next.setEnabled(false);
                } else {
                    btn_next.setEnabled(true);
                }
            }
        });
        et_code.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        et_confirmpwd.addTextChangedListener(this);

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
        switch (view.getId()) {
            case R.id.btn_getcode:
                if (NumberUtils.isPhone(cleanableEditText.getText().toString())) {
                    // Only a number accepted by NumberUtils.isPhone triggers a request; the same
                    // 27 is passed to both sendCode and verifyCode.
                    mPresenter.sendCode(cleanableEditText.getText().toString(), 27);
                } else {
                    ToastUtils.showLong("请填写真实的电话号码");
                }
                break;
            case R.id.btn_next:
                // The password is rejected with the same message when any one of the three
                // NumberUtils checks returns true. Length and match were already enforced by
                // keeping the button disabled.
                if (NumberUtils.isNumeric(et_password.getText().toString())) {
                    ToastUtils.showLong("密码至少包含数字、字母或字符两种组合");
                } else if (NumberUtils.isLetter(et_password.getText().toString())) {
                    ToastUtils.showLong("密码至少包含数字、字母或字符两种组合");
                } else if (NumberUtils.isSymbol(et_password.getText().toString())) {
                    ToastUtils.showLong("密码至少包含数字、字母或字符两种组合");
                } else {
                    mPresenter.verifyCode(cleanableEditText.getText().toString(), et_code.getText().toString(), 27, et_password.getText().toString());
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    /**
     * Shared by the code, password and confirmation fields. The checks run in order and the first
     * failure disables the button, e.g. a 5-character password disables it even when both entries
     * match.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (cleanableEditText.getText().toString().length() < 11) {
            btn_next.setEnabled(false);
        } else if (!NumberUtils.isPhone(cleanableEditText.getText().toString())) {
            btn_next.setEnabled(false);
        } else if (et_code.getText().length() < 4) {
            btn_next.setEnabled(false);
        } else if (et_password.getText().toString().length() < 6) {
            btn_next.setEnabled(false);
        } else if (!et_password.getText().toString().equals(et_confirmpwd.getText().toString())) {
            btn_next.setEnabled(false);
        } else {
            btn_next.setEnabled(true);
        }
    }

    @Override
    public void updateUi() {
        // 60000 ms in total with 1000 ms ticks, bound to btn_getcode; each call replaces the
        // previous timer reference.
        timer = new MyTimer(this, 60000, 1000, btn_getcode);
        timer.start();
    }

    @Override
    public void updateUi(String msg) {

    }

}
