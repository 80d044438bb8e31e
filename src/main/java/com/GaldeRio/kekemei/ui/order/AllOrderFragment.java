/*
 * Shows a paged, pull-to-refresh list of orders loaded through the presenter, and swaps in a
 * placeholder view when nothing comes back. initView finds the views, registers this class as the
 * refresh listener and builds the placeholder. initData creates mDatas and the adapter that reads
 * it. Each request goes through getAllOrderList with lastId as the cursor, and the answer comes
 * back through updateOrderUI(OrderManagerResponse). lastId is the shared state here: 0 makes the
 * answer replace the list, and any other value makes it append.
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
import com.GaldeRio.kekemei.ui.adapter.AllOrderAdapter;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AllOrderFragment extends BaseFragment<OrderManagerPresenterCompl> implements IOrderControl.IOrderView, MaterialRefreshListener {

    private RecyclerView mRecycleView;
    private AllOrderAdapter adapter;
    private List<OrderManagerResponse.OrderManagerResponseDto> mDatas;
    private LinearLayout linear_content;
    private View not_result_page;
    private MaterialRefreshLayout mRefresh_layout;
    /**
     * Paging cursor. 0 asks for the first page and tells updateOrderUI to clear the list first;
     * any other value is the id of the last loaded order.
     */
    private int lastId = 0;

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
        // Without this, onRefreshLoadMore is never triggered and only the first page can be
        // reached.
        mRefresh_layout.setLoadMore(true);
        // 初始化空白页面
        not_result_page = getNotResultPage(R.drawable.icon_nulldata,
                getString(R.string.txt_not_resutlt_title), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 点击空白页面事件
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        startActivity(ProjectMoreActivity.class, bundle);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the first page, so coming back from another screen shows
        // current orders.
        getData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // updateOrderUI fills and clears this list only in place. Item clicks index into it by
        // adapter position, so it must stay in step with what the adapter shows.
        mDatas = new ArrayList<>();
        adapter = new AllOrderAdapter(mActivity, mDatas, R.layout.item_allorder);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped row's order id, plus index 0, goes to OrderDetailsActivity.
                bundle.putInt("order_id", mDatas.get(position).getId());
                bundle.putInt("index", 0);
                startActivity(OrderDetailsActivity.class, bundle);
            }
        });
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
    public void updateOrderUI(OrderManagerResponse OrderManagerResponse) {
        // Runs on every answer, a null one included, so the load-more spinner does not stay up.
        mRefresh_layout.finishRefreshLoadMore();
        // A first-page answer drops the old rows before adding new ones; a load-more answer keeps
        // them.
        if (lastId == 0) {
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }
        if (OrderManagerResponse != null) {
            // Removing the placeholder first stops it from being added twice, since adding a view
            // that already has a parent throws.
            linear_content.removeView(not_result_page);
            if (OrderManagerResponse.getData() != null && OrderManagerResponse.getData().size() > 0) {
                mRefresh_layout.setVisibility(View.VISIBLE);
                mDatas.addAll(OrderManagerResponse.getData());
                adapter.notifyDataSetChanged();
            } else {
                // The placeholder shows only when nothing is loaded at all. With 10 rows shown, an
                // empty load-more page leaves the list as it is.
                if (mDatas.size() <= 0) {
                    mRefresh_layout.setVisibility(View.GONE);
                    linear_content.setGravity(Gravity.CENTER);
                    linear_content.addView(not_result_page);
                }
            }
        }
    }

    public void getData() {
        lastId = 0;
        // This getData resets lastId itself and always passes 100 as the second argument.
        mPresenter.getAllOrderList(lastId, 100);
    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        lastId = 0;
        mPresenter.getAllOrderList(lastId, 100);
        // finishRefresh runs as soon as the request is sent, not when the answer arrives.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // A nonzero multiple of 10 rows is taken to mean more may follow. With 20 rows, lastId
        // becomes the id of the 20th row and the next page is requested; with 13 rows the spinner
        // just stops.
        if (mDatas.size() > 0 && mDatas.size() % 10 == 0) {
            lastId = mDatas.get(mDatas.size() - 1).getId();
            mPresenter.getAllOrderList(lastId, 100);
        } else {
            materialRefreshLayout.finishRefreshLoadMore();
        }
    }
}
