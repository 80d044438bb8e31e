/*
 * Lists the projects inside one bought order and returns the one the user taps to the caller. The
 * list is loaded through BoughtOrderPresenterCompl.boughtProject with the pro_id, order_id and
 * yuyue_id extras. Tapping a row finishes with result code 57, carrying item_id, item_name and
 * order_id, which BoughtOrderActivity passes on to its own caller as 53.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.BoughtOrderResponse;
import com.GaldeRio.kekemei.bean.BoughtProjectResponse;
import com.GaldeRio.kekemei.decoupled.BoughtOrderControl;
import com.GaldeRio.kekemei.presenter.BoughtOrderPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.BoughtProjectAdapter;

import java.util.ArrayList;
import java.util.List;

public class BoughtProjectActivity extends BaseActivity<BoughtOrderPresenterCompl> implements BoughtOrderControl.IBoughtOrderView {
    private RecyclerView rv_projectlist;
    private List<BoughtProjectResponse.BoughtProjectResponseDto> mDatas;
    private BoughtProjectAdapter adapter;
    private String pro_id;
    private String order_id;
    /**
     * Holds "0" until initStaticData copies the yuyue_id extra over it, which happens whenever any
     * extras are present.
     */
    private String yuyue_id="0";


    @Override
    public int getLayoutId() {
        return R.layout.activity_boughtproject;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new BoughtOrderPresenterCompl(this));
        setTitleBar(txtTitle,R.string.txt_title_boughtproject,null);
        rv_projectlist = (RecyclerView) findViewById(R.id.rv_projectlist);
        rv_projectlist.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        if (intent.getExtras()!=null){
            pro_id = intent.getExtras().getString("pro_id");
            order_id = intent.getExtras().getString("order_id");
            yuyue_id = intent.getExtras().getString("yuyue_id");
            // The request is sent only when extras exist; otherwise the list stays empty.
            mPresenter.boughtProject(pro_id,order_id,yuyue_id);
        }
        mDatas = new ArrayList<>();
        adapter = new BoughtProjectAdapter(this, mDatas,R.layout.item_boughtproject);
        rv_projectlist.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The extras are written onto the Intent that started this activity, and that same
                // Intent is returned as the result.
                intent.putExtra("item_id",mDatas.get(position).getItem_id());
                intent.putExtra("item_name",mDatas.get(position).getItem_name());
                intent.putExtra("order_id",order_id);
                setResult(57,intent);
                finish();
            }
        });
    }

    @Override
    public void updateUi(BoughtOrderResponse boughtOrderResponse) {

    }

    @Override
    public void updateUi(BoughtProjectResponse boughtProjectResponse) {
        // Only a non-null, non-empty list is appended; an empty response leaves the list blank.
        if (boughtProjectResponse.getData()!=null) {
            if (boughtProjectResponse.getData().size() > 0) {
                adapter.addAllItem(boughtProjectResponse.getData());
            }
        }
    }
}
