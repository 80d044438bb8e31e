/*
 * Shows the user's past feedback entries as a paged list with pull-to-refresh and load-more, and
 * opens one entry's detail screen when it is tapped. The presenter is created in initStaticView,
 * then initStaticData builds the list, binds the adapter and requests page 1. The presenter hands
 * each page back through updateUi(FeedBackResponseDto). The refresh and load-more callbacks change
 * the shared page counter before asking for another page, and updateUi reads that same counter to
 * decide whether to replace the list or append to it.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.FeedBackDetailsResponseDto;
import com.GaldeRio.kekemei.bean.FeedBackResponseDto;
import com.GaldeRio.kekemei.decoupled.FeedBackControl;
import com.GaldeRio.kekemei.presenter.FeedBackPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.FeedBackRecordAdapter;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈记录
 */
public class FeedBackRecordActivity extends BaseActivity<FeedBackPresenterCompl> implements MaterialRefreshListener, FeedBackControl.IFeedBack {

    private LinearLayout linear_content;
    private MaterialRefreshLayout mRefresh_layout;
    private RecyclerView mRecycleView;
    private FeedBackRecordAdapter adapter;
    /**
     * Backing list shared by reference with the adapter, so updateUi changes it in place and then
     * notifies the adapter.
     */
    private List<FeedBackResponseDto.FeedBackResponse> datas;

    /**
     * 1-based page number of the most recent request; updateUi reads it to tell a fresh load from
     * an appended one.
     */
    private int page = 1;
    private View not_result_page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_record;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new FeedBackPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_feedback_record_title, null);
        linear_content = (LinearLayout) findViewById(R.id.linear_content);
        mRefresh_layout = (MaterialRefreshLayout) findViewById(R.id.mRefresh_layout);
        mRecycleView = (RecyclerView) findViewById(R.id.mRecycleView);
        mRefresh_layout.setMaterialRefreshListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRefresh_layout.setLoadMore(true);
        not_result_page = getNotResultPage("空空如也~");
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        datas = new ArrayList<>();
        // The adapter must receive the same list instance that updateUi later fills, or the rows
        // would never appear.
        this.adapter = new FeedBackRecordAdapter(FeedBackRecordActivity.this, datas, R.layout.item_feedback_record);
        mRecycleView.setAdapter(adapter);
        mPresenter.feedBackList(page);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Entries without an id are ignored on tap, because the detail screen is keyed by
                // "opinion_id".
                if (datas.get(position).getId() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("opinion_id", datas.get(position).getId());
                    startActivity(FeedBackDetailsActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void updateUi(FeedBackResponseDto dto) {
        // A page-1 response replaces the whole list, so a refresh never shows duplicates of
        // earlier pages.
        if (page == 1) {
            datas.clear();
        }
        if (dto.getData() != null) {
            datas.addAll(dto.getData());
            adapter.notifyDataSetChanged();
        } else {
            // The empty-result view is shown only when there is no data at all; a later page that
            // returns nothing leaves the existing rows as they are.
            if (datas.size() <= 0) {
                mRefresh_layout.setVisibility(View.GONE);
                linear_content.setGravity(Gravity.CENTER);
                linear_content.addView(not_result_page);
            }
        }
    }

    @Override
    public void updateUi(FeedBackDetailsResponseDto dto) {

    }

    @Override
    public void onfinish() {

    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        // A reload is requested only after more pages have been loaded; on page 1 the spinner is
        // simply closed without a new request.
        if (page > 1) {
            page = 1;
            mPresenter.feedBackList(page);
        }
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // A further page is requested only when the row count is a nonzero multiple of 10, which
        // is taken to mean the last page was full; for example, 20 rows raise page from 2 to 3,
        // while 15 rows request nothing.
        if (datas.size() > 0 && datas.size() % 10 == 0) {
            page = page + 1;
            mPresenter.feedBackList(page);
        }
        materialRefreshLayout.finishRefreshLoadMore();
    }
}
