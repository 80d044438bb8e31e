/*
 * Shows a store's staff so the user can choose a service teacher, loaded through
 * TeamListPresenterCompl.teamList. The store id comes from the store_id extra, or from BaseApp
 * when there are no extras. The index extra picks which of two staff-list endpoints is called, and
 * order_id is passed along when given. Rows are appended to the adapter when the response arrives.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.BeauticianResponse;
import com.GaldeRio.kekemei.bean.StaffDateilsResponseDto;
import com.GaldeRio.kekemei.bean.TeamListResponseDto;
import com.GaldeRio.kekemei.decoupled.TeamListControl;
import com.GaldeRio.kekemei.presenter.TeamListPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.ChoiceServiceTeacherAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChoiceServiceTeacherActivity extends BaseActivity<TeamListPresenterCompl> implements TeamListControl.ITeamListView {
    private RecyclerView rv_teacher;
    private ChoiceServiceTeacherAdapter adapter;
    private List<TeamListResponseDto.TeamListResponse> staffList;
    private String order_id;
    private String store_id;
    private String url="";
    /**
     * Stays 0 when there are no extras or no index extra.
     */
    private int index;




    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_serteacher;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new TeamListPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_serteacher, null);
        rv_teacher = (RecyclerView) findViewById(R.id.rv_teacher);
        rv_teacher.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        if (intent.getExtras() != null) {
            store_id = intent.getExtras().getString("store_id");
        } else {
            // The stored store_id falls back to an empty string.
            store_id=BaseApp.getString("store_id", "");
        }
        if (intent.getExtras() != null) {
            // order_id stays null when the extra is absent and is then sent to the presenter as
            // null.
            order_id = intent.getExtras().getString("order_id", null);
            index = intent.getExtras().getInt("index",0);
        }
        // Index 2, 3 or 4 selects the order staff list endpoint. Any other value, such as the
        // default 0, selects the general staff list.
        if (index==2||index==3||index==4){
            url = "http://app.example/kkmnew/public/v325/Order/orderStaffList";
        }else{
            url = "http://app.example/kkmnew/public/v325/staff/stafflist";
        }
        mPresenter.teamList(url,store_id, order_id);
        staffList = new ArrayList<>();
        adapter = new ChoiceServiceTeacherAdapter(this, staffList,R.layout.item_choice_teacher);
        rv_teacher.setAdapter(adapter);
    }

    @Override
    public void updateUi(TeamListResponseDto teamListResponseDto) {
        // A null or empty data list leaves the list unchanged.
        if (teamListResponseDto.getData() != null) {
            if (teamListResponseDto.getData().size() > 0) {
                adapter.addAllItem(teamListResponseDto.getData());
            }
        }
    }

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
