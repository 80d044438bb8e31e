/*
 * Searches projects by keyword and lists the matches with pull-up paging. Pressing Enter in the
 * search field hides the keyboard, keeps the text in content and asks the presenter for page 1;
 * later pages reuse that stored keyword. Results arrive in updateUi(ProjectListResponseDto), which
 * replaces or extends ProjectDatas and switches between the list and a no-result placeholder
 * inside linear_content. Tapping a row opens ProjectDetailsActivity_1 with that row's id.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.ProjectClassResponseDto;
import com.GaldeRio.kekemei.bean.ProjectListResponseDto;
import com.GaldeRio.kekemei.decoupled.ProjectListControl;
import com.GaldeRio.kekemei.presenter.ProjectListPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.ProjectMoreAdapter;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目搜索
 */

public class SearchProjectActivity extends BaseActivity<ProjectListPresenterCompl> implements ProjectListControl.IProjectListView
        , MaterialRefreshListener {

    private EditText et_search;
    private TextView tv_cancel;
    private LinearLayout linear_content;
    private MaterialRefreshLayout refresh_layout;
    private RecyclerView rv_project;

    private ProjectMoreAdapter ProjectAdapter;
    private List<ProjectListResponseDto.ItemList> ProjectDatas;

    /**
     * Last requested page; updateUi compares it with 1 to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Keyword from the last Enter press; it is null until one happens, and paging sends it
     * unchanged even if the field has been edited since.
     */
    private String content;
    /**
     * Placeholder built once, then added to or removed from linear_content as results change.
     */
    private View not_result_page;


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_project;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new ProjectListPresenterCompl(this));
        et_search = (EditText) findViewById(R.id.et_search);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        linear_content = (LinearLayout) findViewById(R.id.linear_content);
        refresh_layout = (MaterialRefreshLayout) findViewById(R.id.refresh_layout);
        rv_project = (RecyclerView) findViewById(R.id.rv_project);
        not_result_page = getNotResultPage("空空如也呢~");
        refresh_layout.setLoadMore(true);
        refresh_layout.setMaterialRefreshListener(this);
        rv_project.setLayoutManager(new LinearLayoutManager(this));
        tv_cancel.setOnClickListener(this);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the Enter key-down, so the matching key-up does not search a
                // second time.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    content = et_search.getText().toString();
                    // A new search starts at page 1. The filter arguments are fixed at 0 and only
                    // the keyword changes.
                    page = 1;
                    mPresenter.projectList(0, 0, 0, content, 0, page);
                }
                // Returning false lets the key event continue on to the field's own handling.
                return false;
            }
        });
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        ProjectDatas = new ArrayList<>();
        ProjectAdapter = new ProjectMoreAdapter(this, ProjectDatas, R.layout.item_projectmore, 1);
        rv_project.setAdapter(ProjectAdapter);
        ProjectAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // Indexes ProjectDatas by the clicked position, so the adapter must hold this same
                // list.
                bundle.putString("item_id", ProjectDatas.get(position).getId());
                startActivity(ProjectDetailsActivity_1.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateUi(ProjectClassResponseDto projectClassResponseDto) {

    }

    @Override
    public void updateUi(ProjectListResponseDto projectListResponseDto) {
        // Page 1 (a new search) replaces the list; later pages are added to it.
        if (page == 1) {
            ProjectDatas.clear();
            ProjectAdapter.notifyDataSetChanged();
        }
        if (projectListResponseDto.getData() != null) {
            // Removing first keeps the placeholder from being added twice, because addView throws
            // if the view already has a parent; removeView does nothing when it is absent.
            linear_content.removeView(not_result_page);
            if (projectListResponseDto.getData().getItemList().size() > 0) {
                // Brings the list back if an earlier empty search hid it.
                refresh_layout.setVisibility(View.VISIBLE);
                ProjectDatas.addAll(projectListResponseDto.getData().getItemList());
                ProjectAdapter.notifyDataSetChanged();
            } else {
                // An empty later page keeps the rows shown; the placeholder shows only when the
                // search found nothing.
                if (ProjectDatas.size() <= 0) {
                    refresh_layout.setVisibility(View.GONE);
                    // Centres the placeholder in the content area.
                    linear_content.setGravity(Gravity.CENTER);
                    linear_content.addView(not_result_page);
                }
            }
        }
    }

    @Override
    public void onfinish() {

    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        // Pull-down only ends the indicator; the search is not rerun.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // Zero rows passes this check too (0 % 10 == 0), so an empty result asks for the first
        // page again. Otherwise pulling up asks for the next page.
        if (ProjectDatas.size() % 10 == 0) {
            //需要上拉操作
            page = ProjectDatas.isEmpty() ? 1 : page + 1;
            mPresenter.projectList(0, 0, 0, content, 0, page);
        }
        // Ends the loading indicator at once, without waiting for the presenter to reply.
        materialRefreshLayout.finishRefreshLoadMore();
    }
}
