/*
 * Shows the customer's experience cards as a list and opens a card's web page when it is tapped.
 * initStaticView creates the presenter and the list's layout manager. initStaticData asks the
 * presenter for the cards once, then attaches an adapter backed by mDatas. The presenter hands the
 * reply back through updateUi, which either fills the adapter or overlays an empty-result page.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.MyExperienceCardResponse;
import com.GaldeRio.kekemei.decoupled.MyExperienceCardControl;
import com.GaldeRio.kekemei.presenter.MyExperienceCardPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.MyExperienceCardAdapter;
import com.GaldeRio.kekemei.ui.web.ExpercardWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的体验券
 */

public class MyExperienceCardActivity extends BaseActivity<MyExperienceCardPresenterCompl> implements MyExperienceCardControl.IMyExperienceCardView {

    private RecyclerView mRecycleView;
    private MyExperienceCardAdapter adapter;
    /**
     * Backing list that the adapter renders; updateUi fills it through adapter.addAllItem rather
     * than directly.
     */
    private List<MyExperienceCardResponse.MyExperienceCardResponseDto> mDatas;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_experiencecard;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // This presenter is the one initStaticData calls and also passes into the adapter.
        createPresenter(new MyExperienceCardPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_myexperiencecard, null);
        mRecycleView = (RecyclerView) findViewById(R.id.mRecycleView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(MyExperienceCardActivity.this));
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // The store scope comes from BaseApp's stored "all_store" value, defaulting to 1 when none
        // is saved.
        mPresenter.MyExperienceCard(BaseApp.getInt("all_store",1));
        mDatas = new ArrayList<>();
        // The adapter gets the presenter as well, so item views can issue their own presenter
        // calls.
        adapter = new MyExperienceCardAdapter(this, mDatas, R.layout.item_my_experiencecard,mPresenter);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap only does something when the card's store_id equals the stored "store_id";
                // cards from any other store are ignored.
                if (mDatas.get(position).getStore_id().equals(BaseApp.getString("store_id",""))){
                    Bundle bundle = new Bundle();
                    // The page address is built from the stored store_id, the tapped card's
                    // expercard_id and the stored custom_id, and ends with a fixed type segment.
                    bundle.putString("url", "http://app.example/public/v325/h5/expercardmobile/store_id/" + BaseApp.getString("store_id", "") + "/expercard_id/" + mDatas.get(position).getExpercard_id() + "/ctm_id/" + BaseApp.getString("custom_id", "")+ "/type/2");
                    bundle.putSerializable("expercard_img", BaseApp.getString("expercard_img",""));
                    bundle.putSerializable("expercard_id", mDatas.get(position).getExpercard_id());
                    startActivity(ExpercardWebActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void updateUi(MyExperienceCardResponse myExperienceCardResponse) {
        // A null data list leaves the screen unchanged; an empty list shows the placeholder page;
        // anything else is appended to what the adapter already holds.
        if (myExperienceCardResponse.getData() != null) {
            if (myExperienceCardResponse.getData().size() > 0){
                adapter.addAllItem(myExperienceCardResponse.getData());
            }else{
                // The placeholder is added over the content at full width and height (-1 is
                // MATCH_PARENT). Only one request is made, so it is added at most once here.
                addContentView(getNotResultPage("空空如也呢~"), new LinearLayoutCompat.LayoutParams(-1,-1));
            }
        }
    }
}
