/*
 * Binds a favourites list grouped by store: each outer row shows the store's avatar and name, a
 * store action, and a nested swipe list of that store's collected items drawn by
 * CollectItemAdapter. Swiping an item reveals one delete entry built by swipeMenuCreator. Tapping
 * it runs the row's own menu listener, which points the shared collectDatas field at that row's
 * items and then calls menuItemClickListener, which reads the item and calls the presenter's
 * cancelCollect. The store action calls switchoverStore for another store, and tapping an item
 * opens its details only when the row's store_id equals the saved "store_id".
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.GaldeRio.kekemei.bean.MyCollectResponse;
import com.GaldeRio.kekemei.interfaces.OnItemClickListener;
import com.GaldeRio.kekemei.presenter.MyCollectPresenterCompl;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.widget.view.CircleImageView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>  我的收藏适配器 </p>
 */

public class MyCollectAdapter extends BaseRecylerAdapter<MyCollectResponse.MyCollectResponseDto>{

    private Context context;
    /**
     * The list given to the constructor, also handed to the base class; convert indexes it by
     * position.
     */
    private List<MyCollectResponse.MyCollectResponseDto> mDatas;
    private MyCollectPresenterCompl mPresenter;
    /**
     * Holds the item list of the store row bound last; each row's menu listener sets it to that
     * row's list before the delete listener reads from it.
     */
    private List<MyCollectResponse.Collectlist> collectDatas;
    /**
     * Holds the nested adapter made by the most recent bind; each convert call replaces it.
     */
    private CollectItemAdapter adapter;

    public MyCollectAdapter(Context context, List<MyCollectResponse.MyCollectResponseDto> datas, int layoutId,MyCollectPresenterCompl presenter) {
        super(context, datas, layoutId);

        this.context = context;
        this.mDatas = datas;
        this.mPresenter = presenter;
        // Non-null from the start; convert replaces it with a row's item list.
        collectDatas = new ArrayList<>();
    }

    /**
     * Binds one store row, rebuilding its layout manager, nested adapter and listeners on every
     * call, so a recycled holder never keeps another store's data.
     */
    @Override
    public void convert(MyRecylerViewHolder holder, int position) {

        final MyCollectResponse.MyCollectResponseDto data = mDatas.get(position);
        CircleImageView civ_img = holder.getCircleImageView(R.id.civ_img);
        TextView tv_store_name = holder.getTextView(R.id.tv_store_name);
        TextView tv_store = holder.getTextView(R.id.tv_store);

        ImageView iv_right_back = holder.getImageView(R.id.iv_right_back);
        SwipeMenuRecyclerView swipe_mRecycleView = holder.getSwipeMenuRecyclerView(R.id.swipe_mRecycleView);
        swipe_mRecycleView.setLayoutManager(new LinearLayoutManager(context));
        swipe_mRecycleView.setFocusable(false);
        GlideImageLoader.circleImage(context,civ_img, "http://images.example/images/img/"+data.getImg());
        // A null name leaves whatever text a recycled row already shows.
        if (data.getStore_name()!=null){
            tv_store_name.setText(data.getStore_name());
        }
        // With 1 passed as the default, an unset "all_store" also takes this branch: tv_store
        // becomes INVISIBLE, keeping its space, while the arrow becomes GONE.
        if (BaseApp.getInt("all_store", 1)==1){
            tv_store.setVisibility(View.INVISIBLE);
            iv_right_back.setVisibility(View.GONE);
        }else {
            // getStore_id() must be non-null here, since equals is called on it; the saved id
            // falls back to an empty string.
            if (data.getStore_id().equals(BaseApp.getString("store_id",""))){
                tv_store.setText("当前店铺");
                tv_store.setOnClickListener(null);
                tv_store.setClickable(false);
                iv_right_back.setVisibility(View.GONE);
            }else {
                tv_store.setText("进店逛逛");
                iv_right_back.setVisibility(View.VISIBLE);
                // The listener is set only in this branch; the current-store branch clears any
                // listener a recycled row kept from another store.
                tv_store.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.switchoverStore(data.getStore_id());
                    }
                });
            }
        }

        // 设置菜单创建器。
        swipe_mRecycleView.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听。
        swipe_mRecycleView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // The delete listener gets only the position inside the nested list, so the field
                // must hold this row's items before it is read.
                collectDatas = data.getCollectlist();
                menuItemClickListener.onItemClick(closeable, adapterPosition, menuPosition, direction);
            }
        });
        // Reassigned per bind; the row's menu listener sets it again before the delete listener
        // indexes it by adapterPosition.
        collectDatas = data.getCollectlist();
        // A fresh adapter per bind, so its click listener below captures this row's data.
        adapter = new CollectItemAdapter(context,collectDatas);
        swipe_mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 仅当前店铺的项目可进入详情
                if (data.getStore_id().equals(BaseApp.getString("store_id",""))){
                    Bundle bundle = new Bundle();
                    // position is the index inside the nested list, so this reads the tapped item;
                    // its id becomes the "item_id" extra.
                    bundle.putString("item_id",data.getCollectlist().get(position).getId());
                    Intent intent = new Intent(context,ProjectDetailsActivity_1.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The button's width comes from a dimension resource in pixels; MATCH_PARENT height
            // fills the item's height.
            int width = context.getResources().getDimensionPixelSize(R.dimen.activity_margin_60);

            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // 各种文字和图标属性设置。
            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);

            // Only the right menu gets an item, so delete sits at menuPosition 0, which the click
            // listener tests for.
            swipeRightMenu.addMenuItem(deleteItem);

        }
    };

    /**
     *菜单点击监听
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {

        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。

            if (menuPosition == 0) {// 删除按钮被点击。
                // Both ids come from the item at adapterPosition in the current collectDatas; for
                // example, deleting the second item of a store row reads collectDatas.get(1). The
                // presenter gets ctm_id first, then the item id.
                mPresenter.cancelCollect(collectDatas.get(adapterPosition).getCtm_id(),collectDatas.get(adapterPosition).getId());
            }
        }
    };
    /**
     * Renders one store's collected items for the swipe list; content views come from
     * onCreateContentView and holders from onCompatCreateViewHolder.
     */
    public class CollectItemAdapter extends SwipeMenuAdapter<MyRecylerViewHolder> {

        private Context context;
        /**
         * Keeps the list it was given rather than a copy; binds and getItemCount read it directly.
         */
        private List<MyCollectResponse.Collectlist> mDatas;
        private LayoutInflater inflater;
        private OnItemClickListener mOnItemClickListener;

        //构造
        public CollectItemAdapter(Context context, List<MyCollectResponse.Collectlist> datas) {
            this.context = context;
            mDatas = datas;
            inflater = LayoutInflater.from(context);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener){
            this.mOnItemClickListener = onItemClickListener;
        }

        @Override
        public View onCreateContentView(ViewGroup parent, int viewType) {

            // Inflated with a null parent, so layout_* attributes on the item's root are not
            // applied.
            return inflater.inflate(R.layout.item_collect_project, null);
        }

        @Override
        public MyRecylerViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {

            ((ViewGroup) realContentView).getChildAt(0);
            MyRecylerViewHolder holder = new MyRecylerViewHolder(realContentView);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyRecylerViewHolder holder, int position) {
            // Reattached on every bind so a recycled holder reports to this adapter's listener,
            // which stays null until setOnItemClickListener is called.
            holder.setOnItemClickListener(mOnItemClickListener);
            final MyCollectResponse.Collectlist data = mDatas.get(position);
            ImageView iv_project_img = holder.getImageView(R.id.iv_project_img);
            TextView tv_project_class = holder.getTextView(R.id.tv_project_class);
            TextView tv_project_name = holder.getTextView(R.id.tv_project_name);
            TextView tv_project_price = holder.getTextView(R.id.tv_project_price);
            TextView tv_vip_money = holder.getTextView(R.id.tv_vip_money);
            TextView tv_project_prices = holder.getTextView(R.id.tv_project_prices);
            TextView tv_project_sellcount = holder.getTextView(R.id.tv_project_sellcount);
            GlideImageLoader.roundImage(context,iv_project_img, "http://images.example/images/img/"+data.getItem_img(),R.drawable.bg_default_projectbuy);
            tv_project_name.setText(data.getItem_name());
            // Type 3 shows the vip price as the main price with the regular price struck through;
            // for example, item_price 100 and vip_price 80 show ¥80 with ¥100 crossed out.
            if (data.getType()==3){
                tv_vip_money.setVisibility(View.VISIBLE);
                // setFlags replaces all paint flags, so anti-aliasing is set again alongside
                // strike-through.
                tv_vip_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);//加删除线
                tv_vip_money.setText("¥"+data.getItem_price());
                tv_project_price.setText("¥"+data.getVip_price());
            }else {
                tv_vip_money.setVisibility(View.GONE);
                tv_project_price.setText("¥"+data.getItem_price());
            }
            // The course price line appears only for types other than 3 whose item_number is not
            // the string "0"; for example, item_number "5" shows 疗程价¥ with the formatted prices
            // and (含5/次). INVISIBLE keeps its space in the row.
            if (data.getType()!=3){
                if (!"0".equals(data.getItem_number())){
                    tv_project_prices.setVisibility(View.VISIBLE);
                    tv_project_prices.setText("疗程价¥"+NumberUtils.disDataTwo(data.getItem_prices())+"(含"+data.getItem_number()+"/次)");
                }else {
                    tv_project_prices.setVisibility(View.INVISIBLE);
                }
            }else {
                tv_project_prices.setVisibility(View.INVISIBLE);
            }
            tv_project_sellcount.setText("已售"+data.getSell_count());
            if (data.getType()==0){
                if (mDatas.get(position).getType()==1){
                    tv_project_class.setVisibility(View.VISIBLE);
                    tv_project_class.setText("推");
                }else if (mDatas.get(position).getType()==2){
                    tv_project_class.setVisibility(View.VISIBLE);
                    tv_project_class.setText("新");
                }else if (mDatas.get(position).getType()==3){
                    tv_project_class.setVisibility(View.VISIBLE);
                    tv_project_class.setText("惠");
                }else if (mDatas.get(position).getType()==4){
                    tv_project_class.setVisibility(View.VISIBLE);
                    tv_project_class.setText("仓");
                }else {
                    tv_project_class.setVisibility(View.GONE);
                }
            }else {
                tv_project_class.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Counts the list handed to the constructor.
            return mDatas.size();
        }
    }
}
