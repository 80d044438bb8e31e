/*
 * Shows the completed orders, status 10 per the code's comment, as a paged, pull-to-refresh list.
 * Its adapter also gets the presenter. Views, the refresh listener and the placeholder are set up
 * in initView, and the list and adapter in initData. Every load sets lastId and then calls
 * getData, and updateOrderUI either replaces the list (lastId 0) or appends to it. Beyond the
 * other lists, the no-argument updateOrderUI sends a further presenter request, and an activity
 * result of 200 reloads the list.
 */
package com.GaldeRio.kekemei.ui.order;

import android.content.Intent;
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
import com.GaldeRio.kekemei.ui.adapter.AlreadyCompleteAdapter;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AlreadyCompleteFragment extends BaseFragment<OrderManagerPresenterCompl> implements IOrderControl.IOrderView, MaterialRefreshListener {
    private AlreadyCompleteAdapter adapter;
    private List<OrderManagerResponse.OrderManagerResponseDto> mDatas;
    private RecyclerView mRecycleView;
    private LinearLayout linear_content;
    /**
     * -1 only until the first onResume sets it to 0. After that it is 0 for a fresh load, or the
     * id of the last loaded order.
     */
    private int lastId = -1;
    private View not_result_page;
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
        // Turns on the load-more gesture so onRefreshLoadMore can fetch the next page.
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
        // mPresenter is passed to the adapter here, so createPresenter in initView must already
        // have run, or the adapter gets null.
        adapter = new AlreadyCompleteAdapter(mActivity, mDatas, R.layout.item_allorder, mPresenter);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // Only the order id is sent to OrderDetailsActivity, with no index extra.
                bundle.putInt("order_id", mDatas.get(position).getId());
                startActivity(OrderDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the cursor before getData, which sends the current lastId unchanged.
        lastId = 0;
        getData();
    }

    public void getData() {
        // Callers pick lastId beforehand: 0 reloads from the top, and a row id continues after
        // that row.
        mPresenter.getAllOrderList(lastId, 10); // 10:已完成
    }

    @Override
    public void updateOrderUI(OrderManagerResponse OrderManagerResponse) {
        // Called for every answer, null included, so the load-more spinner always ends.
        mRefresh_layout.finishRefreshLoadMore();
        // When lastId is 0 the old rows are dropped, so a reload shows only the new page.
        if (lastId == 0) {
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }
        if (OrderManagerResponse != null) {
            // Removed before any addView, so the placeholder never ends up with two parents.
            linear_content.removeView(not_result_page);
            if (OrderManagerResponse.getData() != null && OrderManagerResponse.getData().size() > 0) {
                mRefresh_layout.setVisibility(View.VISIBLE);
                mDatas.addAll(OrderManagerResponse.getData());
                adapter.notifyDataSetChanged();
            } else {
                // An empty page shows the placeholder only if the list is still empty; earlier
                // rows stay.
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
        // Requests a child order list with the current cursor and 4 as the second argument.
        mPresenter.getChildOrderList(lastId, 4);
    }

    @Override
    public void onfinish() {

    }
    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        lastId = 0;
        getData();
        // The pull spinner is closed as soon as the request goes out.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // More is fetched only when the row count is a nonzero multiple of 10. With 10 rows,
        // lastId becomes the 10th row's id; with 4 rows the spinner is simply stopped.
        if (mDatas.size() > 0 && mDatas.size() % 10 == 0) {
            lastId = mDatas.get(mDatas.size() - 1).getId();
            getData();
        } else {
            materialRefreshLayout.finishRefreshLoadMore();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 200 reloads using whatever lastId holds: 0 replaces the list, and a row
        // id appends after that row.
        if (resultCode == 200)
            getData();
    }
}
