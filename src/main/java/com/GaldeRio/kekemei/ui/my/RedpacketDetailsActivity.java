/*
 * Shows the red packets of one store and customer as a paged list with pull-to-refresh and
 * load-more. The store and customer ids come from the launching intent, as RedpacketListActivity
 * sends them, or else from values saved through BaseApp. Each fetch goes through
 * RedPacketPresenterCompl and comes back in updateUi. updateUi merges the page into datas, fills
 * the count and remaining-money headers, and swaps between the result layout and a shared empty
 * view. The page field decides whether a response replaces the list or extends it.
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
import com.GaldeRio.kekemei.bean.RedpacketDetailsResponseDto;
import com.GaldeRio.kekemei.bean.RedpacketResponseDto;
import com.GaldeRio.kekemei.decoupled.RedPacketControl;
import com.GaldeRio.kekemei.presenter.RedPacketPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.RedpacketDetailsAdapter;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description：红包详情
 */

public class RedpacketDetailsActivity extends BaseActivity<RedPacketPresenterCompl> implements MaterialRefreshListener, RedPacketControl.IRedPacketView {

    private TextView tv_redpacket_count;
    private TextView tv_redpacket_money;
    private LinearLayout linear_content;
    private LinearLayout layout_result;
    private MaterialRefreshLayout mRefresh_layout;
    private RecyclerView mRecycleView;
    private RedpacketDetailsAdapter adapter;
    private View not_result_page;
    /**
     * Rows shown by adapter; updateUi appends to this same list and then notifies the adapter.
     */
    private List<RedpacketDetailsResponseDto.Redpacketlist> datas;
    /**
     * 1-based page number sent to the presenter; onRefresh resets it to 1 and onRefreshLoadMore
     * raises it.
     */
    private int page = 1;
    private String store_id;
    private String ctm_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_redpacket_details;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new RedPacketPresenterCompl(this));
        // The title starts empty and is set to the store name when data arrives.
        setTitleBar(txtTitle, "", null);
        tv_redpacket_count = (TextView) findViewById(R.id.tv_redpacket_count);
        tv_redpacket_money = (TextView) findViewById(R.id.tv_redpacket_money);
        linear_content = (LinearLayout) findViewById(R.id.linear_content);
        layout_result = (LinearLayout) findViewById(R.id.layout_result);
        mRefresh_layout = (MaterialRefreshLayout) findViewById(R.id.mRefresh_layout);
        mRecycleView = (RecyclerView) findViewById(R.id.mRecycleView);
        mRefresh_layout.setMaterialRefreshListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRefresh_layout.setLoadMore(true);// 设置上拉加载更多
        // Created once and reused; updateUi adds and removes this same view instance.
        not_result_page = getNotResultPage(R.drawable.icon_redpacket_noresult, "哇哦~\n一个红包也没抢到");
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        datas = new ArrayList<>();
        adapter = new RedpacketDetailsAdapter(this, datas, R.layout.item_redpacket_list);
        mRecycleView.setAdapter(adapter);
        // When launched from the list screen, the ids come as extras. Without extras, the saved
        // "store_id" and "custom_id" values are used, with empty strings as defaults.
        if (intent.getExtras() != null) {
            store_id = intent.getExtras().getString("store_id");
            ctm_id = intent.getExtras().getString("ctm_id");
        } else {
            store_id = BaseApp.getString("store_id", "");
            ctm_id = BaseApp.getString("custom_id", "");
        }
        // Requests the first page; the response arrives in updateUi(RedpacketDetailsResponseDto).
        mPresenter.redPacketDetails(page, store_id, ctm_id);
    }

    @Override
    public void updateUi(RedpacketDetailsResponseDto redpacketDetailsResponseDto) {
        // Page 1 replaces the list, so a refresh does not duplicate rows.
        if (page == 1) {
            datas.clear();
        }
        // Stops the load-more spinner on every response, because onRefreshLoadMore leaves it
        // running when it requests a page.
        mRefresh_layout.finishRefreshLoadMore();
        // The view is removed first so it is never added twice; adding a view that already has a
        // parent throws.
        linear_content.removeView(not_result_page);
        if (redpacketDetailsResponseDto.getData() != null) {
            txtTitle.setTitle(redpacketDetailsResponseDto.getData().getStore_name());
            // An empty page hides the whole result layout and shows the empty view only when no
            // earlier rows are loaded.
            if (redpacketDetailsResponseDto.getData().getRedpacketlist().size() > 0 || !datas.isEmpty()) {
                layout_result.setVisibility(View.VISIBLE);
                // Header texts are overwritten only when the field is present, so a null keeps the
                // previous text, e.g. "已拆5个红包".
                if (redpacketDetailsResponseDto.getData().getRedpacketcount() != null) {
                    tv_redpacket_count.setText("已拆" + redpacketDetailsResponseDto.getData().getRedpacketcount() + "个红包");
                }
                if (redpacketDetailsResponseDto.getData().getRedpacketmoney() != null) {
                    tv_redpacket_money.setText("剩余" + redpacketDetailsResponseDto.getData().getRedpacketmoney() + "元");
                }
                datas.addAll(redpacketDetailsResponseDto.getData().getRedpacketlist());
                adapter.notifyDataSetChanged();
            } else {
                layout_result.setVisibility(View.GONE);
                linear_content.setGravity(Gravity.CENTER);
                linear_content.addView(not_result_page);
            }
        } else {
            // A missing data object is treated as an empty result, whatever rows are already
            // loaded.
            layout_result.setVisibility(View.GONE);
            linear_content.setGravity(Gravity.CENTER);
            linear_content.addView(not_result_page);
        }
    }

    @Override
    public void updateUi(RedpacketResponseDto redpacketResponseDto) {

    }

    @Override
    public void onfinish() {

    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        page = 1;
        mPresenter.redPacketDetails(page, store_id, ctm_id);
        // finishRefresh runs right after the request is issued, not when the response arrives.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // Another page is requested only when the row count is a positive multiple of 10, taken as
        // a full last page. For example, 20 rows with page 2 asks for page 3, while 15 rows just
        // stops the spinner.
        if (datas.size() > 0 && datas.size() % 10 == 0) {
            page++;
            mPresenter.redPacketDetails(page, store_id, ctm_id);
        } else {
            materialRefreshLayout.finishRefreshLoadMore();
        }
    }

}
