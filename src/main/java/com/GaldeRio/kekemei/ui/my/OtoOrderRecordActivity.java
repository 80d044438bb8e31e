/*
 * Shows a card-usage record list for the item whose "id" arrives in the launch intent, loading
 * more pages as the user scrolls. initStaticData reads the id, attaches the adapter and requests
 * page 1. onRefreshLoadMore asks for the next page only when the list looks full.
 * getOtoOrderRecord merges each reply into mDatas and refreshes the adapter. The page field is
 * shared state between these two methods.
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
import com.GaldeRio.kekemei.ui.adapter.OtoOrderRecorfAdapter;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 耗卡记录列表
 */

public class OtoOrderRecordActivity extends BaseActivity<MeotoOrderPresenterCompl> implements MaterialRefreshListener, MeOtoOrderControl.IMeOtoOrderView {

    private MaterialRefreshLayout refresh_layout;
    private RecyclerView mRecycleView;
    /**
     * The number of the last page requested. It starts at 1 and only goes up, in
     * onRefreshLoadMore.
     */
    private int page = 1;
    private OtoOrderRecorfAdapter adapter;
    private List<OtoOrderRecordResponse.OtoOrderRecordResponseDto> mDatas;
    /**
     * The record owner's id, read from the intent extras. Every page request uses it.
     */
    private int id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_otoorder;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new MeotoOrderPresenterCompl(this));
        setTitleBar(txtTitle, "耗卡记录", null);
        refresh_layout = (MaterialRefreshLayout) findViewById(R.id.refresh_layout);
        mRecycleView = (RecyclerView) findViewById(R.id.mRecycleView);
        refresh_layout.setLoadMore(true);
        refresh_layout.setMaterialRefreshListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Requires the launch intent to carry extras; an int "id" missing from them reads as 0.
        id = intent.getExtras().getInt("id");
        mDatas = new ArrayList<>();
        adapter = new OtoOrderRecorfAdapter(this, mDatas, R.layout.item_order_record);
        mRecycleView.setAdapter(adapter);
        mPresenter.getOtoOrderRecord(id,page);
    }

    @Override
    public void updateUi(List<OtoOrderResponse.OtoOrderResponseDto> mDatas) {

    }

    @Override
    public void getOtoOrderRecord(List<OtoOrderRecordResponse.OtoOrderRecordResponseDto> mDataList) {
        // Clearing happens only when the page is 1. Later pages are added after the existing rows.
        if (page == 1){
            mDatas.clear();
        }
        if (mDataList != null) {
            if (mDataList.size() > 0) {
                mDatas.addAll(mDataList);
                adapter.notifyDataSetChanged();
            }else{
                // An empty reply shows the "no records" page only when nothing is listed yet. An
                // empty later page leaves the rows that are already shown.
                if (mDatas.size() <= 0){
                    addContentView(getNotResultPage(R.drawable.icon_orderrecord_nodata, "暂无耗卡记录"), new LinearLayoutCompat.LayoutParams(-1,-1));
                }
            }
        }
    }

    @Override
    public void onfinish() {

    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        // Pull-to-refresh only ends the animation. It does not reset page or request data again.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // Loads more only when the list holds a nonzero multiple of 10 rows. For example, 10 rows
        // after page 1 sets page to 2 and fetches it; 15 rows fetches nothing.
        if (mDatas.size() > 0 && mDatas.size() % 10 ==0) {
            page++;
            mPresenter.getOtoOrderRecord(id,page);
        }
        // The load-more indicator is always ended right away, without waiting for the reply.
        materialRefreshLayout.finishRefreshLoadMore();
    }
}
