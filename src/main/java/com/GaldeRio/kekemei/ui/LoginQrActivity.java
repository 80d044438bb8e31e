/*
 * Login entry screen with two routes: tapping the QR image opens the scanner for a result, and the
 * button opens QuickLoginActivity. While BaseApp.isFirst() is true, a privacy dialog appears whose
 * message carries a tappable link to a web page. Agreeing clears that flag. Disagreeing opens a
 * second dialog, whose left button closes all tracked activities and whose right button returns to
 * the privacy dialog. A location client is created during data setup and stopped on destroy.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.global.MyLocationClient;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.ui.web.WebActivity;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.google.zxing.activity.CaptureActivity;

public class LoginQrActivity extends BaseActivity {
    private ImageView img_qrcode;
    private Button btn_login;
    private MyLocationClient mLocationClient;
    private CenterDialog hintDialog, twoDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_qr;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        img_qrcode = findViewById(R.id.img_qrcode);
        btn_login = findViewById(R.id.btn_login);
        img_qrcode.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);

        mLocationClient = new MyLocationClient(this);

        // getViewList() indexes follow this id array, so index 0 is dialog_message; the same order
        // gives btn_left and btn_right at indexes 1 and 2 for twoDialog.
        hintDialog = new CenterDialog(this, R.layout.dialog_privacy_tips, new int[]{R.id.dialog_message, R.id.btn_enter, R.id.btn_disagree}, Gravity.CENTER, 2, false);
        hintDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.btn_disagree:
                        // The texts are set after show() on every disagree tap, overriding
                        // whatever the layout holds.
                        twoDialog.show();
                        TextView dialog_message = (TextView) twoDialog.getViewList().get(0).findViewById(R.id.dialog_message);
                        Button btn_left = (Button) twoDialog.getViewList().get(1).findViewById(R.id.btn_left);
                        Button btn_right = (Button) twoDialog.getViewList().get(2).findViewById(R.id.btn_right);
                        dialog_message.setText("您需要同意悦享隐私政策，才能继续使用悦享 APP为您提供服务");
                        btn_left.setText("暂不需要");
                        btn_right.setText("确定");
                        break;
                    case R.id.btn_enter:
                        // Clearing the first-run flag keeps the privacy dialog from showing on
                        // later launches.
                        BaseApp.setFirst(false);
                        dialog.dismiss();
                        break;
                }
            }
        });

        twoDialog = new CenterDialog(this, R.layout.dialog_two_button, new int[]{R.id.dialog_message, R.id.btn_left, R.id.btn_right}, false);
        twoDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.btn_left:
                        // Clears the tracked activity stack and finishes this screen, leaving the
                        // app rather than continuing without consent.
                        StackManager.getInstance().clearAllActivitys();
                        finish();
                        break;
                    case R.id.btn_right:
                        dialog.dismiss();
                        break;
                }

            }
        });
        if (BaseApp.isFirst()) {
            hintDialog.show();
            TextView dialog_message = (TextView) hintDialog.getViewList().get(0).findViewById(R.id.dialog_message);
            dialog_message.setText(getClickableSpan());
            // The ClickableSpan only receives taps when LinkMovementMethod is set on the text
            // view.
            dialog_message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private SpannableString getClickableSpan() {
        SpannableString spanStr = new SpannableString(getResources().getString(R.string.privacy_tips));
        //设置文字的单击事件
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://web.portal-host.example/appnew/application/h5/yinsi/protocol.html");
                bundle.putInt("title", R.string.txt_yinsi_protocol);
                bundle.putBoolean("right", false);
                startActivity(WebActivity.class, bundle);
            }
        }, 31, 44, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置文字的前景色
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_theme_one_color_fe357b)), 31, 44, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_qrcode:
                // Request code 200 is sent, but onActivityResult checks only the result code.
                startActivityForResult(CaptureActivity.class, 200);
                break;
            case R.id.btn_login:
                startActivity(QuickLoginActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned store goes to home, which handles it as its own scan
        // (HomeActivity.onActivityResult).
        if (resultCode == 55 && data != null) {
            // Clears tracked activities before starting home, passing the scan extras along
            // unchanged.
            StackManager.getInstance().clearAllActivitys();
            startActivity(new Intent(this, HomeActivity.class).putExtras(data));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates stop when the screen is destroyed.
        mLocationClient.stopLocation();
    }
}
