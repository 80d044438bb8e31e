/*
 * Base activity that inflates the layout id from bindLayout, sets it as content and passes the
 * view to initView. Subclasses override onClick, which does nothing here.
 */
package com.GaldeRio.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 旧版后台界面的基类：onCreate 里加载子类 bindLayout() 给出的布局（为 0 时不加载）
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets subclasses use context to mean this activity.
        context = this;
        // bindLayout is called twice, so it must return the same id both times.
        if (bindLayout() != 0) {
            View view = getLayoutInflater().inflate(bindLayout(), null);
            setContentView(view);
            initView(view);
        }
    }

    /** 布局加载后调用，子类在这里绑定控件 */
    public void initView(View view) {
    }

    public abstract int bindLayout();

    @Override
    public void onClick(View v) {
    }
}
