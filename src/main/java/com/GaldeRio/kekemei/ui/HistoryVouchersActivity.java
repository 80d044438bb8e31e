/*
 * Shows a store's past vouchers as a vertical list. The static-view step creates the presenter,
 * sets the title and prepares the RecyclerView. The static-data step asks the presenter for
 * history vouchers and attaches an adapter over an empty list. The presenter then reports back
 * through updateUi(StoreVochersResponse), which fills the list or shows an empty-result page.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.bean.StoreVochersResponse;
import com.GaldeRio.kekemei.decoupled.StoreVoucherControl;
import com.GaldeRio.kekemei.presenter.StoreVoucherPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.HistroyVouchersAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistoryVouchersActivity extends BaseActivity<StoreVoucherPresenterCompl> implements StoreVoucherControl.IStoreVoucherView {

    /**
     * Get the layout resource file
     * 获取布局资源文件
     * @return
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_history_voucher;
    }

    private RecyclerView rv_voucherlist;
    private HistroyVouchersAdapter adapter;
    private List<StoreVochersResponse.StoreVochersResponseDto> mDatas;

    /**
     * Load the static view (control binding and setting listening)
     * 加载静态视图（控件绑定和设置监听）
     */
    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new StoreVoucherPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_historyvoucher, null);
        rv_voucherlist = (RecyclerView) findViewById(R.id.rv_voucherlist);
        rv_voucherlist.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Load static data
     * 初始化静态数据
     * @param savedInstanceState
     */
    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        mPresenter.historyVoucher();
        mDatas = new ArrayList<>();
        adapter = new HistroyVouchersAdapter(this, mDatas, R.layout.item_histroy_vouchers);
        rv_voucherlist.setAdapter(adapter);
    }

    /**
     * Nothing happens on the argument-less refresh; this screen only changes when a voucher
     * response arrives.
     */
    @Override
    public void updateUi() {

    }

    /**
     * Update data to UI
     * 刷新数据到UI
     */
    @Override
    public void updateUi(StoreVochersResponse vochersResponse) {
        // Old rows are cleared first, so each response replaces the list rather than appending to
        // it. If the data is null, the list just stays empty.
        adapter.clearItems();
        if (vochersResponse.getData() != null) {
            if (vochersResponse.getData().size() > 0) {
                adapter.addAllItem(vochersResponse.getData());
            } else {
                // An empty list gets a full-size "nothing here" page (-1 is MATCH_PARENT for both
                // sides) laid over the activity content.
                addContentView(getNotResultPage("空空如也呢~"), new LinearLayoutCompat.LayoutParams(-1, -1));
            }
        }
    }
}
