/*
 * Generic popup that inflates a given layout and wires up the views whose ids are listed. The
 * caller constructs it, sets both listeners, then calls iniPopWindow before showing it; content,
 * size and dimming exist only after that call. Listed adapter views (MyListView, ListView,
 * GridView) all get the one shared adapter and report item taps, and any other listed view reports
 * plain clicks. Both kinds are forwarded to the caller's listeners. Views named in textItem are
 * collected in order and exposed through getViewList so the caller can fill their text.
 * iniPopWindow dims the host activity right away, and dismissing restores full opacity.
 */
package com.GaldeRio.kekemei.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.widget.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupWindow 封装类
 */

public class AppointmentTimePopWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Acts as a switch in iniPopWindow: zero wraps the content, and any other value gives the
     * popup a fixed height.
     */
    private int height = 0;
    private AdapterView.OnItemClickListener listener;
    private View.OnClickListener onClickListener;
    private Activity mContext;
    private int layoutResID;
    private BaseAdapter adapter;
    /**
     * Looped over without a null check, so it must be non-null; textItem, by contrast, may be null
     * or empty.
     */
    private int[] listenedItems;
    private View parent;
    private int[] textItem;//需要设置文字的控件
    private List<View> viewList;

    public AppointmentTimePopWindow(Activity context, int layoutResID, int[] listenedItems, int[] textItem, BaseAdapter adapter, int height) {
        super(context);
        this.mContext = context;
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        this.adapter = adapter;
        this.textItem = textItem;
        this.height = height;
    }

    public void iniPopWindow() {
        // Rebuilt on each call, so a second iniPopWindow replaces the earlier list and view tree.
        viewList = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parent = inflater.inflate(layoutResID, null);
        if (textItem != null && textItem.length > 0) {
            for (int i = 0; i < textItem.length; i++) {
                // List order follows textItem order; an id not found in the layout adds a null
                // entry.
                viewList.add(parent.findViewById(textItem[i]));
            }
        }
        // Each id is resolved by findViewById on every type test, and an id missing from the
        // layout fails at the final setOnClickListener.
        for (int i = 0; i < listenedItems.length; i++) {
            if (parent.findViewById(listenedItems[i]) instanceof MyListView) {
                ((MyListView) parent.findViewById(listenedItems[i])).setAdapter(adapter);
                ((MyListView) parent.findViewById(listenedItems[i])).setOnItemClickListener(this);
            } else if (parent.findViewById(listenedItems[i]) instanceof ListView) {
                ((ListView) parent.findViewById(listenedItems[i])).setAdapter(adapter);
                ((ListView) parent.findViewById(listenedItems[i])).setOnItemClickListener(this);
            } else if (parent.findViewById(listenedItems[i]) instanceof GridView) {
                ((GridView) parent.findViewById(listenedItems[i])).setAdapter(adapter);
                ((GridView) parent.findViewById(listenedItems[i])).setOnItemClickListener(this);
            } else {
                parent.findViewById(listenedItems[i]).setOnClickListener(this);
            }

        }
        this.setContentView(parent);
        //窗口大小
        int w = mContext.getWindowManager().getDefaultDisplay().getWidth();
        // Integer division happens before the multiply: a height of 1920 gives 480 * 3 = 1440, and
        // 1001 gives 250 * 3 = 750.
        int h = mContext.getWindowManager().getDefaultDisplay().getHeight() / 4 * 3;
        this.setWidth(w);
        if (height != 0) {
            this.setHeight(h);
        } else {
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Dims the whole activity when the popup is built, not when it is shown.
        this.setBackgroundAlpha(0.5f);//设置屏幕透明度
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // A fully transparent drawable, so only the inflated layout's own background is visible.
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.popupwindow_anim_style);
        this.update();
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming from initialization whenever the popup closes, however it was
                // closed.
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the entire host activity window; FLAG_DIM_BEHIND is added on every
        // call and never cleared here.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);

    }

    public List<View> getViewList() {
        return viewList;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Forwards without a check, so setOnClickListener must be called before any listed plain
        // view is tapped.
        onClickListener.onClick(v);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same for item taps: setOnItemClickListener must come first.
        listener.onItemClick(parent, view, position, id);
    }
}
