/*
 * Lists followed stores. Each row holds the store's round logo, its name, a store-switch control
 * and a nested swipe list of followed staff at that store. Every bind creates a new
 * CollectItemAdapter over the store's collect list and sets it on the nested recycler view. Both
 * the switch control and staff taps compare the row's store id with the stored current store id.
 * Only staff in the current store open the detail screen, and other stores offer a link that asks
 * the presenter to switch store.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.MyAttentionResponse;
import com.GaldeRio.kekemei.interfaces.OnItemClickListener;
import com.GaldeRio.kekemei.presenter.MyCollectPresenterCompl;
import com.GaldeRio.kekemei.ui.BeauticianDetailActivity;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.widget.view.CoustomRatingBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionAdapter extends BaseRecylerAdapter<MyAttentionResponse.MyAttentionResponseDto> {

    private List<MyAttentionResponse.MyAttentionResponseDto> mDatas;
    private Context context;
    /**
     * Reassigned on every bind to the last bound row's list; the initial empty list is replaced
     * before it is used.
     */
    private List<MyAttentionResponse.Attentionlist> attentionlist;
    private MyCollectPresenterCompl mPresenter;
    /**
     * Holds only the adapter from the most recent bind; each row keeps its own adapter through its
     * recycler view.
     */
    private CollectItemAdapter adapter;

    public MyAttentionAdapter(Context context, List<MyAttentionResponse.MyAttentionResponseDto> list, int layout, MyCollectPresenterCompl presenter) {
        super(context, list, layout);
        this.context = context;
        this.mDatas = list;
        this.mPresenter = presenter;
        attentionlist = new ArrayList<>();
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final MyAttentionResponse.MyAttentionResponseDto data = mDatas.get(position);
        final ImageView civ_img = holder.getImageView(R.id.civ_img);
        TextView tv_store_name = holder.getTextView(R.id.tv_store_name);
        TextView tv_store = holder.getTextView(R.id.tv_store);
        final ImageView iv_right_back = holder.getImageView(R.id.iv_right_back);
        SwipeMenuRecyclerView swipe_mRecycleView = holder.getSwipeMenuRecyclerView(R.id.swipe_mRecycleView);
        // A new layout manager is set on every bind, and the nested list is made non-focusable.
        swipe_mRecycleView.setLayoutManager(new LinearLayoutManager(context));
        swipe_mRecycleView.setFocusable(false);

        GlideImageLoader.circleImage(context, civ_img, "http://images.example/images/" + data.getImg());
        if (data.getStore_name() != null) {
            tv_store_name.setText(data.getStore_name());
        }

        // all_store defaults to 1. A value of 1 hides the store control (INVISIBLE keeps its
        // space) and the arrow.
        if (BaseApp.getInt("all_store",1) == 1) {
            tv_store.setVisibility(View.INVISIBLE);
            iv_right_back.setVisibility(View.GONE);
        } else {
            // getStore_id must be non-null here, since equals is called on it.
            if (data.getStore_id().equals(BaseApp.getString("store_id", ""))) {
                tv_store.setText("当前店铺");
                // Clearing the listener matters because a recycled row may hold a switch listener
                // for another store.
                tv_store.setOnClickListener(null);
                tv_store.setClickable(false);
                iv_right_back.setVisibility(View.GONE);
            } else {
                tv_store.setText("进店逛逛");
                iv_right_back.setVisibility(View.VISIBLE);
                tv_store.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.switchoverStore(data.getStore_id());
                    }
                });
            }
        }
        attentionlist = data.getCollectlist();
        adapter = new CollectItemAdapter(context, attentionlist);
        swipe_mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            // This position is the staff row inside the nested list and shadows the outer
            // position. The lookup goes through data, the outer row captured at bind time.
            @Override
            public void onItemClick(View view, int position) {
                // Taps on staff of another store do nothing; the user has to switch store first.
                if (data.getStore_id().equals(BaseApp.getString("store_id", ""))){
                    Bundle bundle = new Bundle();
                    // Sends the staff id to BeauticianDetailActivity under the key id.
                    bundle.putString("id", data.getCollectlist().get(position).getId());
                    Intent intent = new Intent(context, BeauticianDetailActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Nested adapter for one store's followed staff. Its own mDatas and context shadow the outer
     * fields.
     */
    public class  CollectItemAdapter extends SwipeMenuAdapter<MyRecylerViewHolder>{

        private Context context;
        private List<MyAttentionResponse.Attentionlist> mDatas;
        private LayoutInflater inflater;
        private OnItemClickListener mOnItemClickListener;

        public  CollectItemAdapter(Context context, List<MyAttentionResponse.Attentionlist> list){
            this.context = context;
            this.mDatas = list;
            inflater = LayoutInflater.from(context);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }



        @Override
        public View onCreateContentView(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the root's XML layout params are not applied.
            return inflater.inflate(R.layout.item_attention_staff,null);
        }

        @Override
        public MyRecylerViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
            ViewGroup viewGroup = (ViewGroup) realContentView;

            View like = viewGroup.getChildAt(0);
            MyRecylerViewHolder holder =  new MyRecylerViewHolder(realContentView);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyRecylerViewHolder holder, int position) {
            // Reattached on each bind, so the listener given to setOnItemClickListener reaches
            // every holder bound after it is set.
            holder.setOnItemClickListener(mOnItemClickListener);
            MyAttentionResponse.Attentionlist data = mDatas.get(position);
            ImageView iv_staff_img = holder.getImageView(R.id.iv_staff_img);
            TextView tv_staff_name = holder.getTextView(R.id.tv_staff_name);
            CoustomRatingBar rb_staff_starlevel = holder.getCoustomRatingBar(R.id.rb_staff_starlevel);
            TextView tv_ser_count = holder.getTextView(R.id.tv_ser_count);

            GlideImageLoader.circleImage(context, iv_staff_img, "http://images.example/images/" + data.getStaff_photo());
            if (data.getStaff_name() != null) {
                tv_staff_name.setText(data.getStaff_name());
            }
            rb_staff_starlevel.setClickable(false);
            // The rating bar is made non-clickable and shows getStar as the level.
            rb_staff_starlevel.setStar(data.getStar());
            // For example, 3 services shows as 服务次数: 3次.
            tv_ser_count.setText("服务次数: " + data.getServiceTimes() + "次");
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

}
