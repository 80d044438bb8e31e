/*
 * Popup at the bottom of the screen, holding a PasswordView for entering a payment password.
 * initPopWindow builds it and must run before showing. When the view reports a complete password,
 * the text goes to the OnPrintLisenter if one is set, the view is cleared, and the popup closes.
 * The cancel icon only closes the popup, and the forget link opens ChangePayPwdActivity while the
 * popup stays up. Every dismissal restores the host activity's window alpha to 1.
 */
package com.GaldeRio.kekemei.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.interfaces.OnPrintLisenter;
import com.GaldeRio.kekemei.ui.my.ChangePayPwdActivity;
import com.GaldeRio.kekemei.widget.view.OnPasswordInputFinish;
import com.GaldeRio.kekemei.widget.view.PasswordView;

public class KeyBoradPopWindow extends PopupWindow {


    private Activity activity;
    /**
     * Holds the most recently completed password; it is kept after the callback even though the
     * view is cleared.
     */
    private String vipcard_pwd;
    private OnPrintLisenter lisenter;

    public KeyBoradPopWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void initPopWindow() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_pwd, null);
        final PasswordView pwd_view = (PasswordView) view.findViewById(R.id.pwd_view);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        //密码输入完毕回调接口
        pwd_view.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // Read before clearPassword, which empties the view.
                vipcard_pwd = pwd_view.getStrPassword();
                // With no listener set, a finished password is dropped without notice.
                if (lisenter != null) {
                    lisenter.onPrint(vipcard_pwd);
                }
                // Cleared so the next opening starts with an empty entry.
                pwd_view.clearPassword();
                KeyBoradPopWindow.this.dismiss();
                setBackgroundAlpha(1f);
            }
        });
        pwd_view.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through cancel sends nothing to the listener; the dismiss listener still
                // restores the alpha.
                KeyBoradPopWindow.this.dismiss();
            }
        });
        //忘记密码
        pwd_view.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is not dismissed here, so it may still be showing when the user
                // returns.
                Intent intent = new Intent(activity, ChangePayPwdActivity.class);
                activity.startActivity(intent);
            }
        });
        this.setContentView(view);
        //窗口大小
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        int h = activity.getWindowManager().getDefaultDisplay().getHeight() / 2;
        this.setWidth(w);
        // Full display width with the height wrapped to the content.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        this.update();

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole host activity window and adds FLAG_DIM_BEHIND, which stays
        // set afterwards.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);

    }

    /**
     * Optional; when null, completed passwords are only stored in vipcard_pwd.
     */
    public void setOnPrintLisenter(OnPrintLisenter lisenter) {
        this.lisenter = lisenter;
    }
}
