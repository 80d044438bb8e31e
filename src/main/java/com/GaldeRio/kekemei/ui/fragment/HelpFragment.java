/*
 * Lists the user's share entries of type 2, fetched by the presenter on every resume and returned
 * through updateUI. The type field goes both to the request and to the adapter, which draws each
 * row. initView builds the presenter, the views and one empty page that stays attached and is only
 * shown or hidden afterwards. The refresh and load-more callbacks close their indicators without
 * fetching, so the list changes only when the fragment resumes. A row tap starts either the web
 * help page or the invite screen, depending on that row's type.
 */
package com.GaldeRio.kekemei.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseFragment;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.ushare.UShareItemReponse;
import com.GaldeRio.kekemei.bean.ushare.UShareResponse;
import com.GaldeRio.kekemei.decoupled.UshareContacts;
import com.GaldeRio.kekemei.presenter.UsharePresenterCompl;
import com.GaldeRio.kekemei.ui.InviteFriendHelpActivity;
import com.GaldeRio.kekemei.ui.adapter.UshareAdapter;
import com.GaldeRio.kekemei.ui.friendhelep.FriendHelepWebActivity;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;

public class HelpFragment extends BaseFragment<UsharePresenterCompl> implements MaterialRefreshListener, UshareContacts.IUshareView {
    private RecyclerView mRecycleView;
    private MaterialRefreshLayout mRefresh_layout;
    private LinearLayout linear_content;
    private View notresultView;
    /**
     * Category passed to getUshareList and UshareAdapter; HelpFailedFragment uses 5 and
     * HelpSuccessFragment 3 with the same layout.
     */
    private int type = 2;
    private UshareAdapter adapter;
    private ArrayList<UShareItemReponse> uShareList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_allorder;
    }

    @Override
    protected void initView() {
        super.initView();
        createPresenter(new UsharePresenterCompl(mActivity));
        mRecycleView = (RecyclerView) findViewById(R.id.mRecycleView);
        linear_content = (LinearLayout) findViewById(R.id.linear_content);
        mRefresh_layout = (MaterialRefreshLayout) findViewById(R.id.mRefresh_layout);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        /**设置刷新加载**/
        mRefresh_layout.setMaterialRefreshListener(this);
        mRefresh_layout.setLoadMore(true);
        mRefresh_layout.setVisibility(View.VISIBLE);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        notresultView = getNotResultPage("空空如也~");
        // Added to linear_content only here; updateUI switches it by visibility, so the view never
        // gets a second parent.
        linear_content.addView(notresultView);
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        uShareList = new ArrayList<>();
        adapter = new UshareAdapter(mActivity, uShareList, R.layout.item_my_ushare, type);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Branching uses the row's type, not this fragment's type field: rows of type 2 go
                // to the web page with ushare_id and the row id as ushareOrderId, all others to
                // the invite screen with the row id as order_id.
                if (uShareList.get(position).getType() == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ushare_id", uShareList.get(position).getUshare_id());
                    bundle.putString("ushareOrderId", uShareList.get(position).getId());
                    startActivity(FriendHelepWebActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", uShareList.get(position).getId());
                    startActivity(InviteFriendHelpActivity.class, bundle);
                }

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means coming back from either detail screen refreshes the list; it uses
        // the presenter made in initView.
        mPresenter.getUshareList(type);
    }

    @Override
    public void onfinish() {

    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        // No request is made; the indicator is simply closed.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // Load-more also fetches nothing, so the list never grows beyond what onResume returns.
        materialRefreshLayout.finishRefreshLoadMore();
    }

    @Override
    public void updateUI(UShareResponse uShareResponse) {


        // The list is cleared before the null check and the adapter is told at once, so a null
        // response leaves no old rows visible.
        uShareList.clear();
        adapter.notifyDataSetChanged();
        // A null response leaves the cleared list and keeps the current visibility of the list and
        // the empty page.
        if (uShareResponse != null) {
            if (uShareResponse.getData() != null && uShareResponse.getData().size() > 0) {
                mRefresh_layout.setVisibility(View.VISIBLE);
                notresultView.setVisibility(View.GONE);
                uShareList.addAll(uShareResponse.getData());
                adapter.notifyDataSetChanged();
            } else {
                // Centering the container moves the empty page to the middle while the refresh
                // layout is hidden.
                linear_content.setGravity(Gravity.CENTER);
                mRefresh_layout.setVisibility(View.GONE);
                notresultView.setVisibility(View.VISIBLE);
            }
        }
    }
}
