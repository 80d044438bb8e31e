/*
 * Message center screen. On start and on every restart it asks the presenter for the message
 * summary with the fixed type, and updateUi fills the order and activity rows through the shared
 * showMessage helper. Tapping a row opens StoreMessageActivity with the same type plus an
 * order_msg flag that selects which category to list.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.bean.MessageCenterResponse;
import com.GaldeRio.kekemei.decoupled.MessageCenterControl;
import com.GaldeRio.kekemei.presenter.MessageCenterPresenterCompl;
import com.GaldeRio.kekemei.utils.DateUtils;

/**
 * 消息中心：订单消息、活动消息两类，各显示最新一条和未读数，点进对应的消息列表。
 */
public class MessageCenterActivity extends BaseActivity<MessageCenterPresenterCompl> implements MessageCenterControl.IMessageCenterView {

    /**
     * 请求消息中心和消息列表用的type，与 StoreMessageActivity 的默认值相同
     */
    private static final int TYPE = 1;

    private LinearLayout ll_order_msg;
    private TextView tv_order_content;
    private TextView tv_order_time;
    private TextView tv_order_num;
    private LinearLayout ll_activity_msg;
    private TextView tv_activity_content;
    private TextView tv_activity_time;
    private TextView tv_activity_num;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new MessageCenterPresenterCompl(this));
        setTitleBar(txtTitle, "消息中心", null);
        ll_order_msg = findViewById(R.id.ll_order_msg);
        tv_order_content = findViewById(R.id.tv_order_content);
        tv_order_time = findViewById(R.id.tv_order_time);
        tv_order_num = findViewById(R.id.tv_order_num);
        ll_activity_msg = findViewById(R.id.ll_activity_msg);
        tv_activity_content = findViewById(R.id.tv_activity_content);
        tv_activity_time = findViewById(R.id.tv_activity_time);
        tv_activity_num = findViewById(R.id.tv_activity_num);
        // Both rows route to onClick, which tells them apart by id.
        ll_order_msg.setOnClickListener(this);
        ll_activity_msg.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // First load of the summary; the result arrives in updateUi.
        mPresenter.messageCenter(TYPE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从消息列表返回后刷新未读数
        mPresenter.messageCenter(TYPE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Bundle bundle = new Bundle();
        // The type is always the TYPE constant, so the list screen requests the same type as this
        // summary.
        bundle.putInt("type", TYPE);
        switch (view.getId()) {
            case R.id.ll_order_msg:
                // A true flag selects the order category; the false flag below selects the
                // activity category.
                bundle.putBoolean("order_msg", true);
                startActivity(StoreMessageActivity.class, bundle);
                break;
            case R.id.ll_activity_msg:
                bundle.putBoolean("order_msg", false);
                startActivity(StoreMessageActivity.class, bundle);
                break;
        }
    }

    @Override
    public void updateUi(MessageCenterResponse response) {
        // With no data, both rows keep what they showed before, such as the previous unread
        // counts.
        if (response.getData() != null) {
            showMessage(response.getData().getOrder(), tv_order_content, tv_order_time, tv_order_num);
            showMessage(response.getData().getActivity(), tv_activity_content, tv_activity_time, tv_activity_num);
        }
    }

    /**
     * 一类消息：最新一条的内容(HTML)和时间，未读数为0时不显示
     */
    private void showMessage(MessageCenterResponse.MessageDto msg, TextView tv_content, TextView tv_time, TextView tv_num) {
        // A missing message or missing content shows the placeholder, clears the time and hides
        // the badge, so values from an earlier refresh do not remain.
        if (msg == null || msg.getContent() == null) {
            tv_content.setText("暂无消息");
            tv_time.setText("");
            tv_num.setVisibility(View.GONE);
            return;
        }
        // The content is parsed as HTML, so its tags format the preview instead of showing as
        // literal text.
        tv_content.setText(Html.fromHtml(msg.getContent()));
        // add_time is converted to a string and passed to DateUtils.getTimeDifference for the
        // displayed time.
        tv_time.setText(DateUtils.getTimeDifference(String.valueOf(msg.getAdd_time())));
        // For example, num 3 shows a badge reading 3, while num 0 or a negative value hides the
        // badge.
        if (msg.getNum() > 0) {
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(String.valueOf(msg.getNum()));
        } else {
            tv_num.setVisibility(View.GONE);
        }
    }
}
