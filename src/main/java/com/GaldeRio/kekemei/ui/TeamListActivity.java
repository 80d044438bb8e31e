/*
 * Lists the staff of the saved store. At start-up it asks the presenter for the staff list and
 * passes the response data to the recycler adapter. Tapping a row opens BeauticianDetailActivity
 * with that row's id. The other view callbacks that TeamListControl requires are left empty on
 * this screen.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.BeauticianResponse;
import com.GaldeRio.kekemei.bean.StaffDateilsResponseDto;
import com.GaldeRio.kekemei.bean.TeamListResponseDto;
import com.GaldeRio.kekemei.decoupled.TeamListControl;
import com.GaldeRio.kekemei.presenter.TeamListPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.TeamListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeamListActivity extends BaseActivity<TeamListPresenterCompl> implements TeamListControl.ITeamListView {


    private RecyclerView rv_stafflist;
    private TeamListAdapter adapter;
    private List<TeamListResponseDto.TeamListResponse> mDatas;


    @Override
    public int getLayoutId() {
        return R.layout.activity_store_stafflist;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // The presenter is created here because initStaticData uses mPresenter immediately.
        createPresenter(new TeamListPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_stafflist, null);
        rv_stafflist = findViewById(R.id.rv_stafflist);
        rv_stafflist.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Requests the staff list for the saved store_id, passing null as the last argument.
        mPresenter.teamList("http://api.shop-service.example/kkmnew/public/v325/staff/stafflist", BaseApp.getString("store_id", ""),null);
        mDatas = new ArrayList<>();
        // The adapter is given mDatas, and the click handler reads rows from mDatas by position,
        // so it relies on the adapter adding items into this same list.
        adapter = new TeamListAdapter(this, mDatas, R.layout.item_team);
        rv_stafflist.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", mDatas.get(position).getId());
                startActivity(BeauticianDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void updateUi(TeamListResponseDto teamListResponseDto) {
        // Each response is handed to addAllItem, and nothing here clears the rows that are already
        // shown.
        adapter.addAllItem(teamListResponseDto.getData());
    }

    /**
     * These callbacks have no work on this screen, which uses only the team list response.
     */
    @Override
    public void updateUi(StaffDateilsResponseDto staffDateilsResponseDto) {

    }

    @Override
    public void updateUi(BeauticianResponse beauticianResponse) {

    }

    @Override
    public void voucherupdataUi(int position) {

    }
}
