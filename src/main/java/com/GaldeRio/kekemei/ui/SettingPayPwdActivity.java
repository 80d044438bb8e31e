/*
 * Lets the user enter and confirm a payment password, then sends it with the tag extra to the
 * presenter's settingpaypwd. The confirm button is enabled only while both entries match. tag also
 * decides how the screen closes: 0 just finishes, and any other value is returned as the result
 * code.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.presenter.SettingPresenterCompl;

public class SettingPayPwdActivity extends BaseActivity<SettingPresenterCompl> implements TextWatcher {
    private EditText et_newpwd, et_pwd;
    private Button btn_confirm;
    /**
     * Read from the launching intent's "tag" extra; it stays 0 when the intent carries no extras.
     */
    private int tag = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_paypwd;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new SettingPresenterCompl(this));
        et_newpwd=findViewById(R.id.et_newpwd);
        et_pwd=findViewById(R.id.et_pwd);
        btn_confirm=findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        et_newpwd.addTextChangedListener(this);
        et_pwd.addTextChangedListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        setTitleBar(txtTitle, "设置支付密码", null);
        if (intent.getExtras() != null) {
            tag = intent.getExtras().getInt("tag");
        }
        txtTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tag==0){
                    finish();
                }else {
                    // The caller receives tag itself as the result code.
                    setResult(tag);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_confirm:
                // Only the first field's text is sent; afterTextChanged has already ensured the
                // confirmation matches before the button can be pressed.
                mPresenter.settingpaypwd(et_newpwd.getText().toString(),tag);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (tag==0){
            finish();
        }else {
            setResult(tag);
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after either field changes. Both entries must be at least 6 characters and
        // identical; for example, "123456" against "123457" keeps the button disabled.
        if (et_newpwd.getText().toString().length()<6){
            btn_confirm.setEnabled(false);
        }else if (et_pwd.getText().toString().length()<6){
            btn_confirm.setEnabled(false);
        }else {
            if (!et_pwd.getText().toString().equals(et_newpwd.getText().toString())){
                btn_confirm.setEnabled(false);
            }else {
                btn_confirm.setEnabled(true);
            }
        }
    }
}
