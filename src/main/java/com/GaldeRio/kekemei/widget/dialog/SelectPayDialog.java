/*
 * Shows a bottom-sheet payment picker with two mutually exclusive checkboxes and reports the
 * chosen method to a PayDialogListener. onCreate builds the views and, through showPopupWindow, a
 * separate password popup. When paytag is 2, the pay button opens that popup, and finishing the
 * password input calls the listener with the entered password. For any other paytag, the pay
 * button calls the listener directly with a null password. The field paytag carries the chosen
 * method from the checkbox handlers to the pay button. setOnPayClickListener must be called before
 * the pay button is pressed, and show(String) sets the price only after the views exist.
 */
package com.GaldeRio.kekemei.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.ui.SettingPayPwdActivity;
import com.GaldeRio.kekemei.ui.my.ChangePayPwdActivity;
import com.GaldeRio.kekemei.utils.Util;
import com.GaldeRio.kekemei.widget.view.OnPasswordInputFinish;
import com.GaldeRio.kekemei.widget.view.PasswordView;

public class SelectPayDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    private Button btn_nowpay;
    private ImageView iv_cancel;
    private CheckBox checkbox_ali, checkbox_wx;
    private Context context;
    private View contentView;
    /**
     * A null listener makes the pay click throw IllegalArgumentException.
     */
    private PayDialogListener listener;
    /**
     * Created in onCreate by showPopupWindow, so it is null until the dialog has been shown once.
     */
    private PopupWindow popupWindow;
    private String vippwd;
    /**
     * No shown code changes this value, so every callback reports position 0.
     */
    private int payPos = 0;
    private TextView tv_price;
    private LinearLayout ll_pay_ali, linear_pay_wx;
    /**
     * The setters and handlers store 3 for the ali box and 4 for the wx box, and the field starts
     * at 4. The pay button treats 2 as the method that needs a pay password.
     */
    private Integer paytag = 4;

    /**
     * Both constructors keep the anchor view for the password popup and the context. The context
     * must be an Activity, because onCreate casts it to read the display width.
     */
    public SelectPayDialog(Context context, View contentView, int position, String type) {
        super(context, R.style.dialog);
        this.contentView = contentView;
        this.context = context;
    }

    public SelectPayDialog(Context context, View contentView) {
        super(context, R.style.dialog);
        this.contentView = contentView;
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        // The content view must be set before the findViewById calls below, because they search
        // this layout.
        setContentView(R.layout.dialog_pay);

        //调整dialog背景大小
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度充满屏幕
        getWindow().setAttributes(lp);
        // Outside touches do not cancel the dialog. It closes through the cancel icon, the pay
        // button or the back key.
        setCanceledOnTouchOutside(false);

        btn_nowpay = (Button) findViewById(R.id.btn_nowpay);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        checkbox_ali = (CheckBox) findViewById(R.id.checkbox_ali);
        checkbox_wx = (CheckBox) findViewById(R.id.checkbox_wx);

        ll_pay_ali = (LinearLayout) findViewById(R.id.ll_pay_ali);
        linear_pay_wx = (LinearLayout) findViewById(R.id.linear_pay_wx);

        tv_price = (TextView) findViewById(R.id.tv_price);


        btn_nowpay.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        ll_pay_ali.setOnClickListener(this);
        linear_pay_wx.setOnClickListener(this);

        checkbox_ali.setOnCheckedChangeListener(this);
        checkbox_wx.setOnCheckedChangeListener(this);

        // The popup is built once, after the window is set up, so every pay click reuses the same
        // popup.
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_nowpay:
                Util.disabledView(btn_nowpay, 2500);
                //未设置支付监听时报错
                if (listener == null) {
                    throw new IllegalArgumentException("请先设置payDialog的监听");
                } else if (paytag == 2) { //需要支付密码的支付方式
                    if (BaseApp.getInt("have_paypwd", 0) == 1)//已设置支付密码，弹出输入密码窗口
                        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);//显示popupWindow
                    else {
                        // Without a stored pay password the user is sent to set one, and the
                        // listener is not called.
                        Intent intent = new Intent(context, SettingPayPwdActivity.class);
                        context.startActivity(intent);
                    }
                } else //其他支付方式直接回调
                    listener.OnPayClick(payPos, paytag, null);

                // Every pay branch dismisses this dialog, including the one that shows the
                // password popup. The popup is a separate window anchored on contentView.
                dismiss();
                break;
            case R.id.iv_cancel://关闭dialog
                dismiss();
                break;

            case R.id.ll_pay_ali:
                // Tapping a row selects its method the same way tapping its checkbox does.
                setCheckStyle(true, 3);
                break;

            case R.id.linear_pay_wx:
                setCheckStyle(true, 4);
                break;
            default:
                break;
        }
    }

    //点击的时候选中改变
    private void setCheckStyle(boolean isCheck, int paytag) {
        // The parameter paytag shadows the field. For 3 or 4 the two boxes are set to opposite
        // states. setChecked fires onCheckedChanged only when a box's state actually changes,
        // which stops the mutual calls.
        if (paytag == 3) {//支付宝
            checkbox_ali.setChecked(isCheck);
            checkbox_wx.setChecked(isCheck ? false : true);
        } else if (paytag == 4) {  //微信
            checkbox_ali.setChecked(isCheck ? false : true);
            checkbox_wx.setChecked(isCheck);
        }
        // Stores the method whose box ends up checked, so unchecking a box selects the other one.
        this.paytag = isCheck ? paytag : (paytag == 3 ? 4 : 3);
    }

    /**
     * 显示输入密码对话框
     */
    private void showPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_pwd, null);
        final PasswordView pwd_view = (PasswordView) view.findViewById(R.id.pwd_view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the dialog window to full opacity each time the popup closes.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        //密码输入完毕监听
        pwd_view.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                //设置paypwd
                vippwd = pwd_view.getStrPassword();
                //触发支付
                listener.OnPayClick(payPos, paytag, vippwd);
                // The callback has already received the string, so clearing it here means a
                // reopened popup starts empty.
                pwd_view.clearPassword();
                popupWindow.dismiss();
            }
        });
        pwd_view.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });
        pwd_view.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                context.startActivity(new Intent(context, ChangePayPwdActivity.class));
            }
        });
    }

    /**
     * 设置支付dialog的确定按钮响应Listener
     *
     * @param listener
     */
    public void setOnPayClickListener(PayDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 支付dialog点击事件Listener，内有参数position返回选中位置
     */
    public interface PayDialogListener {
        /**
         * type is the paytag value at the moment of the click. password is null on the direct
         * route and holds the entered string on the password route.
         */
        void OnPayClick(int position, int type, String password);//选择支付方式，password支付密码
    }

    public void setTv_price(String price) {
        // Adds the ¥ prefix, so "9.90" shows as "¥9.90". tv_price is looked up in onCreate, so
        // calling this before the first show throws NullPointerException.
        tv_price.setText("¥" + price);
    }


    public void show(String price) {
        // show() runs first because the first show triggers onCreate, which looks up tv_price.
        show();
        setTv_price(price);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Trace for checking the ali box: paytag becomes 3, and setCheckStyle(true, 3) unchecks
        // the wx box. That change re-enters here with paytag 4 and isChecked false.
        // setCheckStyle(false, 4) leaves ali checked and stores 3, so paytag ends as 3.
        if (buttonView.getId() == R.id.checkbox_ali)
            paytag = 3;
        else
            paytag = 4;
        setCheckStyle(isChecked, paytag);

    }
}
