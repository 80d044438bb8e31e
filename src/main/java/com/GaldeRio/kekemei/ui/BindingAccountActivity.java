/*
 * Shows a joint-login choice screen with two buttons. One opens RegisterActivity_1 to create a new
 * account, and the other opens BindingUserActivity to link an existing account.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;

public class BindingAccountActivity extends BaseActivity {
    private Button btn_rigister,btn_binding;


    @Override
    public int getLayoutId() {
        return R.layout.activity_binding_account;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle,"联合登录",null);
        btn_rigister = (Button) findViewById(R.id.btn_rigister);
        btn_binding = (Button) findViewById(R.id.btn_binding);
        // Both buttons use this activity as their click listener, so onClick below tells them
        // apart by view id.
        btn_rigister.setOnClickListener(this);
        btn_binding.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The super call runs before the routing, so BaseActivity still sees every click first.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_rigister:
                //注册
                startActivity(RegisterActivity_1.class);
                break;
            case R.id.btn_binding:
                //绑定已有账号
                startActivity(BindingUserActivity.class);
                break;
        }
    }

}
