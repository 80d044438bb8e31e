/*
 * Shows the cancelled orders as a paged, pull-to-refresh list; status 0 is the cancelled value,
 * per the code's own comment. initView wires the views, the refresh listener and the placeholder.
 * initData builds mDatas and its adapter. onResume, onRefresh and onRefreshLoadMore first set
 * lastId and then call getData, which sends whatever lastId holds. updateOrderUI then clears the
 * list when lastId is 0, or appends to it otherwise, and shows the placeholder if the list stays
 * empty.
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
import com.GaldeRio.kekemei.ui.adapter.AlreadyCannelAdapter;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 已取消
 */
public class AlreadyCannelFragment extends BaseFragment<OrderManagerPresenterCompl> implements IOrderControl.IOrderView, MaterialRefreshListener {

    private RecyclerView mRecycleView;
    private AlreadyCannelAdapter adapter;
    private List<OrderManagerResponse.OrderManagerResponseDto> mDatas;
    private LinearLayout linear_content;
    private View not_result_page;
    /**
     * Starts at -1, but onResume sets it to 0 before the first request, so the first answer
     * replaces the list. Afterwards it is 0 or the id of the last loaded order.
     */
    private int lastId = -1;
    private MaterialRefreshLayout mRefresh_layout;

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
        // Enables the load-more gesture that calls onRefreshLoadMore.
        mRefresh_layout.setLoadMore(true);
        // 初始化空白页面
        not_result_page = getNotResultPage(R.drawable.icon_nulldata,
                getString(R.string.txt_not_resutlt_title), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 点击空白页面事件
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        startActivity(ProjectMoreActivity.class,bundle);
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mDatas = new ArrayList<>();
        adapter = new AlreadyCannelAdapter(mActivity, mDatas, R.layout.item_allorder);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("order_id", mDatas.get(position).getId());
                // Index 4 goes to the details screen along with the tapped row's order id, which
                // mDatas provides by adapter position.
                bundle.putInt("index", 4);
                startActivity(OrderDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must come before getData, because getData does not reset the cursor itself.
        lastId = 0;
        getData();
    }

    public void getData() {
        // Callers set lastId first: 0 for a fresh first page, or the id of the last row for the
        // next page.
        mPresenter.getAllOrderList(lastId, 0); //0:已取消
    }

    @Override
    public void updateOrderUI(OrderManagerResponse OrderManagerResponse) {
        // Ends the load-more spinner for any answer, including null.
        mRefresh_layout.finishRefreshLoadMore();
        // A fresh load (lastId 0) empties the list before the new rows are added.
        if (lastId == 0) {
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }
        if (OrderManagerResponse != null) {
            // Taken out first so the later addView never hits a view that already has a parent.
            linear_content.removeView(not_result_page);
            if (OrderManagerResponse.getData() != null && OrderManagerResponse.getData().size() > 0) {
                mRefresh_layout.setVisibility(View.VISIBLE);
                mDatas.addAll(OrderManagerResponse.getData());
                adapter.notifyDataSetChanged();
            } else {
                // An empty page after rows are already shown keeps them; only an empty list brings
                // back the placeholder.
                if (mDatas.size() <= 0) {
                    mRefresh_layout.setVisibility(View.GONE);
                    linear_content.setGravity(Gravity.CENTER);
                    linear_content.addView(not_result_page);
                }
            }
        }
    }

    @Override
    public void updateOrderUI(int index) {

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
        // Stops the pull spinner right after sending the request; the answer does not wait on it.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // Asks for more only when the row count is a nonzero multiple of 10. For example, 30 rows
        // sets lastId to the 30th row's id, while 7 rows just ends the spinner.
        if (mDatas.size() > 0 && mDatas.size() % 10 == 0) {
            lastId = mDatas.get(mDatas.size() - 1).getId();
            getData();
        } else {
            materialRefreshLayout.finishRefreshLoadMore();
        }
    }
}
