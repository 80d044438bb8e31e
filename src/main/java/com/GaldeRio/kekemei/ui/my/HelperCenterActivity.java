/*
 * Help-centre screen with three tappable rows: one opens the feedback form, one starts an online
 * chat through LoginChatUtils, and one dials the service number. initStaticView binds the views
 * and sets this activity as their click listener. onClick then sends each tap to its action
 * according to the view id.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.GaldeRio.kekemei.utils.NumberUtils;

/**
 * 帮助中心
 */
public class HelperCenterActivity extends BaseActivity {
    private LinearLayout linear_feedback;
    private LinearLayout linear_online;
    private LinearLayout linear_hot_service;
    private TextView tv_service_phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_helpercenter;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle, R.string.txt_title_helpercenter, null);
        linear_feedback = (LinearLayout) findViewById(R.id.linear_feedback);
        linear_online = (LinearLayout) findViewById(R.id.linear_online);
        linear_hot_service = (LinearLayout) findViewById(R.id.linear_hot_service);
        tv_service_phone = (TextView) findViewById(R.id.tv_service_phone);
        // All three rows share this activity's onClick, which tells them apart by view id.
        linear_feedback.setOnClickListener(this);
        linear_online.setOnClickListener(this);
        linear_hot_service.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, before the ids are matched here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.linear_feedback:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.linear_online:
                LoginChatUtils.loginChatGoActivity(HelperCenterActivity.this, "kkb",
                        "示例客服", "photo/default.jpg");
                break;
            case R.id.linear_hot_service:
                // The number dialled is whatever text the TextView currently shows, so changing
                // the number in the layout changes what is called.
                NumberUtils.callPhone(HelperCenterActivity.this, tv_service_phone.getText().toString());
                break;
        }
    }
}
