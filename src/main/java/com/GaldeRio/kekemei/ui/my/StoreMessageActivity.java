/*
 * Shows a paged list of store messages, either order notices or activity notices depending on the
 * launching intent, and opens a matching detail screen when a row is tapped. initStaticView builds
 * the presenter and the list view, then initStaticData reads the mode, sets the title and asks the
 * presenter for the first page with lastId "0". Each page arrives in updateUi, the view callback,
 * which fills mDatas, the list the adapter also holds. Pulling up to load more sends the id of the
 * last row as lastId to ask for the following page.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.StoreMsgResponse;
import com.GaldeRio.kekemei.decoupled.StoreMsgControl;
import com.GaldeRio.kekemei.presenter.StoreMsgPresenterCompl;
import com.GaldeRio.kekemei.ui.InviteFriendHelpActivity;
import com.GaldeRio.kekemei.ui.adapter.StoreMsgAdapter;
import com.GaldeRio.kekemei.ui.friendhelep.FriendHelepWebActivity;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.ui.order.OrderEvaluateDetailsActivity;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class StoreMessageActivity extends BaseActivity<StoreMsgPresenterCompl> implements StoreMsgControl.IStoreMsgView, MaterialRefreshListener {

    private MaterialRefreshLayout refresh_layout;
    private RecyclerView mRecycleView;
    private StoreMsgAdapter adapter;
    private List<StoreMsgResponse.StoreMsgResponseDto> mDatas;
    /**
     * Read from the "type" extra and passed unchanged to every presenter request, including later
     * pages.
     */
    private int type = 1;
    /**
     * "0" marks the first page, and updateUi clears the list only while it holds that value;
     * paging replaces it with the last row's id.
     */
    private String lastId = "0";
    /**
     * True selects storeMsg and the order title; false selects activity and the activity title.
     */
    private boolean order_msg = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_message;
    }


    @Override
    protected void initStaticView() {
        super.initStaticView();
        // mPresenter is used by initStaticData and onRefreshLoadMore, so it has to exist before
        // either runs.
        createPresenter(new StoreMsgPresenterCompl(this));
        refresh_layout = findViewById(R.id.refresh_layout);
        mRecycleView = findViewById(R.id.mRecycleView);
        // Enables pull-up loading, which is what calls onRefreshLoadMore.
        refresh_layout.setLoadMore(true);
        refresh_layout.setMaterialRefreshListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Without extras both fields keep their defaults, type 1 in order mode. With extras, a
        // missing key reads as 0 or false, so extras lacking "order_msg" switch the screen to
        // activity mode.
        if (intent.getExtras() != null) {
            type = intent.getExtras().getInt("type");
            order_msg = intent.getExtras().getBoolean("order_msg");
        }
        if (order_msg) {
            setTitleBar(txtTitle, R.string.title_order_msg, null);
            mPresenter.storeMsg(type, lastId);
        } else {
            setTitleBar(txtTitle, R.string.title_activity_msg, null);
            mPresenter.activity(type, lastId);
        }
        // The adapter keeps this same list instance, so updateUi changes it in place and notifies
        // rather than replacing it.
        mDatas = new ArrayList<>();
        adapter = new StoreMsgAdapter(this, mDatas, R.layout.item_storemsg);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                setView(position);
            }
        });
    }

    /**
     * Routes a tapped row by its title id: 1 opens order details with index 1; 2 and 5 open order
     * details with the reservation id and index 3; 11 opens the evaluation details; 14 to 16
     * branch on the row type. Any other title id opens nothing.
     */
    private void setView(int position) {
        Integer titleId=mDatas.get(position).getTitleid();
        Bundle bundle=new  Bundle();
        if (titleId == 1) {//订单提醒
            bundle.putInt("order_id",mDatas.get(position).getOtherid());
            bundle.putInt("index",1);
            startActivity(OrderDetailsActivity.class,bundle);
        }else if(titleId == 2) {//订单取消提醒
            bundle.putInt("order_id",mDatas.get(position).getOtherid());
            bundle.putInt("yuyue_id",mDatas.get(position).getYuyue_id());
            bundle.putInt("index",3);
            startActivity(OrderDetailsActivity.class,bundle);
        }else if(titleId == 5) {//退款提醒
            bundle.putInt("order_id",mDatas.get(position).getOtherid());
            bundle.putInt("yuyue_id",mDatas.get(position).getYuyue_id());
            bundle.putInt("index",3);
            startActivity(OrderDetailsActivity.class,bundle);
        }else if (titleId == 11) {//评价提醒
            // The evaluation screen takes the id as a String under "comment_id", not as an int.
            bundle.putString("comment_id",String.valueOf(mDatas.get(position).getOtherid()));
            startActivity(OrderEvaluateDetailsActivity.class,bundle);
        }else if ((titleId == 14)||(titleId == 15)||(titleId == 16)) {//邀请/分享/帮砍提醒
            if(mDatas.get(position).getType()==1){//邀请
                // Unlike the order details screens above, the invite screen receives "order_id" as
                // a String.
                bundle.putString("order_id",String.valueOf(mDatas.get(position).getOtherid()));
                startActivity(InviteFriendHelpActivity.class,bundle);
            }else{//分享、帮砍
                bundle.putString("ushare_id",mDatas.get(position).getUshare_id());
                startActivity(FriendHelepWebActivity.class,bundle);
            }

        }
    }

    @Override
    public void updateUi(StoreMsgResponse storeMsgResponse) {
        // A first-page response replaces the list, while later pages append to it. Null data
        // changes nothing, and an empty page shows the no-result page only when no rows are shown
        // at all.
        if(lastId.equals("0")){
            mDatas.clear();
        }
        if (storeMsgResponse.getData() != null) {
            if (storeMsgResponse.getData().size() > 0) {
                mDatas.addAll(storeMsgResponse.getData());
                adapter.notifyDataSetChanged();
            } else {
                if (mDatas.size() <= 0) {//未搜索到
                    addContentView(getNotResultPage("空空如也呢"), new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
                }
            }

        }

    }

    @Override
    public void onfinish() {

    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        // Only stops the pull-down indicator; no request is made and the list stays as it is.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // More is requested only when the row count is a nonzero multiple of 10, which treats a
        // full page as 10 rows. For example, 20 rows ask for the next page after the id of row 19,
        // while 23 rows mean the last page was partial, so nothing is sent.
        if ( mDatas.size() > 0 && mDatas.size() % 10 == 0) {
            lastId = mDatas.get(mDatas.size() - 1).getId();
            if(order_msg){
                mPresenter.storeMsg(type,lastId);
            }else{
                mPresenter.activity(type,lastId);
            }

        }
        // The indicator closes straight away in both cases, without waiting for the response.
        materialRefreshLayout.finishRefreshLoadMore();
    }
}
