/*
 * Builds a full-width panel anchored to the bottom of the screen, with one 50dp row for each
 * string that the subclass's choices() returns, and sends every row click to the subclass's
 * onClick. choices() is read once, in onCreate, and items is filled in the same order. Subclasses
 * therefore compare the clicked view with items[i] to learn which choice was hit. items is null
 * until the dialog is first created.
 */
package com.GaldeRio.kekemei.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;

/**
 * 从屏幕底部弹出的一列选项，最后一项（取消）与上面隔开；点击交给子类的 onClick。
 */
abstract class BottomChoiceDialog extends Dialog implements View.OnClickListener {

    protected Context mContext;
    /** 与 choices() 一一对应的选项 */
    protected TextView[] items;

    BottomChoiceDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    protected abstract String[] choices();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF5F5F5);
        String[] choices = choices();
        items = new TextView[choices.length];
        for (int i = 0; i < choices.length; i++) {
            // Top margin per row: the first row sits flush, middle rows get a 1px gap that lets
            // the root background show as a thin divider, and the last row gets an 8dp gap. With
            // three choices the margins are 0, 1 and dp(8). With a single choice the i == 0 test
            // wins, so its margin is 0.
            items[i] = addItem(root, choices[i], i == 0 ? 0 : i == choices.length - 1 ? dp(8) : 1);
        }
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Widens the window itself to full width after the content is set, because the content's
        // MATCH_PARENT can only fill whatever width the window has.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private TextView addItem(LinearLayout root, String text, int topMargin) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF333333);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setBackgroundColor(0xFFFFFFFF);
        tv.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50));
        lp.topMargin = topMargin;
        root.addView(tv, lp);
        return tv;
    }

    /**
     * Converts dp to pixels with the current display density and truncates the result; for
     * example, 50dp at density 3 gives 150px.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext.getResources().getDisplayMetrics());
    }
}
