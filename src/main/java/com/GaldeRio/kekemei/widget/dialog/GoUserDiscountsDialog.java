/*
 * Shows a centered card with rounded corners, 80% of the screen width, holding a title, a vertical
 * coupon list and two buttons; tapping outside the card does not cancel it. The constructor keeps
 * the caller's list. onCreate builds the views and the adapter over that same list. showDialog
 * shows the dialog, refreshes the adapter and sizes the list by its item count. Both buttons close
 * the dialog, and "去使用" first starts MyVoucherActivity.
 */
package com.GaldeRio.kekemei.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.bean.card.CouponResponse;
import com.GaldeRio.kekemei.ui.adapter.GoUseDiscountsAdapter;
import com.GaldeRio.kekemei.ui.my.MyVoucherActivity;

import java.util.List;

/**
 * 首页弹窗：列出用户已领到、可以去使用的代金券；"去使用"打开我的代金券，"关闭"只关弹窗。
 * 列表直接引用传入的 list，显示前由调用方填充。
 */
public class GoUserDiscountsDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * This is the same list object the caller passed in, and the adapter reads it directly, so
     * whatever the caller puts in it appears after notifyDataSetChanged.
     */
    private List<CouponResponse> disCountList;
    private GoUseDiscountsAdapter adapter;
    private RecyclerView rv_discounts;
    private TextView tv_go_use, tv_close;

    public GoUserDiscountsDialog(Context context, List<CouponResponse> disCountList) {
        super(context, R.style.dialog);
        this.context = context;
        this.disCountList = disCountList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.AnimBottom);
        setCanceledOnTouchOutside(false);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(15), dp(15), dp(15), dp(15));
        // A GradientDrawable gives the white card its 10dp rounded corners in code; the go-use
        // button below uses the same approach with a 20dp radius.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(dp(10));
        root.setBackground(bg);

        TextView tv_title = new TextView(context);
        tv_title.setText("您有代金券可以使用");
        tv_title.setTextColor(0xFF333333);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv_title.setGravity(Gravity.CENTER);
        root.addView(tv_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(40)));

        rv_discounts = new RecyclerView(context);
        rv_discounts.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GoUseDiscountsAdapter(context, disCountList, R.layout.item_go_use_discounts);
        rv_discounts.setAdapter(adapter);
        root.addView(rv_discounts, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tv_go_use = new TextView(context);
        tv_go_use.setText("去使用");
        tv_go_use.setTextColor(0xFFFFFFFF);
        tv_go_use.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_go_use.setGravity(Gravity.CENTER);
        GradientDrawable btnBg = new GradientDrawable();
        btnBg.setColor(0xFFFE357B);
        btnBg.setCornerRadius(dp(20));
        tv_go_use.setBackground(btnBg);
        LinearLayout.LayoutParams goLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(40));
        goLp.topMargin = dp(15);
        root.addView(tv_go_use, goLp);

        tv_close = new TextView(context);
        tv_close.setText("关闭");
        tv_close.setTextColor(0xFF999999);
        tv_close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_close.setGravity(Gravity.CENTER);
        root.addView(tv_close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(40)));

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The width is applied to both the content view and the window, because the window
        // attributes set the dialog's real size and the root must match it. On a screen 1080px
        // wide, both widths become 864px.
        setContentView(root, new ViewGroup.LayoutParams((int) (dm.widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (dm.widthPixels * 0.8f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        tv_go_use.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    /**
     * Converts dp to pixels with the current display density and truncates toward zero.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        if (v == tv_go_use) {
            // Started from the dialog's context; the dialog is then dismissed whichever button was
            // tapped.
            context.startActivity(new Intent(context, MyVoucherActivity.class));
        }
        dismiss();
    }

    /**
     * 显示并刷新列表；三张以上时列表限高（屏幕高度 / 4.3）并可滚动
     */
    public void showDialog() {
        // Does nothing while the dialog is already showing. show() must come first, because on the
        // first call it runs onCreate, which creates adapter and rv_discounts.
        if (!isShowing()) {
            show();
            adapter.notifyDataSetChanged();
            ViewGroup.LayoutParams params = rv_discounts.getLayoutParams();
            // With more than two coupons, the list height is fixed at screen height / 4.3 and the
            // list scrolls; a 1920px-tall screen gives 446px. With two or fewer, the list wraps
            // its content.
            if (disCountList.size() > 2) {
                params.height = (int) (context.getResources().getDisplayMetrics().heightPixels / 4.3);
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            rv_discounts.setLayoutParams(params);
        }
    }
}
