/*
 * Shows the customer's vouchers in a list. initStaticView sets up the presenter and the layout
 * manager. initStaticData sends a single presenter request and attaches an adapter backed by
 * mDatas. The reply in updateUi either appends the vouchers or overlays an empty-result page.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.MyVoucherResponse;
import com.GaldeRio.kekemei.decoupled.MyVoucherControl;
import com.GaldeRio.kekemei.presenter.MyVoucherPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.MyVoucherAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 代金券
 */
public class MyVoucherActivity extends BaseActivity<MyVoucherPresenterCompl> implements MyVoucherControl.IMyVoucherView{

    private RecyclerView mRecycleView;
    private MyVoucherAdapter adapter;
    private List<MyVoucherResponse.MyVoucherResponseDto> mDatas;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_voucher;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new MyVoucherPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_myvoucher, null);
        mRecycleView = (RecyclerView) findViewById(R.id.mRecycleView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(MyVoucherActivity.this));
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Asks for vouchers in the stored "all_store" scope, which defaults to 1. The result
        // arrives later through updateUi.
        mPresenter.myVoucher(BaseApp.getInt("all_store",1));
        mDatas = new ArrayList<>();
        // The adapter shares mDatas and the presenter, so addAllItem in updateUi is what puts rows
        // on screen.
        adapter = new MyVoucherAdapter(this, mDatas, R.layout.item_my_voucher,mPresenter);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public void updateUi(MyVoucherResponse myVoucherResponse) {
        // A null list changes nothing. An empty list adds a full-screen placeholder, and a
        // non-empty one is appended without clearing, which is fine since this screen asks only
        // once.
        if (myVoucherResponse.getData() != null) {
            if (myVoucherResponse.getData().size() > 0){
                adapter.addAllItem(myVoucherResponse.getData());
            }else{
                addContentView(getNotResultPage("空空如也呢~"), new LinearLayoutCompat.LayoutParams(-1,-1));
            }
        }
    }
}
