/*
 * Shows two lists, attention and collect, that share one RecyclerView by swapping its adapter.
 * Tapping a tab switches the adapter, underline and text colours, then asks the presenter for
 * fresh data, passing the stored all_store value (default 1). The results arrive through the
 * matching updateUi overload, which refills that list in place. Both lists share one empty-state
 * view that is added to or removed from linear_content. The attention tab is shown first.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.MyAttentionResponse;
import com.GaldeRio.kekemei.bean.MyCollectResponse;
import com.GaldeRio.kekemei.decoupled.MyCollectControl;
import com.GaldeRio.kekemei.presenter.MyCollectPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.MyAttentionAdapter;
import com.GaldeRio.kekemei.ui.adapter.MyCollectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏&我的关注
 */

public class MyCollectActivity extends BaseActivity<MyCollectPresenterCompl> implements MyCollectControl.IMyCollectView {
    private RecyclerView mRecycleView;
    private MyCollectAdapter collectAdapter;
    private List<MyCollectResponse.MyCollectResponseDto> collectDatas;
    private MyAttentionAdapter attentionAdapter;
    private List<MyAttentionResponse.MyAttentionResponseDto> attentionDatas;
    private LinearLayout linear_content;
    /**
     * One empty-state view shared by both tabs; each update removes it before deciding whether to
     * add it again.
     */
    private View not_result_page, line1, line2;
    private TextView tv_attention, tv_collect;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new MyCollectPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_mycollect, null);
        tv_attention = (TextView) findViewById(R.id.tv_attention);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        linear_content = (LinearLayout) findViewById(R.id.linear_content);
        mRecycleView = (RecyclerView) findViewById(R.id.mRecycleView);
        not_result_page = getNotResultPage(R.drawable.icon_nulldata, "空空如也");
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));

        tv_attention.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        collectDatas = new ArrayList<>();
        // The presenter is handed to both adapters, together with backing lists that are later
        // cleared and refilled in place.
        collectAdapter = new MyCollectAdapter(this, collectDatas, R.layout.item_my_collect, mPresenter);

        attentionDatas = new ArrayList<>();
        attentionAdapter = new MyAttentionAdapter(this, attentionDatas, R.layout.item_my_attention, mPresenter);

        // The attention tab is active on start, matching its underline and colours in the
        // layout-driven tab switching below.
        mRecycleView.setAdapter(attentionAdapter);
        mPresenter.myAttention(BaseApp.getInt("all_store", 1));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_attention:
                // Each tab tap reloads that tab from the presenter instead of reusing the list it
                // showed before.
                mRecycleView.setAdapter(attentionAdapter);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.INVISIBLE);
                tv_attention.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
                tv_collect.setTextColor(getResources().getColor(R.color.text_color_666666));
                mPresenter.myAttention(BaseApp.getInt("all_store", 1));
                break;
            case R.id.tv_collect:
                mRecycleView.setAdapter(collectAdapter);
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
                tv_attention.setTextColor(getResources().getColor(R.color.text_color_666666));
                tv_collect.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
                mPresenter.myCollect(BaseApp.getInt("all_store", 1));
                break;
        }
    }

    @Override
    public void updateUi(MyCollectResponse myCollectResponse) {
        // The list is cleared even when data is null; in that case only the adapter is refreshed,
        // and the recycler visibility and empty page stay as they were.
        collectDatas.clear();
        if (myCollectResponse.getData() != null) {
            // Removing first keeps the shared view from being added twice, which Android rejects
            // for a view that already has a parent.
            linear_content.removeView(not_result_page);
            if (myCollectResponse.getData().size() > 0) {
                mRecycleView.setVisibility(View.VISIBLE);
                collectDatas.addAll(myCollectResponse.getData());
            } else {
                mRecycleView.setVisibility(View.GONE);
                // An empty list hides the recycler and centres the empty-state page in the content
                // area.
                linear_content.setGravity(Gravity.CENTER);
                linear_content.addView(not_result_page);
            }

        }
        collectAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateUi() { //重新加载收藏列表
        mPresenter.myCollect(BaseApp.getInt("all_store", 1));
    }

    @Override
    public void updateUi(MyAttentionResponse myAttentionResponse) {
        // Same steps as the collect update, applied to the attention list and its adapter.
        attentionDatas.clear();
        if (myAttentionResponse.getData() != null) {
            linear_content.removeView(not_result_page);
            if (myAttentionResponse.getData().size() > 0) {
                mRecycleView.setVisibility(View.VISIBLE);
                attentionDatas.addAll(myAttentionResponse.getData());

            } else {
                mRecycleView.setVisibility(View.GONE);
                linear_content.setGravity(Gravity.CENTER);
                linear_content.addView(not_result_page);
            }
        }
        attentionAdapter.notifyDataSetChanged();
    }

}
