/*
 * Shows a paged list of system messages that the presenter fetches and hands back through
 * updateUi. lastId is the paging cursor: "0" asks for the first page and makes updateUi replace
 * the list, while a message id asks for the page after it, whose rows are appended.
 * Pull-to-refresh resets the cursor to "0"; load-more moves it forward only when the list holds a
 * whole number of ten-item pages. Tapping a row marks it as read locally and opens it in a web
 * activity.
 */
package com.GaldeRio.kekemei.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseFragment;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.SystemMsgResponse;
import com.GaldeRio.kekemei.decoupled.FindControl;
import com.GaldeRio.kekemei.presenter.FindPresenterCompl;
import com.GaldeRio.kekemei.ui.SystemMsgWebActivity;
import com.GaldeRio.kekemei.ui.adapter.SystemMsgRecycleAdapter;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment<FindPresenterCompl> implements MaterialRefreshListener, FindControl.IFindView {
    private RecyclerView mRecycleView;
    private SystemMsgRecycleAdapter adapter;
    /**
     * Paging cursor: "0" for the first page, otherwise the id of the last message already shown;
     * updateUi reads it to choose between replacing and appending.
     */
    private String lastId = "0";
    private List<SystemMsgResponse.SystemMsgResponseDto> mDatas;
    /**
     * Built once in initView, then added to or removed from linear_content as results come in.
     */
    private View not_result_page;
    private MaterialRefreshLayout refresh_layout;
    private LinearLayout linear_content;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView() {
        super.initView();
        createPresenter(new FindPresenterCompl(mActivity));
        linear_content = (LinearLayout) findViewById(R.id.linear_content);
        refresh_layout = (MaterialRefreshLayout) findViewById(R.id.refresh_layout);
        mRecycleView = (RecyclerView) findViewById(R.id.mRecycleView);
        /**设置刷新加载**/
        refresh_layout.setLoadMore(true);
        refresh_layout.setMaterialRefreshListener(this);
        /**设置铺局管理器**/
        mRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        not_result_page = getNotResultPage("咦!什么都没有发现呢");
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        mPresenter.findMsg(lastId);
        mDatas = new ArrayList<>();
        adapter = new SystemMsgRecycleAdapter(mActivity, mDatas, R.layout.system_msg_item);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks the row as read (status 1) in the local list only, and redraws so the
                // change shows before the web page opens.
                mDatas.get(position).setStatus(1);
                adapter.notifyDataSetChanged();
                Bundle bundle = new Bundle();
                // The page address is built from the message id plus the custom_id and store_id
                // values read through BaseApp.
                bundle.putString("url", "http://app.mall.example/kkmnew/public/v325/h5/newsCnt/id/" + mDatas.get(position).getId() + "/userid/" + BaseApp.getString("custom_id", "") + "/type/2/store_id/" + BaseApp.getString("store_id", ""));
                // The cast needs the item type to implement Serializable, otherwise it throws
                // ClassCastException at run time.
                bundle.putSerializable("data", (Serializable) mDatas.get(position));
                startActivity(SystemMsgWebActivity.class, bundle);

            }
        });
    }

    @Override
    public void updateUi(SystemMsgResponse systemMsgResponse) {
        // A first-page result that carries a list replaces what is shown; the null check keeps the
        // old rows when the response has no list.
        if (lastId.equals("0") && systemMsgResponse.getData() != null) {
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }
        // Removed first because adding a view that already has a parent throws, so the empty page
        // can be shown again after a later empty result; removing a view that is not a child does
        // nothing.
        linear_content.removeView(not_result_page);
        if (systemMsgResponse.getData() != null) {
            if (systemMsgResponse.getData().size() > 0) {
                refresh_layout.setVisibility(View.VISIBLE);
                mDatas.addAll(systemMsgResponse.getData());
                adapter.notifyDataSetChanged();
            } else if (mDatas.isEmpty()) {
                linear_content.setGravity(Gravity.CENTER);
                refresh_layout.setVisibility(View.GONE);
                linear_content.addView(not_result_page);
            }
        }

    }

    @Override
    public void onfinish() {

    }


    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        lastId = "0";
        mPresenter.findMsg(lastId);
        // The indicator closes right after the request is sent, not when the data arrives.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // A size that is a positive multiple of ten is taken as a full last page, so more may
        // exist: with 20 rows lastId becomes the id of mDatas.get(19); with 15 rows no request is
        // sent and the indicator just closes.
        if (mDatas.size() > 0 && mDatas.size() % 10 == 0) {
            lastId = mDatas.get(mDatas.size() - 1).getId();
            mPresenter.findMsg(lastId);
        }
        materialRefreshLayout.finishRefreshLoadMore();
    }
}
