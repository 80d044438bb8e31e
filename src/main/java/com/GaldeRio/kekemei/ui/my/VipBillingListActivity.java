/*
 * Shows a paged list of billing entries for the store_id, ctm_id and vipid passed in the Intent,
 * filtered by an entry type picked from a popup under the title. Each request sends the type and
 * lastId, the id of the last entry already shown, with "0" meaning start from the first page.
 * updateUi clears the list when lastId is "0" and appends otherwise, and it switches between the
 * list and an empty-result view. Tapping an entry opens BillingDetailsActivity unless its type is
 * 3.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.BillingDetailsResponse;
import com.GaldeRio.kekemei.bean.BillingListResponse;
import com.GaldeRio.kekemei.bean.PopListData;
import com.GaldeRio.kekemei.decoupled.VipBillingControl;
import com.GaldeRio.kekemei.presenter.VipBillingPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.BillingListAdapter;
import com.GaldeRio.kekemei.ui.adapter.PopListAdapter;
import com.GaldeRio.kekemei.widget.pop.MyPopWindow;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: (用户账目列表界面)
 */
public class VipBillingListActivity extends BaseActivity<VipBillingPresenterCompl> implements MaterialRefreshListener, VipBillingControl.IVipBillingView {
    private TextView tv_title;
    private LinearLayout ll_notresult;
    private MaterialRefreshLayout mRefresh_layout;
    private RecyclerView mRecycleView;
    private List<PopListData> typeData;
    private PopListAdapter popAdapter;
    private List<BillingListResponse.BillingListResponseDto> mDatas;
    private BillingListAdapter adapter;
    /**
     * Paging cursor: "0" asks for the first page and makes updateUi clear old entries, while any
     * other value asks for entries after that id.
     */
    private String lastId = "0";
    private int type = 0;   //账目类型
    private String store_id;  //门店的id
    private String ctm_id;
    private String vipid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_billinglist;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new VipBillingPresenterCompl(this));
        setTitleBar(txtTitle, "", null);
        mRefresh_layout = findViewById(R.id.mRefresh_layout);
        mRecycleView = findViewById(R.id.mRecycleView);
        ll_notresult = findViewById(R.id.ll_notresult);
        mRefresh_layout.setLoadMore(true);
        mRefresh_layout.setMaterialRefreshListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // The first load runs only when the Intent carries extras; otherwise the list stays empty
        // until a type is picked.
        if (intent.getExtras() != null) {
            store_id = intent.getExtras().getString("store_id");
            ctm_id = intent.getExtras().getString("ctm_id");
            vipid = intent.getExtras().getString("vipid");
            mPresenter.vipBillingList(store_id, ctm_id, type, lastId, vipid);
        }

        // This local array hides the int field type inside this method, so the request above used
        // the field's initial value of 0.
        String[] type = getResources().getStringArray(R.array.poplist);
        typeData = new ArrayList<>();
        // Reads exactly the first three entries of R.array.poplist, so the array needs at least
        // three items; each entry's filter type is its index, 0 to 2.
        for (int i = 0; i < 3; i++) {
            PopListData data = new PopListData();
            data.setText(type[i]);
            data.setType(i);
            typeData.add(data);
        }

        //导航栏
        View view = LayoutInflater.from(this).inflate(R.layout.title_right_icon, null);
        txtTitle.setCustomTitle(view);
        tv_title = view.findViewById(R.id.tv_title);
        ImageView img_arrow = view.findViewById(R.id.img_arrow);
        img_arrow.setVisibility(View.VISIBLE);
        img_arrow.setBackgroundResource(R.drawable.icon_arrow_buttom);
        tv_title.setText(R.string.txt_title_billinglist);
        tv_title.setOnClickListener(this);

        mDatas = new ArrayList<>();

        adapter = new BillingListAdapter(this, mDatas, R.layout.item_billinglist);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                //类型为3的账目不跳转详情
                if (mDatas.get(position).getType() != 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mDatas.get(position).getId());
                    bundle.putInt("type", mDatas.get(position).getType());
                    startActivity(BillingDetailsActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_title:
                showPop();
                break;
        }
    }

    private void showPop() {
        if (typeData.size() > 0) {
            popAdapter = new PopListAdapter(this, typeData);
            MyPopWindow pop = new MyPopWindow(this, R.layout.pop_list, new int[]{R.id.mListView}, popAdapter);
            pop.iniPopWindow();
            pop.showPopupWindow(txtTitle);
            pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    type = typeData.get(position).getType();
                    tv_title.setText(typeData.get(position).getText());
                    //从第一页重新查询数据
                    lastId = "0";
                    mPresenter.vipBillingList(store_id, ctm_id, type, lastId, vipid);
                    pop.dismiss();
                }
            });
        }
    }

    @Override
    public void onfinish() {
    }

    //下拉刷新
    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        // Pull to refresh only ends the animation and requests no new data.
        materialRefreshLayout.finishRefresh();
    }

    //加载更多
    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // More is requested only when the count is a positive multiple of 10, treating the last
        // page as full. For example, 20 entries send the id of the 20th as lastId, while 15
        // entries request nothing.
        if (mDatas.size() > 0 && mDatas.size() % 10 == 0) {
            lastId = mDatas.get(mDatas.size() - 1).getId();
            mPresenter.vipBillingList(store_id, ctm_id, type, lastId, vipid);
        }
        materialRefreshLayout.finishRefreshLoadMore();
    }

    @Override
    public void updateUi(BillingListResponse billingListResponse) {
        // A lastId of "0" marks a fresh query, so the old entries are cleared before the new ones
        // are appended.
        if (lastId.equals("0")) {
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }

        if (billingListResponse.getData() != null) {
            //有数据时显示列表,否则显示无结果
            if (billingListResponse.getData().size() > 0) {
                mRefresh_layout.setVisibility(View.VISIBLE);
                ll_notresult.setVisibility(View.GONE);
                mDatas.addAll(billingListResponse.getData());
                adapter.notifyDataSetChanged();
            } else if (mDatas.isEmpty()) {
                mRefresh_layout.setVisibility(View.GONE);
                ll_notresult.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateUi(BillingDetailsResponse billingDetailsResponse) {

    }
}
