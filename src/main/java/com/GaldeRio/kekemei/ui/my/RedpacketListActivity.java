/*
 * Lists red-packet entries, each carrying a store id and a customer id, in a paged RecyclerView
 * with pull-to-refresh and load-more. Entries are fetched through
 * RedPacketPresenterCompl.storeRedPacketList. Responses arrive in updateUi(RedpacketResponseDto),
 * which replaces or extends datas depending on page and shows a shared empty view when nothing is
 * loaded. Tapping a row opens RedpacketDetailsActivity with that row's ids as extras.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.RedpacketDetailsResponseDto;
import com.GaldeRio.kekemei.bean.RedpacketResponseDto;
import com.GaldeRio.kekemei.decoupled.RedPacketControl;
import com.GaldeRio.kekemei.presenter.RedPacketPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.RedpacketAdapter;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description：红包列表
 */

public class RedpacketListActivity extends BaseActivity<RedPacketPresenterCompl> implements MaterialRefreshListener, RedPacketControl.IRedPacketView {

    private RecyclerView mRecycleView;
    private LinearLayout linear_content;
    private MaterialRefreshLayout mRefresh_layout;
    private View not_result_page;
    /**
     * 1-based page; onRefresh resets it and onRefreshLoadMore derives it from the row count.
     */
    private int page = 1;
    private List<RedpacketResponseDto.RedpacketResponse> datas;
    private RedpacketAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_redpacket_list;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new RedPacketPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_redpacket, null);
        linear_content = (LinearLayout) findViewById(R.id.linear_content);
        mRefresh_layout = (MaterialRefreshLayout) findViewById(R.id.mRefresh_layout);
        mRecycleView = (RecyclerView) findViewById(R.id.mRecycleView);
        mRefresh_layout.setMaterialRefreshListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRefresh_layout.setLoadMore(true);// 设置上拉加载更多
        not_result_page = getNotResultPage(R.drawable.icon_redpacket_noresult, "哇哦~\n一个红包也没抢到");
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // The first argument is the saved "all_store" value, or 2 when none is saved; every
        // request here uses the same expression.
        mPresenter.storeRedPacketList(BaseApp.getInt("all_store", 2), page);

        datas = new ArrayList<>();
        adapter = new RedpacketAdapter(this, datas, R.layout.item_redpacket, mPresenter);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // These two keys are the extras RedpacketDetailsActivity reads in its
                // initStaticData.
                bundle.putString("store_id", datas.get(position).getStore_id());
                bundle.putString("ctm_id", datas.get(position).getCtm_id());
                startActivity(RedpacketDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void updateUi(RedpacketResponseDto redpacketResponseDto) {
        // Page 1 replaces the list instead of appending to it.
        if (page == 1) {
            datas.clear();
        }
        if (redpacketResponseDto.getData() != null) {
            // The empty view is removed here when data is non-null; the null branch removes it
            // before adding it again.
            linear_content.removeView(not_result_page);
            if (redpacketResponseDto.getData().size() > 0) {
                mRefresh_layout.setVisibility(View.VISIBLE);
                datas.addAll(redpacketResponseDto.getData());
                adapter.notifyDataSetChanged();
            } else {
                // An empty later page keeps the rows already shown; the empty view appears only
                // when nothing has been loaded.
                if (datas.size() <= 0) {
                    mRefresh_layout.setVisibility(View.GONE);
                    linear_content.setGravity(Gravity.CENTER);
                    linear_content.addView(not_result_page);
                }
            }
        } else {
            // A null data object also shows the empty view only when no rows are loaded.
            if (datas.size() <= 0) {
                mRefresh_layout.setVisibility(View.GONE);
                linear_content.setGravity(Gravity.CENTER);
                // Removing first keeps addView from failing when the empty view is still attached
                // from an earlier response.
                linear_content.removeView(not_result_page);
                linear_content.addView(not_result_page);
            }
        }
    }

    @Override
    public void updateUi(RedpacketDetailsResponseDto redpacketDetailsResponseDto) {

    }

    @Override
    public void onfinish() {

    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        page = 1;
        mPresenter.storeRedPacketList(BaseApp.getInt("all_store", 2), page);
        // Called right after the request, before its response reaches updateUi.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        if (datas.size() > 0 && datas.size() % 10 == 0) {
            // The page is recomputed from the row count instead of incremented: 30 rows give page
            // 4. Only full multiples of 10 trigger a request.
            page = datas.size() / 10 + 1;
            mPresenter.storeRedPacketList(BaseApp.getInt("all_store", 2), page);
        }
        // The spinner is stopped here at once, since updateUi in this class never stops it.
        materialRefreshLayout.finishRefreshLoadMore();
    }

}
