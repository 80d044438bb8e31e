/*
 * Lists the orders a user has bought, fetched through BoughtOrderPresenterCompl with the store_id
 * and staff_id extras, and lets the user pick one to return to the caller. Picking an order whose
 * product type is 4 opens BoughtProjectActivity with request code 200 to choose a project within
 * that order; other orders return at once. Either way the caller receives result code 53 with
 * order_id, item_name and item_id, because a result of 57 from BoughtProjectActivity is passed
 * back as 53. An empty order list overlays a no-result page that offers a way to buy.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.BoughtOrderResponse;
import com.GaldeRio.kekemei.bean.BoughtProjectResponse;
import com.GaldeRio.kekemei.decoupled.BoughtOrderControl;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.presenter.BoughtOrderPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.BoughtOrderAdapter;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BoughtOrderActivity extends BaseActivity<BoughtOrderPresenterCompl> implements MaterialRefreshListener, BoughtOrderControl.IBoughtOrderView {
    private RecyclerView rv_orderlist;
    private MaterialRefreshLayout refresh_layout;
    private BoughtOrderAdapter adapter;
    private List<BoughtOrderResponse.BoughtOrderResponseDto> mDatas;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nought_order;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new BoughtOrderPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_boughtorder, null);
        refresh_layout = (MaterialRefreshLayout) findViewById(R.id.refresh_layout);
        rv_orderlist = (RecyclerView) findViewById(R.id.rv_orderlist);
        // Pull-to-refresh and load-more are both enabled, but the listener callbacks below end
        // each gesture at once without fetching again.
        refresh_layout.setLoadMore(true);
        refresh_layout.setMaterialRefreshListener(this);
        rv_orderlist.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Without extras no request is made here, and the list stays empty.
        if (intent.getExtras() != null) {
            mPresenter.boughtOrder(intent.getExtras().getString("store_id"), intent.getExtras().getString("staff_id"));
        }
        mDatas = new ArrayList<>();
        adapter = new BoughtOrderAdapter(this, mDatas, R.layout.item_boughtorder);
        rv_orderlist.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // A type 4 order needs a second pick, so its order id and product id go to
                // BoughtProjectActivity with yuyue_id fixed to "0".
                if (mDatas.get(position).getOrd_pro().getType() == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pro_id", mDatas.get(position).getOrd_pro().getPro_id());
                    bundle.putString("order_id", mDatas.get(position).getId());
                    bundle.putString("yuyue_id", "0");
                    startActivityForResult(BoughtProjectActivity.class, bundle, 200);
                } else {
                    // Other types return directly: result 53 carries the order id, plus the
                    // product's name and id as item_name and item_id.
                    Intent intent = new Intent();
                    intent.putExtra("order_id", mDatas.get(position).getId());
                    intent.putExtra("item_name", mDatas.get(position).getOrd_pro().getName());
                    intent.putExtra("item_id", mDatas.get(position).getOrd_pro().getPro_id());
                    setResult(53, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 57 is handled, whatever the requestCode. BoughtProjectActivity returns
        // 57 with item_id, item_name and order_id, and that same Intent is handed back to this
        // screen's caller as 53.
        if (resultCode==57) {
            setResult(53, data);
            finish();
        }
    }

    @Override
    public void onfinish() {

    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        materialRefreshLayout.finishRefreshLoadMore();
    }

    @Override
    public void updateUi(BoughtOrderResponse boughtOrderResponse) {
        // A null data list does nothing. A non-empty list is appended to the adapter, so a second
        // response would add to the rows already shown.
        if (boughtOrderResponse.getData() != null) {
            if (boughtOrderResponse.getData().size() > 0) {
                adapter.addAllItem(boughtOrderResponse.getData());
            } else {
                // The no-result view is added over the existing content, with MATCH_PARENT in both
                // directions.
                View view = getNotResultPage(R.layout.btn_notresult_page, R.drawable.icon_nulldata, "您还没有购买过项目呢");
                addContentView(view, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Button btn_buy = (Button) view.findViewById(R.id.btn_buy);
                btn_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // StackManager.popTopActivitys is called with HomeActivity.class before
                        // ProjectMoreActivity is opened with type 0.
                        StackManager.getInstance().popTopActivitys(HomeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        startActivity(ProjectMoreActivity.class, bundle);
                    }
                });
                }
        }
    }

    /**
     * Project responses are used by BoughtProjectActivity; this screen ignores them.
     */
    @Override
    public void updateUi(BoughtProjectResponse boughtProjectResponse) {

    }
}
