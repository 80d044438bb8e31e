/*
 * Builds a full-width popup from a layout resource and wires each listed child id: list and grid
 * views get the shared adapter and send item clicks to this object, and any other view sends plain
 * clicks to it. Both kinds of click are then forwarded to the listeners set through
 * setOnItemClickListener and setOnClickListener. While the popup is configured, the host activity
 * window is dimmed to alpha 0.5, and a dismiss listener restores alpha 1. The two constructors
 * that take a height call iniPopWindow themselves; with the other two, iniPopWindow must run
 * before the popup is shown.
 */
package com.GaldeRio.kekemei.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.GaldeRio.kekemei.widget.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MyPopWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Popwindow视图
     */
    private View parent;
    /**
     * 需要监听的控件
     */
    private int[] listenedItems;
    /**
     * 需要显示数据的控件
     */
    private int[] textItem;
    /**
     * 布局资源
     */
    private int layoutResID;
    /**
     * Must be an Activity, because the window manager and window attributes used for sizing and
     * dimming come from it.
     */
    private Activity mContext;
    /**
     * Holds the views found for the textItem ids, in the same order. It is recreated on every
     * iniPopWindow call, so repeated calls do not pile up entries.
     */
    private List<View> viewList;
    /**
     * 点击事件
     */
    private AdapterView.OnItemClickListener listener;
    private View.OnClickListener onClickListener;
    /**
     * Works only as a switch: any nonzero value selects three quarters of the display height, and
     * zero selects wrap content. The number itself is never used as a size.
     */
    private int height = 0;
    /**
     * Zero means no animation style is applied.
     */
    private int styleId;
    /*
     * 数据适配器
     */
    private BaseAdapter adapter;

    public MyPopWindow(Activity context, int layoutResID, int[] listenedItems,
                       BaseAdapter adapter) {
        super(context);
        this.mContext = context;
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        this.adapter = adapter;
    }


    public MyPopWindow(Activity context, int layoutResID, int[] listenedItems,
                       BaseAdapter adapter, int styleId) {
        super(context);
        this.mContext = context;
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        this.adapter = adapter;
        this.styleId = styleId;
    }

    public MyPopWindow(Activity context, int layoutResID, int[] listenedItems,
                       BaseAdapter adapter, int styleId, int height) {
        super(context);
        this.mContext = context;
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        this.adapter = adapter;
        this.styleId = styleId;
        this.height = height;
        iniPopWindow();
    }

    public MyPopWindow(Activity context, int layoutResID, int[] listenedItems,
                       int[] textItem, BaseAdapter adapter, int height) {
        super(context);
        this.mContext = context;
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        this.adapter = adapter;
        this.textItem = textItem;
        this.height = height;
        iniPopWindow();
    }

    /**
     * 初始化PopwindowView
     */
    public void iniPopWindow() {
        // A fresh list is built here, so views from an earlier inflation are not kept.
        viewList = new ArrayList<View>();
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new view tree, replacing the previous content and its listeners.
        parent = inflater.inflate(layoutResID, null);
        if (textItem != null && textItem.length > 0) {
            for (int i = 0; i < textItem.length; i++) {
                viewList.add(parent.findViewById(textItem[i]));
            }
        }
        for (int i = 0; i < listenedItems.length; i++) {
            // MyListView is tested first, so a view of that class takes this branch even if it
            // would also match a later type.
            if (parent.findViewById(listenedItems[i]) instanceof MyListView) {
                ((MyListView) (parent.findViewById(listenedItems[i])))
                        .setOnItemClickListener(this);
                ((MyListView) (parent.findViewById(listenedItems[i])))
                        .setAdapter(adapter);
            } else if (parent.findViewById(listenedItems[i]) instanceof ListView) {
                ((ListView) (parent.findViewById(listenedItems[i])))
                        .setAdapter(adapter);
                ((ListView) (parent.findViewById(listenedItems[i])))
                        .setOnItemClickListener(this);
            } else if (parent.findViewById(listenedItems[i]) instanceof GridView) {
                ((GridView) (parent.findViewById(listenedItems[i])))
                        .setAdapter(adapter);
                ((GridView) (parent.findViewById(listenedItems[i])))
                        .setOnItemClickListener(this);
            } else {
                // The fallback for any view that is not a list or grid; its clicks reach onClick
                // below.
                parent.findViewById(listenedItems[i]).setOnClickListener(this);
            }
        }

        // 设置Popwindow的内容视图
        this.setContentView(parent);
        int w = mContext.getWindowManager().getDefaultDisplay().getWidth();
        // Dividing before multiplying keeps the result an int: a 1920-pixel display gives 1920 / 4
        // = 480, then 480 * 3 = 1440.
        int h = mContext.getWindowManager().getDefaultDisplay().getHeight() / 4 * 3;
        this.setWidth(w);
        // 设置Popwindow弹出窗体的高
        if (height != 0) {
            this.setHeight(h);
        } else {
            this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // 设置Popwindow弹出窗体可点击
        this.setFocusable(true);
        // Together with focusable and the background drawable below, this lets a touch outside the
        // popup or the back key dismiss it.
        this.setOutsideTouchable(true);

        // The activity is dimmed as soon as the popup is configured, not when it is shown.
        this.setBackgroundAlpha(0.5f);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0000000000);
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        this.setBackgroundDrawable(dw);
        if (styleId != 0) {
            // 设置弹出窗体动画效果
            this.setAnimationStyle(styleId);
        }
        // 刷新状态
        this.update();
        // This is the only place the dim is undone, so every dismissal returns the activity to
        // full alpha.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public List<View> getViewList() {
        return this.viewList;
    }

    /**
     * 添加点击事件
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // The dim-behind flag is added for any alpha below 1 and cleared at 1, so the flag always
        // matches the alpha.
        if (bgAlpha < 1) {
            mContext.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow()
                    .clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }


    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // Toggles the popup: the first call shows it under the anchor, shifted right by the
            // anchor's layout width; the next call dismisses it.
            this.showAsDropDown(parent, parent.getLayoutParams().width, 0);
        } else {
            this.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // Forwards clicks from the plain views wired in iniPopWindow, so a listener has to be set
        // before those views can be clicked.
        onClickListener.onClick(v);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Forwards item clicks from the list or grid unchanged, including the adapter position.
        listener.onItemClick(parent, view, position, id);
    }

}
