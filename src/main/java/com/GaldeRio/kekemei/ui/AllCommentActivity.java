/*
 * Paged comment list whose source depends on the "tag" intent extra: 1 loads all comments, 2 loads
 * a staff member's comments by staff_id, and 3 loads a project's comments by item_id. Each request
 * passes lastId, which is "0" for the first page and the id of the last loaded comment for later
 * pages. The presenter delivers each page to updateUi. updateUi appends the page to
 * commentListDatas, the list the adapter is bound to, and refreshes the RecyclerView.
 * Pull-to-refresh only ends the animation, while load-more fetches the next page for the same tag.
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
import com.GaldeRio.kekemei.bean.evaluation.CommentListDto;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationDto;
import com.GaldeRio.kekemei.bean.evaluation.OrderEvaluateRespone;
import com.GaldeRio.kekemei.decoupled.AllCommentControl;
import com.GaldeRio.kekemei.presenter.AllCommentPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.CommentListAdapter;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AllCommentActivity extends BaseActivity<AllCommentPresenterCompl> implements MaterialRefreshListener, AllCommentControl.IAllCommentView {
    private MaterialRefreshLayout refresh_layout;
    private RecyclerView mRecycleView;
    private CommentListAdapter commentListAdapter;
    private List<EvaluationDto> commentListDatas;
    /**
     * Paging cursor. "0" asks for the first page.
     */
    private String lastId = "0";
    /**
     * Stays 0 when the intent has no extras, and then no first request is made.
     */
    private int tag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_allcomment;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new AllCommentPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_staffdetails_allcomment, null);
        refresh_layout = (MaterialRefreshLayout) findViewById(R.id.refresh_layout);
        mRecycleView = (RecyclerView) findViewById(R.id.mRecycleView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        refresh_layout.setLoadMore(true);
        refresh_layout.setMaterialRefreshListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        if (intent.getExtras() != null) {
            tag = intent.getExtras().getInt("tag");
        }
        // Tags other than 1, 2 or 3 send no request.
        if (tag == 1) {
            mPresenter.CommentList(lastId);//全部点评
        } else if (tag == 2) {
            mPresenter.StaffCommentList(intent.getExtras().getString("staff_id"), lastId);//员工点评
        } else if (tag == 3) {
            mPresenter.ProjectCommentList(intent.getExtras().getString("item_id"), lastId);//项目评论
        }

        commentListDatas = new ArrayList<>();
        // The adapter also receives the tag, and shares commentListDatas with updateUi.
        commentListAdapter = new CommentListAdapter(this, commentListDatas, R.layout.item_comment, tag);
        mRecycleView.setAdapter(commentListAdapter);


    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        // Does not reload. It only ends the refresh indicator.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // More pages are assumed only while the count is a positive multiple of 10. For example,
        // 20 loaded fetches after the 20th comment's id, while 15 loaded sends no request. The
        // load-more indicator is closed either way.
        if (commentListDatas.size() > 0 && commentListDatas.size() % 10 == 0) {
            lastId = commentListDatas.get(commentListDatas.size() - 1).getId();
            // 按进入时的 tag 加载同一类评论的下一页
            if (tag == 2) {
                mPresenter.StaffCommentList(getIntent().getExtras().getString("staff_id"), lastId);
            } else if (tag == 3) {
                mPresenter.ProjectCommentList(getIntent().getExtras().getString("item_id"), lastId);
            } else {
                mPresenter.CommentList(lastId);
            }
        }
        materialRefreshLayout.finishRefreshLoadMore();
    }

    @Override
    public void updateUi(CommentListDto commentListDto) {

        // A null data list is ignored. A non-empty page is appended to what is already shown.
        if (commentListDto.getData() != null) {
            if (commentListDto.getData().size() > 0) {
                refresh_layout.setVisibility(View.VISIBLE);
                commentListDatas.addAll(commentListDto.getData());
                commentListAdapter.notifyDataSetChanged();
            } else if (commentListDatas.isEmpty()) {
                // An empty page with nothing loaded hides the list and adds a no-result view on top of the content;
                // an empty later page leaves the comments already shown in place.
                refresh_layout.setVisibility(View.GONE);
                addContentView(getNotResultPage("地球上还未出现相关内容呢~"), new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public void updateCommentCnt(OrderEvaluateRespone responseDto) {

    }

    @Override
    public void onfinish() {

    }
}
