/*
 * Lists bookings waiting for a review, with pull-to-refresh and load-more paging through the
 * presenter. lastId is the paging cursor shared by all methods: 0 asks for the first page and
 * makes updateOrderUI clear the list first. Any other value is the id of the last row already
 * shown, and the response is appended. Each onResume and each pull restarts at the first page. An
 * empty result with nothing loaded swaps the list for a no-result view whose button opens
 * ProjectMoreActivity with type 0.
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
import com.GaldeRio.kekemei.ui.adapter.WaitEvaluateOrderAdapter;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WaitEvaluateFragment extends BaseFragment<OrderManagerPresenterCompl>
        implements IOrderControl.IOrderView, MaterialRefreshListener {

    private RecyclerView mRecycleView;
    private LinearLayout linear_content;
    private MaterialRefreshLayout mRefresh_layout;
    private WaitEvaluateOrderAdapter adapter;
    private List<OrderManagerResponse.OrderManagerResponseDto> mDatas;
    /**
     * This value stays -1 only until onResume first resets it to 0.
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
        // The no-result view is created once and is then added to or removed from linear_content
        // as results change.
        not_result_page = getNotResultPage(
                R.drawable.icon_nulldata,
                getString(R.string.txt_not_resutlt_title),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        startActivity(ProjectMoreActivity.class, bundle);
                    }
                });
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        mDatas = new ArrayList<>();
        adapter = new WaitEvaluateOrderAdapter(mActivity, mDatas, R.layout.item_allorder);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped row supplies order_id and its own id as yuyue_id, while index is
                // fixed at 4 for this list.
                bundle.putInt("order_id", mDatas.get(position).getOrder_id());
                bundle.putInt("yuyue_id", mDatas.get(position).getId());
                bundle.putInt("index",4);
                startActivity(OrderDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this page always reloads from the first page.
        lastId = 0;
        getData();
    }

    /**
     * 获取数据
     */
    public void getData() {
        // Status 8 asks for the bookings waiting for a review.
        mPresenter.getChildOrderList(lastId, 8);
    }

    @Override
    public void updateOrderUI(OrderManagerResponse orderManagerResponse) {
        mRefresh_layout.finishRefreshLoadMore();
        if (lastId == 0) {
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }
        // Beyond the first-page clear above, a null response changes nothing except ending the
        // load-more spinner.
        if (orderManagerResponse != null) {
            // Removing the view first keeps it from being added twice, since adding a view that
            // already has a parent throws IllegalStateException, while removing one that is not a
            // child does nothing.
            linear_content.removeView(not_result_page);
            if (orderManagerResponse.getData() != null && orderManagerResponse.getData().size() > 0) {
                mRefresh_layout.setVisibility(View.VISIBLE);
                mDatas.addAll(orderManagerResponse.getData());
                adapter.notifyDataSetChanged();
            } else {
                // The no-result view only appears when nothing at all is loaded; an empty
                // load-more page leaves the rows already shown visible.
                if (mDatas.size() <= 0) {
                    mRefresh_layout.setVisibility(View.GONE);
                    linear_content.setGravity(Gravity.CENTER);
                    linear_content.addView(not_result_page);
                }
            }
        }
    }

    /**
     * These IOrderView callbacks are left empty on this page.
     */
    @Override
    public void updateOrderUI(int type) {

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
        // The refresh spinner is closed right after the request is sent, without waiting for the
        // response; the load-more spinner is closed in updateOrderUI instead.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // A row count that is a positive multiple of 10 is taken to mean more rows may exist. With
        // 20 rows the request uses the id of row 20 as the cursor, while 15 rows or 0 rows just
        // end the spinner.
        if (mDatas.size() > 0 && mDatas.size() % 10 == 0) {
            lastId = mDatas.get(mDatas.size() - 1).getId();
            getData();
        } else {
            materialRefreshLayout.finishRefreshLoadMore();
        }
    }
}
