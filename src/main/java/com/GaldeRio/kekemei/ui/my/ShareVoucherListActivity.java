/*
 * Shows the user's referral vouchers with summary totals and lets the user share an invite link.
 * The result of the presenter's getVoucherList arrives in updateUI. That method fills the summary
 * views, picks the share button text, replaces the contents of datas (the same list the adapter
 * was built on) and then notifies the adapter. Pulling to refresh or loading more only ends the
 * indicator, with no new fetch.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.ShareVoucherResponse;
import com.GaldeRio.kekemei.decoupled.ShareVoucherControl;
import com.GaldeRio.kekemei.presenter.ShareVoucherPresenterCompl;
import com.GaldeRio.kekemei.ui.web.WebActivity;
import com.GaldeRio.kekemei.widget.TitleBar;
import com.GaldeRio.kekemei.widget.dialog.ShareDialog;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:分享代金卷列表
 */

public class ShareVoucherListActivity extends BaseActivity<ShareVoucherPresenterCompl> implements MaterialRefreshListener, ShareVoucherControl.IShareVoucherView {
    private RecyclerView mRecycleView;
    private MaterialRefreshLayout mRefresh_layout;
    private ShareVoucherListAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<ShareVoucherResponse.VoucherListDto> datas;
    private Button btn_share;
    private ShareDialog shareDialog;
    private TextView tv_voucher_count, tv_voucher_money, tv_share_text;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_voucherlist;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new ShareVoucherPresenterCompl(this));
        // The "规则" title action opens WebActivity on the rules page, passing a title resource and
        // right=false in the bundle.
        setTitleBar(txtTitle, "推荐有奖", new TitleBar.TextAction("规则") {
            @Override
            public void performAction(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://app.voucher-demo.example/kkmtest/public/index/index/rules");
                bundle.putInt("title", R.string.txt_title_rule);
                bundle.putBoolean("right", false);
                startActivity(WebActivity.class, bundle);
            }
        });
        tv_voucher_count = findViewById(R.id.tv_voucher_count);
        tv_voucher_money = findViewById(R.id.tv_voucher_money);
        btn_share = findViewById(R.id.btn_share);
        tv_share_text = findViewById(R.id.tv_share_text);
        mRefresh_layout = findViewById(R.id.mRefresh_layout);
        mRecycleView = findViewById(R.id.mRecycleView);
        mRefresh_layout.setMaterialRefreshListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRefresh_layout.setLoadMore(true);
        btn_share.setOnClickListener(this);
        // The invite link is built once here from the stored store_id and custom_id; if either is
        // missing, the empty default goes into the path.
        shareDialog = new ShareDialog(this, "http://app.voucher-demo.example/kkmnew/public/index/index/sweepcode/id/" + BaseApp.getString("store_id", "") + "/share_id/" + BaseApp.getString("custom_id",
                ""), "听说颜值高的人点开能领50元代金券", "移动的美容店，随时下单预约美容师，更有超值体验卡等你抢~");
        shareDialog.setImageUrl("http://img.voucher-demo.example/images/kkmimg/default/logo.png");
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Requests the voucher list; the adapter is attached to the list view just after.
        mPresenter.getVoucherList();
        datas = new ArrayList<>();
        adapter = new ShareVoucherListAdapter(ShareVoucherListActivity.this, datas, R.layout.item_sharevoucher);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_share:
                shareDialog.show();
                break;
        }
    }

    @Override
    public void onfinish() {

    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        // Both refresh callbacks only stop the animation, so the list changes only when updateUI
        // runs.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        materialRefreshLayout.finishRefreshLoadMore();
    }

    @Override
    public void updateUI(ShareVoucherResponse baseResponse) {
        // A null response or null data leaves every view as it was.
        if (baseResponse != null && baseResponse.getData() != null) {
            datas.clear();
            // Appending "" turns the coupon count into text.
            tv_voucher_count.setText(baseResponse.getData().getCoupon_number() + "");
            if (baseResponse.getData().getCoupon_value() != null) {
                tv_voucher_money.setText("价值" + baseResponse.getData().getCoupon_value() + "元");
            }
            // A toker_switch of 1 offers the 50-yuan share wording and hides the extra hint; any
            // other value shows the invite-download wording with the hint visible.
            if (baseResponse.getData().getToker_switch() == 1) {
                btn_share.setText("立即分享赢50元代金券");
                tv_share_text.setVisibility(View.GONE);
            } else {
                btn_share.setText("邀请好友下载克克美");
                tv_share_text.setVisibility(View.VISIBLE);
            }
            // An empty or missing list still removes the old rows, because the clear above has
            // already run and the adapter is notified either way.
            if (baseResponse.getData().getList() != null && baseResponse.getData().getList().size() > 0) {
                datas.addAll(baseResponse.getData().getList());
            }
            adapter.notifyDataSetChanged();
        }
    }
}
