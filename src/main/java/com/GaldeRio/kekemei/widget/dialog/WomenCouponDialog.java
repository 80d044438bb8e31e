/*
 * Centered promotion dialog for a coupon, whose layout depends on the login state read in
 * onCreate. Logged-in users see a use button on one background; others see a phone and code entry
 * block on another. Every button tap is forwarded to the listener with position 0, so the caller
 * tells actions apart by view id and does the actual work, including closing the dialog. The code
 * button first validates the phone number and starts a countdown on itself. Use showDialog rather
 * than show alone, since it fills the coupon amount text once the views exist.
 */
package com.GaldeRio.kekemei.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.interfaces.OnItemClickListener;
import com.GaldeRio.kekemei.utils.MyTimer;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;

public class WomenCouponDialog extends Dialog implements View.OnClickListener {
    //倒计时类
    private MyTimer myTimer;
    private OnItemClickListener lisenter;
    private Context context;
    private TextView tv_couponprice,tv_couponprice2;
    private ImageView iv_close;
    private LinearLayout layout_login;
    private RelativeLayout relative_content;
    private Button btn_getcode,btn_use,btn_get;
    private EditText et_phone,et_code;
    public WomenCouponDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Resize mode lets the soft keyboard shrink the window so the phone and code fields stay
        // reachable.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.AnimBottom);//底部弹出的样式
        setContentView(R.layout.dialog_womencoupon);
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(false);
        relative_content=findViewById(R.id.relative_content);
        tv_couponprice=findViewById(R.id.tv_couponprice);
        tv_couponprice2=findViewById(R.id.tv_couponprice2);
        layout_login=findViewById(R.id.layout_login);
        et_phone=findViewById(R.id.et_phone);
        et_code=findViewById(R.id.et_code);
        btn_getcode=findViewById(R.id.btn_getcode);
        btn_use=findViewById(R.id.btn_use);
        btn_get=findViewById(R.id.btn_get);
        iv_close=findViewById(R.id.iv_close);
        // Checked only here, and onCreate runs once per instance on its first show, so an instance
        // kept across a login keeps its first layout.
        if (BaseApp.isLogin()){
            layout_login.setVisibility(View.GONE);
            btn_use.setVisibility(View.VISIBLE);
            relative_content.setBackground(context.getResources().getDrawable(R.drawable.bg_womencoupon1));
        }else{
            layout_login.setVisibility(View.VISIBLE);
            btn_use.setVisibility(View.GONE);
            relative_content.setBackground(context.getResources().getDrawable(R.drawable.bg_womencoupon));
        }
        iv_close.setOnClickListener(this);
        btn_use.setOnClickListener(this);
        btn_get.setOnClickListener(this);
        btn_getcode.setOnClickListener(this);
    }
    public void setOnItemClickLisenter(OnItemClickListener lisenter) {
        this.lisenter = lisenter;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close://关闭
                // The dialog never dismisses itself, not even on close; the listener set through
                // setOnItemClickLisenter must exist before any tap and must close it.
                lisenter.onItemClick(v,0);
                break;
            case R.id.btn_getcode://获取验证码
                // An empty or all-blank number stops here; the format check below receives the
                // untrimmed text.
                if (et_phone.getText().toString().trim().equals("")){
                    ToastUtils.showLong("请输入手机号");
                    return;
                }else if (!NumberUtils.isPhone(et_phone.getText().toString())){
                    ToastUtils.showLong("请输入正确手机号");
                    return;
                }
                // 60000 ms total with 1000 ms ticks, so the countdown on btn_getcode runs for 60
                // ticks. The listener is told only after the timer starts, and sending the code is
                // left to it.
                myTimer = new MyTimer(context, 60 * 1000, 1000, btn_getcode, R.color.white, R.color.white);//倒数60秒 间隔1s
                myTimer.start();
                lisenter.onItemClick(v,0);
                break;
            case R.id.btn_use://立即使用
                lisenter.onItemClick(v,0);
                break;
            case R.id.btn_get://领取优惠券
                lisenter.onItemClick(v,0);
                break;
        }
    }

    /**
     * 显示
     */
    public void showDialog(){
        show();
        // Must run after show, which triggers onCreate and binds the text views. The amount comes
        // from stored settings with "100" as the default; a stored "50" would read 女王节50元神券.
        tv_couponprice.setText("女王节"+BaseApp.getString(Splabel.WOMENCOUPON_MONEY,"100")+"元神券");
        tv_couponprice2.setText("美容下单直减"+BaseApp.getString(Splabel.WOMENCOUPON_MONEY,"100")+"元");
    }

}
