/*
 * Shows one list of orders in a pull-to-refresh RecyclerView, loaded by calling the presenter's
 * getAllOrderList with status argument 1. initView finds the views, sets the refresh listener and
 * builds the empty-result page. initData then creates the adapter over mDatas, which the adapter,
 * the row click handler and the load-more check all share. onResume and pull-down set lastId to 0
 * so the next response replaces the rows, and load-more sets it to the last row's id so the
 * response is appended. When nothing is left to show, the empty-result page takes the list's
 * place.
 */
package com.GaldeRio.kekemei.ui.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseFragment;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.OrderManagerResponse;
import com.GaldeRio.kekemei.decoupled.IOrderControl;
import com.GaldeRio.kekemei.presenter.OrderManagerPresenterCompl;
import com.GaldeRio.kekemei.ui.ProjectMoreActivity;
import com.GaldeRio.kekemei.ui.adapter.WaitPayOrderAdapter;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WaitPayFragment extends BaseFragment<OrderManagerPresenterCompl> implements IOrderControl.IOrderView, MaterialRefreshListener {

    private RecyclerView mRecycleView;

    private MaterialRefreshLayout mRefresh_layout;

    /**
     * Rows shown in the list; updates clear or extend this same list in place and then notify the
     * adapter.
     */
    private List<OrderManagerResponse.OrderManagerResponseDto> mDatas;

    private WaitPayOrderAdapter adapter;
    private LinearLayout linear_content;

    /**
     * Paging cursor sent with each request; 0 asks for the start and makes updateOrderUI drop
     * existing rows, a row id asks for the rows after it. onResume sets it to 0 before the first
     * request.
     */
    private int lastId = -1;

    private View not_result_page;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_allorder;
    }

    @Override
    protected void initView() {
        super.initView();
        createPresenter(new OrderManagerPresenterCompl(mActivity));
        mRecycleView = (RecyclerView) findViewById(R.id.mRecycleView);
        linear_content = (LinearLayout) findViewById(R.id.linear_content);
        mRefresh_layout = (MaterialRefreshLayout) findViewById(R.id.mRefresh_layout);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRefresh_layout.setMaterialRefreshListener(this);
        mRefresh_layout.setLoadMore(true);
        // Built once and then attached to or detached from linear_content by updateOrderUI;
        // tapping it opens ProjectMoreActivity with type 0.
        not_result_page = getNotResultPage(R.drawable.icon_nulldata,getString(R.string.txt_not_resutlt_title),new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putInt("type",0);
                startActivity(ProjectMoreActivity.class,bundle);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mDatas = new ArrayList<>();
        // Uses mRecycleView, which initView looks up, so this depends on initView having already
        // run.
        adapter = new WaitPayOrderAdapter(mActivity, mDatas, R.layout.item_allorder);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle=new Bundle();
                // position indexes mDatas directly; the detail screen gets the row's id as
                // order_id and index 1.
                bundle.putInt("order_id",mDatas.get(position).getId());
                bundle.putInt("index", 1);
                startActivity(OrderDetailsActivity.class,bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting on every resume makes returning to this screen reload the list from the start
        // instead of appending to it.
        lastId = 0;
        getData();
    }

    private void getData() {
        mPresenter.getAllOrderList(lastId,1);
    }

    @Override
    public void updateOrderUI(OrderManagerResponse orderManagerResponse) {
        // The load-more indicator is stopped for every response, null included.
        mRefresh_layout.finishRefreshLoadMore();
        if(lastId==0){
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }
        if (orderManagerResponse != null) {
            // Detaching first means the addView below never finds the page already attached.
            linear_content.removeView(not_result_page);
            if (orderManagerResponse.getData() != null && orderManagerResponse.getData().size() > 0) {
                mRefresh_layout.setVisibility(View.VISIBLE);
                mDatas.addAll(orderManagerResponse.getData());
                adapter.notifyDataSetChanged();
            }else if(mDatas.size()<=0){
                mRefresh_layout.setVisibility(View.GONE);
                linear_content.setGravity(Gravity.CENTER);
                linear_content.addView(not_result_page);
            }
        }

    }

    @Override
    public void updateOrderUI(int pos) {

    }

    @Override
    public void updateOrderUI() {
    }

    @Override
    public void onfinish() {

    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        lastId = 0;
        getData();
        // finishRefresh runs right after the request is issued, so the pull-down indicator stops
        // before the response arrives.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // Fetches more only when the row count is a positive multiple of ten: with 20 rows lastId
        // becomes the 20th row's id and the response is appended; with 0 or 15 rows the indicator
        // just stops.
        if (mDatas.size() > 0 && mDatas.size() % 10 == 0) {
            lastId = mDatas.get(mDatas.size() - 1).getId();
            getData();
        } else {
            materialRefreshLayout.finishRefreshLoadMore();
        }
    }

}
