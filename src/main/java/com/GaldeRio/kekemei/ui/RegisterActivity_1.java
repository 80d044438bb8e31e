/*
 * Registers a new account by phone number and verification code through LoginPresenterCompl, whose
 * results come back through the ILoginView callbacks. Edits in either field and taps on the
 * agreement checkbox re-run btnIsEnable, which gates the complete button. Requesting a code calls
 * sendcode, and updateUI() starts a timer on the code button. On success showResult stores the
 * phone as alias and login name, signs into chat, opens HomeActivity if it isn't already on the
 * stack, posts an EventBus event and closes; errors appear as a toast.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.StartPageResponse;
import com.GaldeRio.kekemei.decoupled.LoginControl;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.presenter.LoginPresenterCompl;
import com.GaldeRio.kekemei.ui.web.WebActivity;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.GaldeRio.kekemei.utils.MyTimer;
import com.GaldeRio.kekemei.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册页
 */

public class RegisterActivity_1 extends BaseActivity<LoginPresenterCompl> implements TextWatcher, LoginControl.ILoginView {

    private EditText et_phone;
    private EditText et_code;
    private Button btn_get_code;
    private CheckBox check_treaty;
    private TextView tv_treaty;
    private Button btn_complete_regist;
    private TextView tv_have_account;


    private boolean isCheck = true;
    /**
     * Replaced by a new instance on each updateUI() call.
     */
    private MyTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rigister_1;

    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle, "注册", null);

        createPresenter(new LoginPresenterCompl(this));

        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        btn_get_code = findViewById(R.id.btn_get_code);
        check_treaty = findViewById(R.id.check_treaty);
        tv_treaty = findViewById(R.id.tv_treaty);
        btn_complete_regist = findViewById(R.id.btn_complete_regist);
        tv_have_account = findViewById(R.id.tv_have_account);

        // Both fields share this activity as watcher, so an edit in either one re-checks the
        // button.
        et_phone.addTextChangedListener(this);
        et_code.addTextChangedListener(this);

        btn_get_code.setOnClickListener(this);
        // A click, not a checked-change listener, triggers the re-check; CompoundButton toggles
        // before onClick runs, so isChecked already holds the new state.
        check_treaty.setOnClickListener(this);
        tv_treaty.setOnClickListener(this);
        btn_complete_regist.setOnClickListener(this);
        tv_have_account.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_get_code:
                // Sends the raw phone text with argument 30; no local check of the number happens
                // here.
                mPresenter.sendcode(et_phone.getText().toString(), 30);
                break;
            case R.id.check_treaty:
                btnIsEnable();
                break;
            case R.id.tv_treaty:
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://app.example/web/public/index/index/protocolyh");
                bundle.putInt("title", R.string.txt_webtitle_protocol);
                bundle.putBoolean("right", false);
                // Opens the agreement page in WebActivity, passing the title as a string resource
                // id and right as false.
                startActivity(WebActivity.class, bundle);
                break;
            case R.id.btn_complete_regist:
                // Sends phone and code exactly as typed; the button is only enabled after
                // btnIsEnable sees both non-empty and the box checked.
                mPresenter.fastRegister(et_phone.getText().toString(), et_code.getText().toString());
                break;
            case R.id.tv_have_account:
                // Goes to QuickLoginActivity without finishing this screen.
                startActivity(QuickLoginActivity.class);
                break;
            default:
                break;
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
        btnIsEnable();
    }

    /**
     * Enables the button only when phone and code are both non-empty and the agreement box is
     * checked; any one failing disables it. Whitespace counts as content, because only emptiness
     * is tested.
     */
    private void btnIsEnable() {
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            btn_complete_regist.setEnabled(false);
        } else {
            if (TextUtils.isEmpty(et_code.getText().toString())) {
                btn_complete_regist.setEnabled(false);
            } else {
                if (!check_treaty.isChecked()) {
                    btn_complete_regist.setEnabled(false);
                } else {
                    btn_complete_regist.setEnabled(true);
                }
            }
        }
    }


    @Override
    public void updateUI(LoginResponse responsData) {

    }

    @Override
    public void updateUI() {
        // Makes a fresh MyTimer over 60000 with step 1000, bound to btn_get_code, and starts it.
        timer = new MyTimer(this, 60000, 1000, btn_get_code);
        timer.start();
    }

    @Override
    public void showResult(String msg) {
        // Removes and then sets the phone number as alias on the app object, so the alias matches
        // the account just registered.
        BaseApp.cast(this).deleteAlias(et_phone.getText().toString());
        BaseApp.cast(this).setAlias(et_phone.getText().toString());
        BaseApp.putString("login_name", et_phone.getText().toString());
        // Chat login takes the phone and the stored is_login value, or an empty string if none is
        // stored.
        LoginChatUtils.loginChat(et_phone.getText().toString(), BaseApp.getString("is_login", ""));
        // If HomeActivity is already on the stack nothing is started, and only the event post and
        // finish below run.
        if (StackManager.getInstance().isExisted(HomeActivity.class)) {

        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
        // Posts the String "1" on the default EventBus, so it reaches subscribers that accept
        // String events.
        EventBus.getDefault().post("1");
        finish();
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
    public void showError(String msg) {
        // Failures only toast the message; the form stays as it is.
        ToastUtils.showShort(msg);
    }

}
