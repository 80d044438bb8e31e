/*
 * Gives subclasses four empty hooks that run once per onCreate, after the superclass call, plus
 * navigation shortcuts that build an explicit Intent from a Class.
 */
package com.GaldeRio.kekemei.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 所有新界面的根：onCreate 里依次调用 init、initStaticView、initStaticData、startup，
 * 并提供按 Class 跳转的方法（与 BaseFragment 中的一一对应）。
 */
public abstract class AbstractActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initStaticView();
        // savedInstanceState is passed through unchanged and is null on a first launch, so
        // initStaticData must handle both cases.
        initStaticData(getIntent(), savedInstanceState);
        startup();
    }

    /**
     * 最先调用，在布局之前
     */
    protected void init() {
    }

    /**
     * 设置布局、查找控件
     */
    protected void initStaticView() {
    }

    /**
     * 读取 Intent 中的数据、初始化数据
     */
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
    }

    /**
     * 最后调用，开始加载
     */
    protected void startup() {
    }

    /**
     * 布局文件ID，0 表示不设置布局
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Declared abstract so that every subclass supplies click handling for the listener role this
     * class takes on.
     */
    @Override
    public abstract void onClick(View v);

    protected void startActivity(Class<?> mClass) {
        startActivity(mClass, null);
    }

    protected void startActivity(Class<?> mClass, Bundle bundle) {
        Intent intent = new Intent(this, mClass);
        // A null bundle launches the target with no extras. Otherwise every entry in the bundle is
        // copied into the Intent.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void startActivityForResult(Class<?> mClass, int requestCode) {
        startActivityForResult(mClass, null, requestCode);
    }

    protected void startActivityForResult(Class<?> mClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, mClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
