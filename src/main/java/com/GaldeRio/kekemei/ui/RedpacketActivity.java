/*
 * Shows one red packet's claim details: a header with the store's name and photo, the viewer's
 * amount and a claim counter, above a paged list of claim records. initStaticData relies on
 * initStaticView having run first, because it fills header views and attaches the adapter. It
 * reads redpacket_id from the launch extras and asks the presenter for page 1. The presenter
 * answers through updateUi, which replaces the rows on page 1 and appends them otherwise, while
 * pull-up loading works out the next page from the row count. The share button fills a ShareDialog
 * with text and links built from stored store and customer values.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseHeaderViewAdapter;
import com.GaldeRio.kekemei.bean.redpacket.GetRedPacketResponseDto;
import com.GaldeRio.kekemei.bean.redpacket.RedpacketList;
import com.GaldeRio.kekemei.decoupled.GetRedPacketControl;
import com.GaldeRio.kekemei.global.AppString;
import com.GaldeRio.kekemei.global.ContactsUrl;
import com.GaldeRio.kekemei.presenter.GetRedPacketPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.GetRedpacketAdapter;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.widget.dialog.ShareDialog;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包详情页
 */

public class RedpacketActivity extends BaseActivity<GetRedPacketPresenterCompl> implements MaterialRefreshListener, GetRedPacketControl.IGetRedPacketView {
    private ImageView tv_close;
    private RecyclerView mRecycleView;
    private MaterialRefreshLayout mRefresh_layout;
    private GetRedpacketAdapter adapter;
    /**
     * Row list shared with the adapter; updateUi edits this same list in place, so it must not be
     * replaced after the adapter is built.
     */
    private List<RedpacketList> datas;
    /**
     * Page most recently requested; it stays 1 until a pull-up computes a later one, and updateUi
     * tests it to decide whether to clear the rows.
     */
    private int page = 1;
    /**
     * Header inflated once and attached through BaseHeaderViewAdapter; the amount, counter and
     * share button live in it, not in the activity layout.
     */
    private View headRedView;
    private String redpacket_id;
    private ImageView img_store_photo;
    private TextView tv_store_name, tv_redpacket_count, tv_money;
    private Button btn_share;
    private ShareDialog shareDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_redpacket;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new GetRedPacketPresenterCompl(this));
        tv_close = findViewById(R.id.tv_close);
        mRefresh_layout = findViewById(R.id.mRefresh_layout);
        mRecycleView = findViewById(R.id.mRecycleView);
        mRefresh_layout.setMaterialRefreshListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRefresh_layout.setLoadMore(true);
        // Inflated with the RecyclerView as parent but attachToRoot false, so it gets the list's
        // layout params while the header adapter decides where it is placed.
        headRedView = LayoutInflater.from(this).inflate(R.layout.infalte_red_packet, mRecycleView, false);
        img_store_photo = headRedView.findViewById(R.id.img_store_photo);
        tv_store_name = headRedView.findViewById(R.id.tv_store_name);
        tv_money = headRedView.findViewById(R.id.tv_money);
        btn_share = headRedView.findViewById(R.id.btn_share);
        tv_redpacket_count = headRedView.findViewById(R.id.tv_redpacket_count);
        // Both clicks are handled by this activity's onClick override.
        tv_close.setOnClickListener(this);
        btn_share.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Name comes from the stored custom_name value, or an empty string if none is stored.
        tv_store_name.setText(BaseApp.getString("custom_name", ""));
        GlideImageLoader.circleImage(this, img_store_photo, "http://img.example/images/shop/" + BaseApp.getString("custom_photo", ""));
        // Without extras no id is read and no request is sent, so only the header appears.
        if (intent.getExtras() != null) {
            redpacket_id = intent.getExtras().getString("redpacket_id");
            mPresenter.getRedPacket(redpacket_id, page);
        }
        // store_level defaults to 1 when unset; only level 3 builds the dialog with the extra
        // argument 4.
        if (BaseApp.getInt("store_level", 1) == 3) {
            shareDialog = new ShareDialog(RedpacketActivity.this, 4);
        } else {
            shareDialog = new ShareDialog(RedpacketActivity.this);
        }
        datas = new ArrayList<>();
        adapter = new GetRedpacketAdapter(RedpacketActivity.this, datas, R.layout.item_redpacket_details);
        // Wraps the row adapter so the header takes the first position and the rows from datas
        // follow it.
        BaseHeaderViewAdapter headerViewAdapter = new BaseHeaderViewAdapter(adapter);
        headerViewAdapter.addHeaderView(headRedView);
        mRecycleView.setAdapter(headerViewAdapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_close:
                finish();
                break;
            case R.id.btn_share:
                // Every tap reconfigures the same dialog instance from the currently stored store
                // and customer values before showing it.
                shareDialog.setWxShareImgUrl(ContactsUrl.XCX_REDPACK_SHAR);
                shareDialog.setImageUrl("http://img.example/images/shop/default/logo.png");
                shareDialog.setWXshareTitle("我正在【" + BaseApp.getString("store_name", "") + "】抢百万随机红包，你也来试试运气吧~");
                // Page path carries the stored store_id, defaulting to "0", plus is_share=1.
                shareDialog.setPagePath(AppString.SMALLAPP_REDPACKET_PAGEPATH + "?store_id=" + BaseApp.getString("store_id", "0") + "&is_share=1");
                shareDialog.setShareTitle("送你50元现金红包，打开克克美就能用");
                shareDialog.setShareUrl("http://app.example/web/public/index/index/redpacket/id/" + BaseApp.getString("store_id", "") + "/share_id/" + BaseApp.getString("custom_id", ""));
                shareDialog.setShareText("克克美联合全国万家美容院邀你领取超值体验卡");
                shareDialog.show();
                break;
        }
    }


    @Override
    public void updateUi(final GetRedPacketResponseDto loginResponse) {
        if (page == 1) {
            datas.clear();
        }
        if (loginResponse.getData() != null) {
            // Amount is set only when both the record and its money are present; otherwise
            // tv_money keeps its earlier text.
            if (loginResponse.getData().getMyRedpacket() != null&&loginResponse.getData().getMyRedpacket().getMoney()!=null) {
                tv_money.setText(loginResponse.getData().getMyRedpacket().getMoney());
            }
            if (loginResponse.getData().getRedpacketrow() != null&&loginResponse.getData().getRedpacketrow()!=null) {
                // The packet counts as fully claimed only when send_count exactly equals number.
                // The amount is shown only when getMyRedpacket() is present.
                if (loginResponse.getData().getRedpacketrow().getSend_count() == loginResponse.getData().getRedpacketrow().getNumber()) {
                    // Passes the claimed-out state to the adapter so the rows can reflect it.
                    adapter.isGetOver(true);
                    if (loginResponse.getData().getMyRedpacket() != null) {
                        tv_redpacket_count.setText(loginResponse.getData().getRedpacketrow().getNumber() + "个红包共" + loginResponse.getData().getMyRedpacket().getMoney() + "元，已被抢光");
                    } else {
                        tv_redpacket_count.setText(loginResponse.getData().getRedpacketrow().getNumber() + "个红包已被抢光");
                    }
                } else {
                    adapter.isGetOver(false);
                    // Example: send_count 3 and number 10 show 领取3/10个.
                    tv_redpacket_count.setText("领取" + (loginResponse.getData().getRedpacketrow().getSend_count()) + "/" + loginResponse.getData().getRedpacketrow().getNumber() + "个");
                }
            }
            if (loginResponse.getData().getRedpacketList().size() > 0) {
                datas.addAll(loginResponse.getData().getRedpacketList());
            }
            // Runs after any header change and append, so the header adapter redraws both.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onfinish() {

    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        // Pull-down only ends the indicator; nothing is fetched again.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // Example: 20 rows give page 20/10+1 = 3. With 25 rows, or none, nothing is sent, because
        // a count that is not a multiple of 10 is taken as having no further page.
        if (datas.size() % 10 == 0 && datas.size() > 0) {
            //需要上拉操作
            page = datas.size() / 10 + 1;
            mPresenter.getRedPacket(redpacket_id, page);
        }
        // Ends the loading indicator at once, without waiting for the presenter to reply.
        materialRefreshLayout.finishRefreshLoadMore();
    }


}
