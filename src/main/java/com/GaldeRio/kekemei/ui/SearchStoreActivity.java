/*
 * Searches stores by keyword around the saved customer position, lists the results page by page,
 * and lets the user pick one. A keyboard search, pull-to-refresh and load-more all call the
 * presenter's searchStore with the stored longitude, latitude, the typed text and the page field.
 * Results come back through updateUi(SearchStoreRequestResponse), which adds them to mDatas, marks
 * the currently stored store and fills in a distance label. Tapping a row asks the presenter to
 * add that store, and the login-response callback then returns to HomeActivity. The listeners set
 * up in initStaticView use mDatas and adapter, which exist only after initStaticData has run.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.LocalStoreListResponseDto;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.SearchStoreRequestResponse;
import com.GaldeRio.kekemei.bean.StoreListResponseDto;
import com.GaldeRio.kekemei.decoupled.SwitchoverStoreControl;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.presenter.SwitchoverStorePresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.SearchStoreAdapter;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchStoreActivity extends BaseActivity<SwitchoverStorePresenterCompl> implements SwitchoverStoreControl.ISwitchoverStoreView, MaterialRefreshListener {

    private RecyclerView rv_storelist;
    private MaterialRefreshLayout mRefresh_layout;
    private EditText et_search;
    private TextView tv_cancel;
    /**
     * Backing list shared with the adapter. It is cleared on a new search or a first-page result
     * and appended on later pages, so its size also drives the load-more page number.
     */
    private List<SearchStoreRequestResponse.SearchStoreRequestDto> mDatas;
    /**
     * The 1-based page index sent with each search. A keyboard search or refresh resets it to 1,
     * and load-more recomputes it from the list size.
     */
    private int page = 1;
    private SearchStoreAdapter adapter;
    /**
     * Empty-state view that replaces the list inside ll_content when a search finds nothing at
     * all.
     */
    private View not_result_page;
    private LinearLayout ll_content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_searchstore;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new SwitchoverStorePresenterCompl(this));
        ll_content = findViewById(R.id.ll_content);
        et_search = findViewById(R.id.et_search);
        tv_cancel = findViewById(R.id.tv_cancel);
        rv_storelist = findViewById(R.id.rv_storelist);
        mRefresh_layout = findViewById(R.id.mRefresh_layout);
        mRefresh_layout.setMaterialRefreshListener(this);
        mRefresh_layout.setLoadMore(true);
        not_result_page = getNotResultPage("相关内容还未出现在地球上");
        rv_storelist.setLayoutManager(new LinearLayoutManager(this));
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; returning false for any other
                // action leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new keyword starts from page 1 with an emptied list, so old results never
                    // show under the new search.
                    page = 1;
                    mDatas.clear();
                    adapter.notifyDataSetChanged();
                    mPresenter.searchStore(BaseApp.getString("custom_longitude", "0.0"), BaseApp.getString("custom_latitude", "0.0"), et_search.getText().toString(), page);
                    return true;
                }
                return false;
            }
        });
        tv_cancel.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        mDatas = new ArrayList<>();
        adapter = new SearchStoreAdapter(this, mDatas, R.layout.item_searchstore);
        rv_storelist.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mDatas directly, which holds because the adapter was built on
                // this same list.
                mPresenter.addStore(mDatas.get(position).getId());
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * Required by the view interface; this screen does nothing with this result, nor with the
     * other empty overloads and onfinish below.
     */
    @Override
    public void updateUi(StoreListResponseDto storeListResponseDto) {

    }

    @Override
    public void updateUi(SearchStoreRequestResponse searchStoreRequestResponse) {
        // Page 1 replaces the list rather than adding to it, which also covers refresh: onRefresh
        // resets page without clearing the list.
        if (page == 1) {
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }
        // Dropped first so it is never added twice; adding a view that already has a parent
        // throws.
        ll_content.removeView(not_result_page);
        if (searchStoreRequestResponse.getData() != null) {
            if (searchStoreRequestResponse.getData().size() > 0) {
                mRefresh_layout.setVisibility(View.VISIBLE);
                mDatas.addAll(searchStoreRequestResponse.getData());
                // The loop walks the whole list, not just the new page, so earlier rows are
                // re-marked and their distances recomputed on every result.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).getId().equals(BaseApp.getString("store_id", ""))) {
                        mDatas.get(i).setIscheck(true);
                    }
                    // Straight-line distance in metres between the store and the saved customer
                    // position, whose coordinates are parsed from stored strings with "0.0" passed
                    // as the fallback.
                    float distance = AMapUtils.calculateLineDistance(new LatLng(mDatas.get(i).getLatitude(), mDatas.get(i).getLongitude()), new LatLng(Double.parseDouble(BaseApp.getString("custom_latitude", "0.0")), Double.parseDouble(BaseApp.getString("custom_longitude", "0.0"))));
                    // Under 1000 m the label is in metres, otherwise in kilometres: 850 gives
                    // getDecimal(850) + "m", and 2500 gives getDecimal(2.5) + "km".
                    if (distance < 1000) {
                        mDatas.get(i).setDistance(NumberUtils.getDecimal(distance) + "m");
                    } else {
                        mDatas.get(i).setDistance(NumberUtils.getDecimal((float) distance / 1000) + "km");
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                // The empty state appears only when nothing is listed at all; an empty later page
                // keeps the rows already shown.
                if (mDatas.size() <= 0) {
                    ll_content.setGravity(Gravity.CENTER);
                    mRefresh_layout.setVisibility(View.GONE);
                    ll_content.addView(not_result_page);
                }
            }
        }
    }

    @Override
    public void updateUi(LoginResponse loginResponse) {
        // If StackManager reports an activity, a "1" event is posted and the stack is popped back
        // to HomeActivity; otherwise every activity is cleared and HomeActivity is started fresh.
        if (StackManager.getInstance().getActivity() != null) {
            EventBus.getDefault().post("1");
            StackManager.getInstance().popTopActivitys(HomeActivity.class);
        } else {
            StackManager.getInstance().clearAllActivitys();
            startActivity(HomeActivity.class);
        }
    }

    @Override
    public void updateUi(int tag) {

    }

    @Override
    public void updateUi(LocalStoreListResponseDto localStoreListResponseDto) {

    }

    @Override
    public void onfinish() {

    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        page = 1;
        mPresenter.searchStore(BaseApp.getString("custom_longitude", "0.0"), BaseApp.getString("custom_latitude", "0.0"), et_search.getText().toString(), page);
        // The refresh indicator is closed right after the request is sent, not when the result
        // arrives.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // Another page is requested only when the list length is a positive multiple of 10. For
        // example, 20 rows gives page 3, while 23 rows counts as the last page and nothing is
        // sent.
        if (mDatas.size() > 0) {
            if (mDatas.size() % 10 == 0) {
                page = mDatas.size() / 10 + 1;
                mPresenter.searchStore(BaseApp.getString("custom_longitude", "0.0"), BaseApp.getString("custom_latitude", "0.0"), et_search.getText().toString(), page);
            }
        }
        materialRefreshLayout.finishRefreshLoadMore();
    }
}
