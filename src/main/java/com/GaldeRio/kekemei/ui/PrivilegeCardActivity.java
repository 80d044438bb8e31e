/*
 * Home page of the 99 privilege card: it shows either an open-card button or the card's expiry
 * date, plus a two-column grid of recommended projects and a share entry. The opened state is read
 * from app storage at start and changed again when PrivilegeCardSettlementActivity returns a
 * result code. The recommendation grid fills when the presenter answers hotItemList through
 * updateUi. tag, taken from the intent, is forwarded unchanged to the settlement screen.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.HotItemResponse;
import com.GaldeRio.kekemei.bean.privilegecard.PrivilegecardResponse;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;
import com.GaldeRio.kekemei.decoupled.PrivilegeCardControl;
import com.GaldeRio.kekemei.presenter.PrivilegeCardPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.RecommendAdapter;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.utils.DateUtils;
import com.GaldeRio.kekemei.utils.OneKeyShareUtils;
import com.GaldeRio.kekemei.widget.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 99特权卡主页
 */
public class PrivilegeCardActivity extends BaseActivity<PrivilegeCardPresenterCompl> implements PrivilegeCardControl.IPrivilegeCardView {
    private RecyclerView recycleView;
    private LinearLayout layout_share;
    private LinearLayout layout_openit;
    private LinearLayout layout_opened;
    private TextView tv_date;
    private List<ProjectInfoResponse> data;
    private RecommendAdapter hotItemAdapter;
    private ShareDialog dialog;
    private OneKeyShareUtils shareUtils;
    /**
     * Defaults to 214, one of the two result codes onActivityResult handles; an intent with extras
     * but no tag key sets it to 0.
     */
    private int tag = 214;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privilege_card;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new PrivilegeCardPresenterCompl(this));
        setTitleBar(txtTitle, "99特权卡", null);
        recycleView = findViewById(R.id.recycleView);
        layout_share = findViewById(R.id.layout_share);
        layout_openit = findViewById(R.id.layout_openit);
        layout_opened = findViewById(R.id.layout_opened);
        tv_date = findViewById(R.id.tv_date);

        recycleView.setLayoutManager(new GridLayoutManager(this, 2));
        layout_share.setOnClickListener(this);
        layout_openit.setOnClickListener(this);

    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        shareUtils = new OneKeyShareUtils(this);
        if (intent.getExtras() != null) {
            tag = intent.getExtras().getInt("tag");
        }
        mPresenter.hotItemList();

        // The settlement screen writes 1 here after a successful payment; the fallback 2 means a
        // fresh install shows the open button. The expiry label comes from the stored is_special
        // timestamp, formatted as year.month.day.
        if (BaseApp.getInt("is_special_aaa", 2) == 1) {
            layout_openit.setVisibility(View.GONE);
            layout_opened.setVisibility(View.VISIBLE);
            tv_date.setText(DateUtils.longToString(BaseApp.getlong("is_special", 0L), "yyyy.MM.dd") + "到期");
        } else {
            layout_openit.setVisibility(View.VISIBLE);
            layout_opened.setVisibility(View.GONE);
        }
        //推荐的项目
        data = new ArrayList<>();
        // data starts empty and is filled in place by updateUi, which then calls
        // notifyDataSetChanged on this adapter.
        hotItemAdapter = new RecommendAdapter(this, data, R.layout.item_recommend);
        recycleView.setAdapter(hotItemAdapter);

        hotItemAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes data, the list the adapter was built on.
                bundle.putString("item_id", data.get(position).getId());
                startActivity(ProjectDetailsActivity_1.class, bundle);
            }
        });

        dialog = new ShareDialog(this, 4);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_openit: {
                Bundle bundle = new Bundle();
                bundle.putInt("tag", tag);
                // Request code 200 is not checked on return; onActivityResult reacts to result
                // codes 214 and 216 alone.
                startActivityForResult(PrivilegeCardSettlementActivity.class, bundle, 200);
            }
            break;
            case R.id.layout_share: {//分享微信
                // Each tap sets all share fields again, reading getStore_id() afresh; the v
                // parameter holds the current time in milliseconds, so every tap builds a
                // different web link.
                dialog.setWxShareImgUrl("http://img.shop.example/images/common/xcx/99card_share.png");
                dialog.setWXshareTitle("99特权卡上线啦！全场任意项目只需99元");
                dialog.setPagePath("/packageB/pages/99cardsDesc/99cardsDesc?store_id=" + getStore_id() + "&is_share=1");
                dialog.setShareText("尊享会员身份，更有红包、代金券多重优惠，即刻行动起来");
                dialog.setShareUrl("http://web.shop.example/app/application/h5/99card/cardDesc/cardDesc.html?store_id=" + getStore_id() + "&v=" + System.currentTimeMillis());
                dialog.setShareTitle("99特权卡上线啦！全场任意项目只需99元");
                dialog.setImageUrl("http://img.shop.example/images/common/xcx/99card_share.png");
                dialog.show();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void updateUi(PrivilegecardResponse privilegecardResponse) {

    }

    @Override
    public void updateUi(HotItemResponse hotItemResponse) {
        if (hotItemResponse.getData() != null && hotItemResponse.getData().size() > 0) {
            // Only non-empty responses are appended; existing items are kept.
            data.addAll(hotItemResponse.getData());
            hotItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes switch to the opened layout and store an expiry timestamp from
        // DateUtils.getNextYearTimeMillis(), which the start-up check formats on the next visit.
        // 216 also passes the same code up to this page's caller and closes the page.
        if (resultCode == 214) {
            layout_openit.setVisibility(View.GONE);
            layout_opened.setVisibility(View.VISIBLE);
            tv_date.setText(DateUtils.getNextDay() + "到期");
            BaseApp.putlong("is_special", DateUtils.getNextYearTimeMillis());
        } else if (resultCode == 216) {
            layout_openit.setVisibility(View.GONE);
            layout_opened.setVisibility(View.VISIBLE);
            tv_date.setText(DateUtils.getNextDay() + "到期");
            BaseApp.putlong("is_special", DateUtils.getNextYearTimeMillis());

            setResult(216);
            finish();
        }
    }
}
