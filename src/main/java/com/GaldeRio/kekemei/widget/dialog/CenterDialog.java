/*
 * Shows a caller-supplied layout as a dialog in which every listed child view shares one click
 * handler that forwards to an OnCenterItemClickListener. The constructors only store settings.
 * onCreate runs on the first show: it applies gravity, animation and width, then finds each listed
 * view, optionally sets its text from strings by matching index, adds it to viewList and attaches
 * the click handler. After a click the dialog dismisses itself unless isShow was turned off or
 * type is not 1.
 */
package com.GaldeRio.kekemei.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;

import java.util.ArrayList;
import java.util.List;

public class CenterDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private int layoutResID; // 布局文件id
    private int[] listenedItems; // 布局里控件id组
    /**
     * Passed to setCanceledOnTouchOutside in onCreate; it stays true unless a constructor supplies
     * false.
     */
    private boolean canncelAble = true;
    /**
     * Used as the window gravity in onCreate. The value -1 selects a centered window at 4/5 of the
     * display width; any other value goes straight to setGravity with full width. Constructors
     * that do not take this argument leave it at 0.
     */
    private int styleId;
    private boolean isShow = true;
    /**
     * Filled only in onCreate, in the same order as listenedItems, so it is empty until the dialog
     * has been shown once.
     */
    private List<View> viewList;
    private OnCenterItemClickListener listener;
    /**
     * Only the value 1 lets a click dismiss the dialog, and only the six-argument constructor
     * changes it.
     */
    private int type = 1;
    /**
     * When set, strings[i] becomes the text of listenedItems[i]. It therefore needs at least as
     * many entries as there are ids, and each of those views must be a TextView.
     */
    private String[] strings;

    /**
     * 加载布局样式
     *
     * @param context
     * @param layoutResID
     * @param listenedItems
     */
    public CenterDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.dialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        viewList = new ArrayList<>();
    }

    /**
     * 获取所有的View对象
     *
     * @return
     */
    public List<View> getViewList() {
        return viewList;
    }

    public CenterDialog(Context context, int layoutResID, int[] listenedItems, int styleId, int type, boolean canncelAble) {
        super(context, R.style.dialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        this.styleId = styleId;
        this.type = type;
        this.canncelAble = canncelAble;
        viewList = new ArrayList<>();
    }

    public CenterDialog(Context context, int layoutResID, int[] listenedItems, int styleId, String[] strings) {
        super(context, R.style.dialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.strings = strings; // 需要根据条目设置的值

        this.listenedItems = listenedItems;
        this.styleId = styleId;
        viewList = new ArrayList<>();
    }

    public CenterDialog(Context context, int layoutResID, int[] listenedItems, int styleId, String[] strings, boolean canncelAble) {
        super(context, R.style.dialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.strings = strings; // 需要根据条目设置的值

        this.listenedItems = listenedItems;
        this.canncelAble = canncelAble;
        this.styleId = styleId;
        viewList = new ArrayList<>();
    }

    /**
     * 加载布局样式
     *
     * @param context
     * @param layoutResID
     * @param listenedItems
     * @param canncelAble   是否可以点别处让Dialog取消 true 可以取消 false 不可以取消
     */
    public CenterDialog(Context context, int layoutResID, int[] listenedItems, boolean canncelAble) {
        super(context, R.style.dialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        this.canncelAble = canncelAble;
        viewList = new ArrayList<>();
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        if (styleId != -1) {
            window.setGravity(styleId);
        } else {
            window.setGravity(Gravity.CENTER); // 使window居中
        }
        window.setWindowAnimations(R.style.AnimBottom); // 设置窗口弹出动画

        this.setContentView(layoutResID); // 设置对话框的布局

        // The context must be an Activity, otherwise this cast throws a ClassCastException.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (styleId == -1) {
            // Uses integer math, so a 1080-pixel-wide display gives 1080 * 4 / 5 = 864 pixels.
            lp.width = (display.getWidth() * 4 / 5); // 设置宽度
        } else {
            lp.width = (display.getWidth()); // 设置宽度
        }

        getWindow().setAttributes(lp);
        this.setCanceledOnTouchOutside(canncelAble);
        // Each id must exist in the inflated layout, because the result of findViewById is used
        // without a null check.
        for (int i = 0; i < listenedItems.length; i++) {
            viewList.add(findViewById(listenedItems[i]));
            if (strings != null) {
                ((TextView) findViewById(listenedItems[i])).setText(strings[i]);
            }
            findViewById(listenedItems[i]).setOnClickListener(this);
        }
    }

    /**
     * Works only after onCreate has set the content view. Passing false uses GONE, so the view
     * also gives up its layout space.
     */
    public void setVisible(int resId, boolean tag) {
        findViewById(resId).setVisibility(tag ? View.VISIBLE : View.GONE);
    }

    public void setOnCenterItemClickListener(
            OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Passing false for isShow keeps the dialog open after clicks, so the listener must dismiss
     * it.
     */
    public void setOnCenterItemClickListener(
            OnCenterItemClickListener listener, boolean isShow) {
        this.listener = listener;
        this.isShow = isShow;
    }

    public void onClick(View v) {
        // The listener is called before any dismissal. It must be set before the first click, or
        // this line throws a NullPointerException.
        listener.OnCenterItemClick(this, v);
        if (isShow && type == 1) {
            this.dismiss();
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }


    public void setIsshow(boolean isShow) {
        this.isShow = isShow;
    }

}
