/*
 * Lists the user's activities: initStaticData asks the presenter for them, and updateUI either
 * fills the list or shows an empty page. Tapping an item opens MyUSharedActivity with the item's
 * status, but only when the item belongs to the current store. switchStore hands a store id to the
 * presenter's store switch.
 */
package com.GaldeRio.kekemei.ui;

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
import com.GaldeRio.kekemei.bean.ushare.ActivitiesDto;
import com.GaldeRio.kekemei.bean.ushare.ActivitiesResponse;
import com.GaldeRio.kekemei.decoupled.IActivitiesControl;
import com.GaldeRio.kekemei.presenter.ActivitiesPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.ActivitiesAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyAllActivitiesActivity extends BaseActivity<ActivitiesPresenterCompl> implements IActivitiesControl.IActivitiesView {

    private LinearLayout linear_content;
    private RecyclerView actRecycleView;
    private ActivitiesAdapter adapter;
    private List<ActivitiesDto> activitiesDtoList;
    private View notresultView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_allactivities;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new ActivitiesPresenterCompl(this));
        setTitleBar(txtTitle, "我的活动", null);
        linear_content = findViewById(R.id.linear_content);
        actRecycleView = findViewById(R.id.actRecycleView);
        actRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The empty page is added to the container hidden, and updateUI toggles it against the
        // list.
        notresultView = getNotResultPage("空空如也~");
        notresultView.setVisibility(View.GONE);
        linear_content.addView(notresultView);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        mPresenter.getActivities();
        actRecycleView.setVisibility(View.VISIBLE);
        activitiesDtoList = new ArrayList<>();
        adapter = new ActivitiesAdapter(this, activitiesDtoList, R.layout.item_activities_info);
        actRecycleView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Items from other stores ignore the tap, because their store_id does not equal
                // getStore_id().
                if (activitiesDtoList.get(position).getStore_id().equals(getStore_id())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", activitiesDtoList.get(position).getStatus());
                    startActivity(MyUSharedActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void updateUI(ActivitiesResponse activitiesResponse) {
        // Null data changes nothing; an empty list centres the container and swaps the list for
        // the empty page.
        if (activitiesResponse.getData() != null) {
            if (activitiesResponse.getData() != null && activitiesResponse.getData().size() > 0) {
                actRecycleView.setVisibility(View.VISIBLE);
                notresultView.setVisibility(View.GONE);
                // The adapter wraps activitiesDtoList, so adding to it and notifying refreshes the
                // rows.
                activitiesDtoList.addAll(activitiesResponse.getData());
                adapter.notifyDataSetChanged();
            } else {
                linear_content.setGravity(Gravity.CENTER);
                notresultView.setVisibility(View.VISIBLE);
                actRecycleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Forwards the id to the presenter's switchoverStore.
     */
    public void switchStore(String store_id) {
        mPresenter.switchoverStore(store_id);
    }
}
