/*
 * Lists the vouchers offered by a store and lets the user claim the unclaimed ones. The presenter
 * loads the list into updateUi(StoreVochersResponse). The adapter also receives the presenter.
 * Tapping an unclaimed item asks the presenter to claim it. The no-argument updateUi reloads the
 * whole list, so claimed states are refreshed from the server rather than changed locally. A
 * title-bar action opens the voucher history screen.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.StoreVochersResponse;
import com.GaldeRio.kekemei.decoupled.StoreVoucherControl;
import com.GaldeRio.kekemei.presenter.StoreVoucherPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.StoreVouchersAdapter;
import com.GaldeRio.kekemei.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 代金券
 */
public class StoreVoucherActivity extends BaseActivity<StoreVoucherPresenterCompl> implements StoreVoucherControl.IStoreVoucherView {

    private RecyclerView rv_voucherlist;

    private List<StoreVochersResponse.StoreVochersResponseDto> mDatas;

    private StoreVouchersAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_store_voucher;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new StoreVoucherPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_voucher, new TitleBar.TextAction("历史代金券") {
            @Override
            public void performAction(View view) {
                startActivity(HistoryVouchersActivity.class);
            }
        });
        txtTitle.setActionTextColor(R.color.text_color_666666);
        rv_voucherlist = (RecyclerView) findViewById(R.id.rv_voucherlist);
        rv_voucherlist.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        mPresenter.storeVoucherList();
        mDatas=new ArrayList<StoreVochersResponse.StoreVochersResponseDto>();
        // The presenter is passed to the adapter as well, so its rows can trigger presenter calls.
        adapter=new StoreVouchersAdapter(this,mDatas,R.layout.item_vouchers,mPresenter);
        rv_voucherlist.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only an is_get of 0 triggers a claim. Any other value ignores the tap.
                if(mDatas.get(position).getIs_get()==0) {
                    mPresenter.getVoucher(mDatas.get(position).getId());
                }
            }
        });
    }

    @Override
    public void updateUi(StoreVochersResponse vochersResponse) {
        // Clearing first makes each reply replace the list. A null data field leaves the list
        // empty without showing the no-result page.
        adapter.clearItems();
        if(vochersResponse.getData()!=null) {
            if(vochersResponse.getData().size()>0) {
                adapter.addAllItem(vochersResponse.getData());
            } else {
                // An empty voucher list is shown as a full-size no-result page added over the
                // content.
                addContentView(getNotResultPage("真遗憾！竟然一张代金券都木有"), new LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT
                ));
            }
        }
    }

    @Override
    public void updateUi() {
        // Rather than updating one row, this reloads the list from the presenter so every
        // voucher's claim state matches the server.
        mPresenter.storeVoucherList();
    }
}
