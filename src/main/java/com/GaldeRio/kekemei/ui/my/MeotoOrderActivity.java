/*
 * Shows the offline imported orders in a pull-to-refresh list that the presenter fills page by
 * page, with pages taken to hold 10 orders. The first page is requested on start. updateUi
 * receives each page, replacing the list when page is 1 and appending otherwise, and shows an
 * empty-state view when nothing was ever loaded. Loading more works out the next page number from
 * the list size.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.bean.OtoOrderRecordResponse;
import com.GaldeRio.kekemei.bean.OtoOrderResponse;
import com.GaldeRio.kekemei.decoupled.MeOtoOrderControl;
import com.GaldeRio.kekemei.presenter.MeotoOrderPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.OtoOrderAdapter;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MeotoOrderActivity extends BaseActivity<MeotoOrderPresenterCompl>
        implements MaterialRefreshListener, MeOtoOrderControl.IMeOtoOrderView {
    private List<OtoOrderResponse.OtoOrderResponseDto> mDatas;
    private OtoOrderAdapter adapter;
    private MaterialRefreshLayout refresh_layout;
    private RecyclerView mRecycleView;
    /**
     * 1-based number of the last requested page; updateUi uses it to decide whether to replace or
     * append.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_otoorder;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();

        createPresenter(new MeotoOrderPresenterCompl(this));
        setTitleBar(txtTitle, "线下导入订单", null);

        refresh_layout = (MaterialRefreshLayout) findViewById(R.id.refresh_layout);
        mRecycleView = (RecyclerView) findViewById(R.id.mRecycleView);

        refresh_layout.setLoadMore(true);
        refresh_layout.setMaterialRefreshListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        //初始化数据
        mDatas = new ArrayList<>();
        adapter = new OtoOrderAdapter(this, mDatas, R.layout.item_otoorder);
        mRecycleView.setAdapter(adapter);

        mPresenter.getOtoOrder(page);
    }

    @Override
    public void updateUi(List<OtoOrderResponse.OtoOrderResponseDto> otoOrderResponses) {
        // Page 1 replaces the list, and later pages append to it.
        if (page == 1) {
            mDatas.clear();
        }
        // A null list changes nothing; an empty one adds the empty-state page only when no order
        // was loaded before.
        if (otoOrderResponses != null) {
            if (otoOrderResponses.size() > 0) {
                mDatas.addAll(otoOrderResponses);
                adapter.notifyDataSetChanged();
            } else {
                if (mDatas.size() <= 0) {
                    addContentView(getNotResultPage(R.drawable.icon_otoorder_nodata, "暂无导入订单"),
                            new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
                }
            }
        }
    }

    @Override
    public void getOtoOrderRecord(List<OtoOrderRecordResponse.OtoOrderRecordResponseDto> otoOrderRecordResponseDtos) {

    }


    @Override
    public void onfinish() {

    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        // Pull-to-refresh only stops the spinner; no data is reloaded.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // Only a full last page of 10 suggests more orders exist: 20 orders requests page 3, while
        // 15 means the last page was short, so nothing is requested.
        if (mDatas.size() > 0 && mDatas.size() % 10 == 0) {
            page = mDatas.size() / 10 + 1;
            mPresenter.getOtoOrder(page);
        }
        materialRefreshLayout.finishRefreshLoadMore();
    }
}
