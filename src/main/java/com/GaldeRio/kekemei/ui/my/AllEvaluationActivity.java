/*
 * Shows a paged list of reviews for one item, topped by a header with the satisfaction rate,
 * ranking, star score and label tags, under three tabs. type and data_id come from the starting
 * intent. They are sent in each presenter request along with tabId (tab position plus one) and
 * page, and the reply comes back in updateUI. Page 1 replaces the list and later pages append to
 * it; picking a tab resets page to 1. Pull-up asks for a further page only while the row count is
 * a multiple of 10.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseHeaderViewAdapter;
import com.GaldeRio.kekemei.bean.card.CurrentType;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationDto;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationResponse;
import com.GaldeRio.kekemei.decoupled.IAllEvaluationContacts;
import com.GaldeRio.kekemei.presenter.EvaluationPresenter;
import com.GaldeRio.kekemei.ui.adapter.CommentListAdapter;
import com.GaldeRio.kekemei.ui.adapter.CommentsTagAdapter;
import com.GaldeRio.kekemei.widget.view.CoustomRatingBar;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;

public class AllEvaluationActivity extends BaseActivity<EvaluationPresenter>
        implements IAllEvaluationContacts.IEvaluationView, TabLayout.OnTabSelectedListener, MaterialRefreshListener {
    private TabLayout tabLayout;
    private RecyclerView evaluationListView;
    private CommentListAdapter evaluationAdapter;
    private ArrayList<EvaluationDto> evaluationList;//评价列表
    private ArrayList<CurrentType> labelList;//标签列表
    private MaterialRefreshLayout refreshLayout;
    private LinearLayout linear_not_result;//无评价
    /**
     * Tab order fixes tabId: index 0 gives 1, 1 gives 2, 2 gives 3.
     */
    private String[] arrayTabstr = new String[]{"全部", "最新", "晒图"};
    /**
     * The first tab's id; onTabSelected keeps it as the tab position plus one.
     */
    private int tabId = 1;
    /**
     * Stays 0, and data_id stays null, when the intent has no extras; both are still sent.
     */
    private int type;//请求评价的类型
    private String data_id;//请求评价的id
    /**
     * Starts at 1, the first page, which replaces the results when it comes in; each pull-up asks
     * for the next one.
     */
    private int page = 1;//分页控制
    /**
     * The data part of the last reply, used to fill the header fields.
     */
    private EvaluationResponse.EvaluationResponseDto evaluationResponseDto;
    private View includeEvaluationTagView;
    //头部HeaderView控件的定义
    private TextView tv_good_evaluation;//好评率
    private TextView tv_current_grade;//等级
    private RecyclerView tagRecycleView;//标签
    private CommentsTagAdapter labelAdapter;
    private CoustomRatingBar rb_starlevel;//评分
    private TextView tv_score;//评分

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new EvaluationPresenter(this));
        setTitleBar(txtTitle, "全部评价", null);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        evaluationListView = (RecyclerView) findViewById(R.id.evaluationListView);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.refreshLayout);
        linear_not_result = (LinearLayout) findViewById(R.id.linear_not_result);
        // Inflated with no parent, so its views are looked up on this view rather than the
        // activity; it is attached later as the list header.
        includeEvaluationTagView = LayoutInflater.from(this).inflate(R.layout.include_evaluation_tag, null);
        tv_good_evaluation = (TextView) includeEvaluationTagView.findViewById(R.id.tv_good_evaluation);
        tv_current_grade = (TextView) includeEvaluationTagView.findViewById(R.id.tv_current_grade);
        tagRecycleView = (RecyclerView) includeEvaluationTagView.findViewById(R.id.tagRecycleView);
        rb_starlevel = (CoustomRatingBar) includeEvaluationTagView.findViewById(R.id.rb_starlevel);
        tv_score = (TextView) includeEvaluationTagView.findViewById(R.id.tv_score);
        // Turns on pull-up loading, which calls onRefreshLoadMore.
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(this);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_FF8E99));//下标颜色
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_808080), getResources().getColor(R.color.color_FF8E99));
        for (int i = 0; i < arrayTabstr.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(arrayTabstr[i]));
        }
        tabLayout.addOnTabSelectedListener(this);
        evaluationListView.setLayoutManager(new LinearLayoutManager(this));
        // Tags are laid out four to a row.
        tagRecycleView.setLayoutManager(new GridLayoutManager(this, 4));
        tagRecycleView.setNestedScrollingEnabled(false);
        // Turns off nested scrolling on both lists.
        evaluationListView.setNestedScrollingEnabled(false);
        evaluationListView.setHasFixedSize(true);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        if (intent.getExtras() != null) {
            type = intent.getExtras().getInt("type");
            data_id = intent.getExtras().getString("data_id");
        }
        evaluationList = new ArrayList<>();
        labelList = new ArrayList<>();
        mPresenter.getAllEvaluation(tabId, type, data_id, page);
        evaluationAdapter = new CommentListAdapter(this, evaluationList, R.layout.item_comment, 1);
        // The wrapper puts the header view in the first row, above the review items.
        BaseHeaderViewAdapter headerViewAdapter = new BaseHeaderViewAdapter(evaluationAdapter);
        headerViewAdapter.addHeaderView(includeEvaluationTagView);
        evaluationListView.setAdapter(headerViewAdapter);
        labelAdapter = new CommentsTagAdapter(this, labelList, R.layout.item_evaluation_label);
        tagRecycleView.setAdapter(labelAdapter);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Example: picking the second tab (position 1) gives tabId 2, and the list restarts at
        // page 1.
        tabId = tab.getPosition() + 1;
        page = 1;
        // Jumps to the top first, then scrolls smoothly to the same spot.
        evaluationListView.scrollToPosition(0);
        evaluationListView.smoothScrollToPosition(0);
        mPresenter.getAllEvaluation(tabId, type, data_id, page);//你切换tab的时候去请求数据
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void updateUI(EvaluationResponse evaluationResponse) {
        // Ends the pull-up animation whatever the reply holds.
        refreshLayout.finishRefreshLoadMore();
        // Labels are rebuilt from each reply rather than added to.
        labelList.clear();
        // Only page 1 replaces the list; later pages append.
        if (page == 1) {
            evaluationList.clear();
        }

        if (evaluationResponse.getData() != null) {
            evaluationResponseDto = evaluationResponse.getData();
            if (evaluationResponse.getData().getCommentList() != null && evaluationResponse.getData().getCommentList().size() > 0) {
                linear_not_result.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                evaluationList.addAll(evaluationResponse.getData().getCommentList());
            } else {
                // An empty reply shows the no-result view only when no rows are listed yet, so an
                // empty later page keeps the earlier rows.
                if (evaluationList.size() <= 0) {
                    linear_not_result.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
            }
            if (evaluationResponseDto.getLabeldata() != null && evaluationResponseDto.getLabeldata().size() > 0) {
                labelList.addAll(evaluationResponseDto.getLabeldata());
                labelAdapter.notifyDataSetChanged();
            }
            // Rounds to a whole percent, e.g. 97.6 shows as 98.
            tv_good_evaluation.setText("好评率" + Math.round(Double.valueOf(evaluationResponseDto.getSatisfaction())) + "%");//好评率
            tv_current_grade.setText("高于" + evaluationResponseDto.getRanking() + "%" + "的同行");//同行排名
            rb_starlevel.setStar(evaluationResponseDto.getStar());//评分
            // The score text is rounded too, e.g. 4.5 shows as 5, while the bar receives the
            // unrounded value.
            tv_score.setText(Math.round(evaluationResponseDto.getStar()) + "");//评分数值
        }
        evaluationAdapter.notifyDataSetChanged();
        labelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onfinish() {
    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialLayout) {
        // Pull-to-refresh only ends the animation; no new data is requested, so the page counter
        // keeps following the rows shown.
        materialLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialLayout) {
        // Example: 20 rows gives 20 % 10 == 0, so page 3 is requested; 17 rows means the last page
        // was short, and only the animation is ended. An empty list also passes the test.
        if (evaluationList != null && evaluationList.size() % 10 == 0) {
            page++;
            mPresenter.getAllEvaluation(tabId, type, data_id, page);
        } else {
            refreshLayout.finishRefreshLoadMore();
        }
    }
}
