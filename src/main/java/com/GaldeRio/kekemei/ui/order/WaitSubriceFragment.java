/*
 * Shows one list of orders in a pull-to-refresh RecyclerView, loaded by calling the presenter's
 * getAllOrderList with status argument 2. initView creates the presenter and wires the views, and
 * initData builds the adapter over mDatas and hands it the presenter. onResume and pull-down set
 * lastId to 0 so the response replaces the rows, and load-more sets it to the last row's id so the
 * response is appended. updateOrderUI(int) reloads the list and opens OrderEvaluateActivity for
 * the given row. When no rows remain, an empty-result page takes the list's place.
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
import com.GaldeRio.kekemei.ui.adapter.WaitSubriceOrderAdapter;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WaitSubriceFragment extends BaseFragment<OrderManagerPresenterCompl> implements IOrderControl.IOrderView, MaterialRefreshListener{

	private RecyclerView mRecycleView;

	private MaterialRefreshLayout mRefresh_layout;
	
	/**
	 * Rows shown in the list; updates clear or extend this same list in place and then notify the
	 * adapter.
	 */
	private List<OrderManagerResponse.OrderManagerResponseDto> mDatas;
	
	private WaitSubriceOrderAdapter adapter;

	/**
	 * Paging cursor sent with each request; 0 requests the start and makes updateOrderUI drop
	 * existing rows, a row id requests the rows after it.
	 */
	private int lastId=-1;
	
	private LinearLayout linear_content;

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
		// The adapter takes mPresenter, so this relies on createPresenter in initView having run
		// first.
		adapter = new WaitSubriceOrderAdapter(mActivity, mDatas, R.layout.item_allorder,mPresenter);
		mRecycleView.setAdapter(adapter);
		adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {
				Bundle bundle=new Bundle();
				// The detail screen gets the row's id as order_id and index 2; position indexes
				// mDatas directly.
				bundle.putInt("order_id",mDatas.get(position).getId());
				bundle.putInt("index", 2);
				startActivity(OrderDetailsActivity.class,bundle);
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume restarts from the first page, so the list is reloaded rather than appended
		// to.
		lastId = 0;
		getData();
	}

	private void getData() {
		mPresenter.getAllOrderList(lastId,2);
	}
	@Override
	public void updateOrderUI(OrderManagerResponse orderManagerResponse) {
		// The load-more indicator is stopped for every response, null included.
		mRefresh_layout.finishRefreshLoadMore();
		// lastId 0 marks a first-page request, so the old rows are dropped before new ones arrive.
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
		lastId = 0;
		// This fetch reloads the status 2 list through the getData() request and
		// runs asynchronously.
		getData();
		// Every extra is read from row pos of mDatas, and the staff name and photo need that row's
		// getStaff() to be non-null.
		Intent intent = new Intent(mActivity, OrderEvaluateActivity.class);
		intent.putExtra("order_id", mDatas.get(pos).getOrder_id());
		intent.putExtra("yuyue_id", mDatas.get(pos).getId());
		intent.putExtra("staff_id", mDatas.get(pos).getStaff_id());
		intent.putExtra("staff_name", mDatas.get(pos).getStaff().getStaff_name());
		intent.putExtra("staff_photo", mDatas.get(pos).getStaff().getStaff_photo());
		intent.putExtra("item_id", mDatas.get(pos).getItem_id());
		intent.putExtra("store_id", mDatas.get(pos).getStore_id());
		mActivity.startActivity(intent);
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
		// finishRefresh runs right after the request is issued, so the indicator stops before the
		// response arrives.
		materialRefreshLayout.finishRefresh();
	}

	@Override
	public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
		// More is fetched only for a positive multiple of ten rows: with 30 rows lastId becomes
		// the 30th row's id and the response is appended; with 0 or 12 rows the indicator just
		// stops.
		if (mDatas.size() > 0 && mDatas.size() % 10 == 0) {
			lastId = mDatas.get(mDatas.size() - 1).getId();
			getData();
		} else {
			materialRefreshLayout.finishRefreshLoadMore();
		}
	}

}
