/*
 * Runs the account cancellation screen: the user requests a verification code, enters it with the
 * password, and the presenter carries out the cancellation. Two view-interface methods finish the
 * flow. updateUI starts a 60-second countdown bound to the code button. cancellation wipes the
 * local session while keeping two stored values, then opens the login screen.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.decoupled.CancellationContacts;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.presenter.CancellationPresenter;
import com.GaldeRio.kekemei.ui.LoginQrActivity;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.GaldeRio.kekemei.utils.MyTimer;
import com.GaldeRio.kekemei.utils.ToastUtils;

public class CancellationActivity extends BaseActivity<CancellationPresenter> implements CancellationContacts.ICancellationView {

    private EditText et_code, et_password;
    private Button btn_getcode, btn_think, btn_cancellation;
    private MyTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancellation;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // The presenter must exist before any click, since onClick uses mPresenter directly.
        createPresenter(new CancellationPresenter(this));
        setTitleBar(txtTitle, R.string.txt_me_setting, null);
        et_code = findViewById(R.id.et_code);
        et_password = findViewById(R.id.et_password);
        btn_getcode = findViewById(R.id.btn_getcode);
        btn_think = findViewById(R.id.btn_think);
        btn_cancellation = findViewById(R.id.btn_cancellation);
        btn_getcode.setOnClickListener(this);
        btn_think.setOnClickListener(this);
        btn_cancellation.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_getcode: //获取验证码
                mPresenter.sendlogoutCode(400);
                break;
            case R.id.btn_think: //再想想
                finish();
                break;
            case R.id.btn_cancellation: //注销账号
                checkNull();
                break;
        }
    }

    /**
     * 判断是否为空
     */
    private void checkNull() {
        // The code is checked before the password, so only the first empty field is reported; the
        // presenter is called only when both are non-empty.
        if (et_code.getText().toString() == null || "".equals(et_code.getText().toString())) {
            ToastUtils.showLong("请输入验证码");
        } else if (et_password.getText().toString() == null || "".equals(et_password.getText().toString())) {
            ToastUtils.showLong("请输入密码");
        } else {
            mPresenter.logoutAccount(et_code.getText().toString(), et_password.getText().toString());
        }
    }

    @Override
    public void updateUI() {
        //开启倒计时
        timer = new MyTimer(this, 60000L, 1000L, btn_getcode);
        timer.start();
    }

    @Override
    public void cancellation() {
        // The phone and start page are read before the clear so they survive it and can be written
        // back.
        String phone = BaseApp.getString("custom_phone", "");
        String pStartPage = BaseApp.getString(Splabel.pStartPage, "");
        BaseApp.editor.clear();  //清除存本地信息
        BaseApp.putString("custom_phone", phone);
        BaseApp.putString(Splabel.pStartPage, pStartPage);
        // Written after the clear so these flags end up explicitly false rather than absent.
        BaseApp.setFirst(false);
        BaseApp.setLogin(false);
        //退出聊天账号
        LoginChatUtils.logOut();
        //删除别名
        BaseApp.cast(this).deleteAlias(BaseApp.getString("login_name", ""));
        // The login screen is started first and then passed to the stack manager, which pops the
        // other activities around it.
        startActivity(LoginQrActivity.class);
        StackManager.getInstance().popOtherActivitys(LoginQrActivity.class);
    }
}
