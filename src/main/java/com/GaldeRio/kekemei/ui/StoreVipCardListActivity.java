/*
 * Lists the VIP cards of the stored store and lets the user pick and buy one. The presenter's list
 * reply arrives in updateUi. That method preselects the first card and fills price and vipcardId,
 * which item clicks then replace with the picked card. Tapping the pay button opens
 * SelectPayDialog with that price. The dialog calls OnPayClick, which sends the purchase. A
 * DataPayEvent from EventBus then moves the user on. The activity registers with EventBus when its
 * views are set up and unregisters in onDestroy, so events reach it only while it exists.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.DataPayEvent;
import com.GaldeRio.kekemei.bean.StoreVipCardResponse;
import com.GaldeRio.kekemei.decoupled.StoreVipCardControl;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.presenter.StoreVipCardPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.VipCardAdapter;
import com.GaldeRio.kekemei.ui.my.MyVipCardActivity;
import com.GaldeRio.kekemei.widget.dialog.SelectPayDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VIP列表
 */
public class StoreVipCardListActivity extends BaseActivity<StoreVipCardPresenterCompl> implements StoreVipCardControl.IStoreVipCardView,
        SelectPayDialog.PayDialogListener {
    private RecyclerView rv_cardlist;
    private LinearLayout ll_bottom;
    private TextView tv_price;
    private TextView tv_gopay;
    private RelativeLayout relative_content;

    /**
     * mDatas is the list handed to the adapter, and it is only filled through adapter calls, so
     * reads from it see what the adapter shows.
     */
    private List<StoreVipCardResponse.StoreVipCardResponseDto> mDatas;
    private VipCardAdapter adapter;

    /**
     * Together with price, holds the selected card. Both start unset until updateUi or a click
     * fills them.
     */
    private String vipcardId;

    private SelectPayDialog payDialog;
    private double price;

    @Override
    public int getLayoutId() {
        return R.layout.activity_storevipcard_list;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        EventBus.getDefault().register(this);
        createPresenter(new StoreVipCardPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_vipcard, null);
        rv_cardlist = (RecyclerView) findViewById(R.id.rv_cardlist);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_gopay = (TextView) findViewById(R.id.tv_gopay);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        relative_content = (RelativeLayout) findViewById(R.id.relative_content);

        rv_cardlist.setLayoutManager(new LinearLayoutManager(this));
        // The activity itself is the click listener. Its onClick override handles the pay button.
        tv_gopay.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        mPresenter.vipCardList(BaseApp.getString("store_id", ""));
        mDatas = new ArrayList<>();
        adapter = new VipCardAdapter(this, mDatas, R.layout.item_vipcard);
        rv_cardlist.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clears every card before marking the tapped one, so exactly one card shows as
                // checked.
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).setIscheck(false);
                }
                mDatas.get(position).setIscheck(true);
                tv_price.setText("¥" + mDatas.get(position).getVip_lines());
                // Holds the same value shown in tv_price, parsed to a number, so the pay dialog
                // and the purchase use the card's line amount.
                price = Double.parseDouble(mDatas.get(position).getVip_lines());
                vipcardId = mDatas.get(position).getId();
                adapter.notifyDataSetChanged();
            }
        });
        // The dialog is attached to relative_content, and this activity receives its pay callback.
        payDialog = new SelectPayDialog(this, relative_content);
        payDialog.setOnPayClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_gopay:
                // If no card was ever loaded, price is still 0.0 and the dialog is shown "0.0".
                payDialog.show(String.valueOf(price));
                break;
        }
    }

    @Override
    public void updateUi(StoreVipCardResponse storeVipCardResponse) {
        // Old items are cleared first, so a repeated reply replaces the list rather than appending
        // to it. A null data field leaves it empty with no other change.
        adapter.clearItems();
        if (storeVipCardResponse.getData() != null) {
            if (storeVipCardResponse.getData().size() > 0) {
                ll_bottom.setVisibility(View.VISIBLE);
                // The first card is marked checked before it is added, so it appears selected. The
                // price line and vipcardId below read it back from mDatas.
                storeVipCardResponse.getData().get(0).setIscheck(true);
                adapter.addAllItem(storeVipCardResponse.getData());
                tv_price.setText("¥" + mDatas.get(0).getVip_lines());
                price = Double.parseDouble(mDatas.get(0).getVip_lines());
                vipcardId = mDatas.get(0).getId();
            } else {
                // An empty list hides the pay bar and lays a full-size no-result page over the
                // content.
                ll_bottom.setVisibility(View.GONE);
                addContentView(getNotResultPage("真遗憾！竟然一张VIP卡都木有"), new LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT
                ));
            }
        }
    }

    @Override
    public void OnPayClick(int payPos, int payType, String pwd) {
        // 购买选中的卡（与 VipRechargeActivity 一样以 202 作为支付来源）
        mPresenter.vipCardBuy(BaseApp.getString("store_id", ""), vipcardId, String.valueOf(price), payType, 202);
    }

    //收到支付事件后跳转到设置支付密码或我的VIP卡页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvents(DataPayEvent event) {
        event.getMsgMap();
        // A stored have_paypwd of 0 counts as no payment password yet. That is also the result
        // when the key was never written.
        if (BaseApp.getInt("have_paypwd", 0) == 0) {
            Intent intent = new Intent(this, SettingPayPwdActivity.class);
            startActivity(intent);
            // After starting the next screen, both branches pop the stacked activities above the
            // home screen, so Back leads home rather than into the purchase flow.
            StackManager.getInstance().popTopActivitys(HomeActivity.class);
        } else {
            Intent intent = new Intent(this, MyVipCardActivity.class);
            startActivity(intent);
            StackManager.getInstance().popTopActivitys(HomeActivity.class);
        }
    }
}
