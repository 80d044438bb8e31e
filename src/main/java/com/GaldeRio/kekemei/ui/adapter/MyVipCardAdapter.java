/*
 * Binds one vip-card row per store: avatar, name, a join button and a nested list of that store's
 * cards drawn by MyVipCardListAdapter. Each bind builds a new nested adapter with the row's
 * store_id and ctm_id and hands it the pay listener given to this adapter, so recharge taps from
 * every row reach that one listener. The join button calls the presenter's switchoverStore only
 * when the saved "all_store" is not 1 and the row's store differs from the saved "store_id".
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.MyVipCardResponse;
import com.GaldeRio.kekemei.presenter.MyVipCardPresenterCompl;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.widget.view.CircleImageView;

import java.util.List;

/**
 * <p>  我的会员卡适配器 </p>
 */

public class MyVipCardAdapter extends BaseRecylerAdapter<MyVipCardResponse.MyVipCardResponseDto>{

    private Context context;
    private List<MyVipCardResponse.MyVipCardResponseDto> mDatas;
    private MyVipCardPresenterCompl mPresenter;
    private MyVipCardListAdapter.OnPayClickListener listener;

    public MyVipCardAdapter(Context context, List<MyVipCardResponse.MyVipCardResponseDto> datas, int layoutId,MyVipCardPresenterCompl presenter,MyVipCardListAdapter.OnPayClickListener listener) {
        super(context, datas, layoutId);
        this.context = context;
        this.mDatas = datas;
        this.mPresenter = presenter;
        this.listener = listener;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {

        final MyVipCardResponse.MyVipCardResponseDto data = mDatas.get(position);
        CircleImageView civ_img = holder.getCircleImageView(R.id.civ_img);
        TextView tv_store_name = holder.getTextView(R.id.tv_store_name);
        Button btn_joinstore = holder.getButton(R.id.btn_joinstore);
        RecyclerView rv_viplist = holder.getRecycleView(R.id.rv_viplist);
        rv_viplist.setLayoutManager(new LinearLayoutManager(context));
        rv_viplist.setFocusable(false);

        GlideImageLoader.circleImage(context,civ_img,"http://images.example/images/img/"+data.getImg());
        if (data.getStore_name()!=null){
            tv_store_name.setText(data.getStore_name());
        }
        // When "all_store" is 1, a row for another store hides its button.
        if (BaseApp.getInt("all_store", 1)==1){
            btn_joinstore.setVisibility(View.VISIBLE);
            // getStore_id() must be non-null; for the current store the listener is cleared so a
            // recycled button carries none from another row.
            if (data.getStore_id().equals(BaseApp.getString("store_id",""))){
                btn_joinstore.setText("当前店铺");
                btn_joinstore.setOnClickListener(null);
            }else {
                btn_joinstore.setVisibility(View.GONE);
            }
        }else {
            // Set VISIBLE again because a recycled row may have been hidden by the branch above.
            btn_joinstore.setVisibility(View.VISIBLE);
            if (data.getStore_id().equals(BaseApp.getString("store_id",""))){
                btn_joinstore.setText("当前店铺");
                btn_joinstore.setOnClickListener(null);
            }else {
                btn_joinstore.setText("进店使用");
                btn_joinstore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.switchoverStore(data.getStore_id());
                    }
                });
            }
        }
        // A new nested adapter per bind, given this row's store and customer ids for its detail
        // and recharge actions.
        MyVipCardListAdapter adapter = new MyVipCardListAdapter(context,data.getViplist(),R.layout.item_myvipcard_list,data.getStore_id(),data.getCtm_id());
        rv_viplist.setAdapter(adapter);
        // The nested adapter reads the listener only when recharge is clicked, so setting it after
        // setAdapter still reaches every row.
        adapter.setOnPayClickListener(listener);
    }

}
