/*
 * Shows a paged list of projects that can be filtered by class and ordered by sales or by views.
 * initStaticData reads the "type" extra, sets the title, and asks the presenter for the first page
 * and for the class list; the presenter answers through the two updateUi overloads. Each list
 * request sends the same shared state: item_type, sell_order, visit_order, search, type and page.
 * Changing a filter calls reload, which resets page to 1, so updateUi clears the old rows before
 * adding new ones. Pulling up for more advances page and adds the next page's rows to the end.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.PopListData;
import com.GaldeRio.kekemei.bean.ProjectClassResponseDto;
import com.GaldeRio.kekemei.bean.ProjectListResponseDto;
import com.GaldeRio.kekemei.decoupled.ProjectListControl;
import com.GaldeRio.kekemei.presenter.ProjectListPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.ProjectClassAdapter;
import com.GaldeRio.kekemei.ui.adapter.ProjectMoreAdapter;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.widget.TitleBar;
import com.GaldeRio.kekemei.widget.pop.MyPopWindow;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页项目列表
 */
public class ProjectMoreActivity extends BaseActivity<ProjectListPresenterCompl> implements
        ProjectListControl.IProjectListView, MaterialRefreshListener {

    private int index = 0;
    /**
     * Class id sent with every list request, parsed from the chosen popup entry; the "全部项目" entry
     * has id "0", so choosing it sends 0.
     */
    private int item_type = 0;
    /**
     * Toggle flags behind sell_order and visit_order; each order is 1 while its flag is set and 0
     * otherwise.
     */
    private boolean isSales = false;
    private boolean isViews = false;
    private int sell_order = 0;
    private int visit_order = 0;
    /**
     * Placeholder view that updateUi puts into linear_content when the list is empty and takes out
     * again when data arrives.
     */
    private View not_result_page;
    private String search = "";
    /**
     * Page number for the next request, starting at 1; reload sets it back to 1 and load-more
     * advances it.
     */
    private int page=1;

    private MaterialRefreshLayout refresh_layout;
    private LinearLayout linear_content;
    private RecyclerView rv_project;
    private TextView tv_class, tv_sales, tv_views;
    /**
     * Filled by updateUi(ProjectClassResponseDto) and shown by popAdapter; the class button opens
     * its popup only when this list is not empty.
     */
    private List<PopListData> classData;
    private ProjectClassAdapter popAdapter;

    /**
     * Backing list shared with ProjectAdapter; item clicks use the clicked position to read from
     * it.
     */
    private List<ProjectListResponseDto.ItemList> ProjectDatas;
    private ProjectMoreAdapter ProjectAdapter;
    /**
     * Taken from the intent; it picks the title and is passed to every list request and to the
     * adapter.
     */
    private int type=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_projectmore;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // mPresenter, used by the requests in initStaticData, reload and load-more, is set here;
        // its results come back through updateUi.
        createPresenter(new ProjectListPresenterCompl(this));
        refresh_layout = findViewById(R.id.refresh_layout);
        rv_project = findViewById(R.id.rv_project);
        linear_content = findViewById(R.id.linear_content);
        tv_class = findViewById(R.id.tv_class);
        tv_sales = findViewById(R.id.tv_sales);
        tv_views = findViewById(R.id.tv_views);
        tv_class.setOnClickListener(this);
        tv_sales.setOnClickListener(this);
        tv_views.setOnClickListener(this);

        // Built once and reused, so updateUi only adds or removes this same view.
        not_result_page = getNotResultPage("地球上还未出现相关内容呢~");

        // Load-more has to be enabled for onRefreshLoadMore to be called.
        refresh_layout.setLoadMore(true);
        refresh_layout.setMaterialRefreshListener(this);
        rv_project.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // The extra bundle must be present. Type 0 gets a search action in the title bar, while 1
        // and 3 get plain titles; any other value sets no title here.
        type=intent.getExtras().getInt("type");
        if (type==0){
            setTitleBar(txtTitle, R.string.txt_title_projectmore, new TitleBar.ImageAction(R.drawable.icon_searchstore_search) {
                @Override
                public void performAction(View view) {
                    startActivity(SearchProjectActivity.class);
                }
            });
        }else if (type==1){
            setTitleBar(txtTitle, R.string.txt_home_recommend, null);
        }else if (type==3){
            setTitleBar(txtTitle, R.string.txt_home_member, null);
        }
        //网络请求
        mPresenter.projectList(item_type, sell_order, visit_order, search, type, page);
        mPresenter.projectClass();

        classData = new ArrayList<>();
        popAdapter = new ProjectClassAdapter(this,classData);

        ProjectDatas = new ArrayList<>();
        ProjectAdapter = new ProjectMoreAdapter(this, ProjectDatas, R.layout.item_projectmore,type);

        rv_project.setAdapter(ProjectAdapter);

        ProjectAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes ProjectDatas, the same list the adapter shows, and the item
                // id is handed to the details screen.
                bundle.putString("item_id", ProjectDatas.get(position).getId());
                startActivity(ProjectDetailsActivity_1.class, bundle);
            }
        });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_class://按分类筛选
                // Tapping before the class list has loaded does nothing.
                if (classData.size() > 0) {
                    final MyPopWindow pop = new MyPopWindow(this, R.layout.pop_list, new int[]{R.id.mListView}, popAdapter);
                    pop.iniPopWindow();
                    pop.showPopupWindow(tv_class);
                    pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            // Single choice: every entry is cleared, then only the tapped one is
                            // marked.
                            for (PopListData data : classData) {
                                data.setCheck(false);
                            }
                            classData.get(position).setCheck(true);
                            item_type = Integer.parseInt(classData.get(position).getId());
                            // The button's label becomes the chosen class name, so the current
                            // filter stays visible.
                            tv_class.setText(classData.get(position).getText());
                            reload();
                            pop.dismiss();
                        }
                    });
                }
                break;
            case R.id.tv_sales://按销量排序，再点一次取消
                // A second tap turns the order off again. Sales and views toggle on their own, so
                // both can be 1 at once.
                isSales = !isSales;
                sell_order = isSales ? 1 : 0;
                tv_sales.setTextColor(getResources().getColor(isSales ? R.color.bg_theme_one_color_fe357b : R.color.bg_home_black));
                reload();
                break;
            case R.id.tv_views://按人气排序，再点一次取消
                isViews = !isViews;
                visit_order = isViews ? 1 : 0;
                tv_views.setTextColor(getResources().getColor(isViews ? R.color.bg_theme_one_color_fe357b : R.color.bg_home_black));
                reload();
                break;
        }
    }

    /**
     * 条件改变后从第一页重新查询
     */
    private void reload() {
        // Going back to page 1 makes updateUi drop the old rows instead of adding to them.
        page = 1;
        mPresenter.projectList(item_type, sell_order, visit_order, search, type, page);
    }

    @Override
    public void updateUi(ProjectClassResponseDto projectClassResponseDto) {
        // A checked "全部项目" entry with id "0" goes first, then one entry for each class the server
        // returns.
        if (projectClassResponseDto.getData() != null) {
            PopListData data = new PopListData();
            data.setText("全部项目");
            data.setId("0");
            data.setCheck(true);
            classData.add(data);
            for (int i = 0; i < projectClassResponseDto.getData().size(); i++) {
                PopListData popdata = new PopListData();
                popdata.setText(projectClassResponseDto.getData().get(i).getName());
                popdata.setId(projectClassResponseDto.getData().get(i).getId());
                classData.add(popdata);
            }
            popAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateUi(ProjectListResponseDto projectListResponseDto) {
        // Page 1 means a new query, so the rows already shown are cleared first.
        if(page==1){
            ProjectAdapter.clearItems();
        }
        if (projectListResponseDto.getData() != null) {
            linear_content.removeView(not_result_page);
            // A non-empty page is added to the list. An empty page while nothing is shown swaps
            // the list for the placeholder. An empty later page leaves the list as it is.
            if (projectListResponseDto.getData().getItemList().size()>0){
                refresh_layout.setVisibility(View.VISIBLE);
                ProjectDatas.addAll(projectListResponseDto.getData().getItemList());
                ProjectAdapter.notifyDataSetChanged();
            }else if (ProjectDatas.size()<=0){
                refresh_layout.setVisibility(View.GONE);
                linear_content.setGravity(Gravity.CENTER);
                linear_content.addView(not_result_page);
            }
        }
    }

    @Override
    public void onfinish() {

    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        // Pull-to-refresh only stops the spinner and sends no new request.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // A page is requested only when the list size is a multiple of 10, so a short page (e.g.
        // 23 items) ends paging; an empty list also passes (0 % 10 == 0), so each pull when
        // nothing loaded asks for the first page again.
        if(ProjectDatas.size()%10==0){
            page = ProjectDatas.isEmpty() ? 1 : page + 1;
            mPresenter.projectList(item_type, sell_order, visit_order, search, type, page);
        }
        materialRefreshLayout.finishRefreshLoadMore();
    }
}
