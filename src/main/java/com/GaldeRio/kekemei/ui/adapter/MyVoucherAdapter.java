/*
 * Binds one row per store in the user's voucher list: the store's round logo, its name, an
 * optional link that switches to that store, and a nested list of that store's vouchers. Each row
 * builds a new VouchersAdapter over the store's coupon list, and that adapter renders each
 * voucher's labels, amounts, validity date and a background chosen by position. Whether the store
 * link shows, and what it says, depends on the "all_store" and "store_id" values read from
 * BaseApp, compared against the row's store id. Tapping a store other than the saved one hands its
 * id to the presenter's switchoverStore.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.MyVoucherResponse;
import com.GaldeRio.kekemei.presenter.MyVoucherPresenterCompl;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyVoucherAdapter extends BaseRecylerAdapter<MyVoucherResponse.MyVoucherResponseDto> {

    private MyVoucherPresenterCompl mPresenter;
    private Context context;
    /**
     * The same list passed to the base adapter; convert reads rows from it by position.
     */
    private List<MyVoucherResponse.MyVoucherResponseDto> mDatas;

    public MyVoucherAdapter(Context context, List<MyVoucherResponse.MyVoucherResponseDto> datas, int mItem, MyVoucherPresenterCompl presenter){
        super(context, datas, mItem);
        this.context = context;
        this.mDatas = datas;
        this.mPresenter = presenter;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final MyVoucherResponse.MyVoucherResponseDto data = mDatas.get(position);
        ImageView civ_img = holder.getImageView(R.id.civ_img);
        TextView tv_store_name = holder.getTextView(R.id.tv_store_name);
        TextView tv_store = holder.getTextView(R.id.tv_store);
        ImageView iv_right_back = holder.getImageView(R.id.iv_right_back);
        SwipeMenuRecyclerView swipe_mRecycleView = holder.getSwipeMenuRecyclerView(R.id.swipe_mRecycleView);
        // A new layout manager is set on every bind, so the nested list is set up again each time
        // the row is reused.
        swipe_mRecycleView.setLayoutManager(new LinearLayoutManager(context));
        swipe_mRecycleView.setFocusable(false);

        // The image path is appended to a fixed CDN prefix, so getImg() is expected to return only
        // the file part.
        GlideImageLoader.circleImage(context,civ_img,"http://www.cdn.example/images/img/"+data.getImg());


        if(data.getStore_name()!=null){
            tv_store_name.setText(data.getStore_name());
        }

        // The stored "all_store" defaults to 1 when unset, so the store link is hidden unless
        // another value has been saved; INVISIBLE keeps its space in the layout.
        if(BaseApp.getInt("all_store",1)==1){
            tv_store.setVisibility(View.INVISIBLE);
        }else {
            // equals is called on the row's store id, so it must not be null here; an unset saved
            // "store_id" reads as "", which matches no real id.
            if (data.getStore_id().equals(BaseApp.getString("store_id", ""))) {
                tv_store.setText("当前店铺");
                // Rows are recycled, so a listener set for another store must be removed; setting
                // a null listener does not make the view unclickable again, hence the explicit
                // setClickable(false).
                tv_store.setOnClickListener(null);
                tv_store.setClickable(false);
                iv_right_back.setVisibility(View.GONE);
            }
            else {
                tv_store.setText("店铺看看");
                tv_store.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // data is final and captured, so each click sends the id of the store this
                        // row was bound to.
                        mPresenter.switchoverStore(data.getStore_id());
                    }
                });
                iv_right_back.setVisibility(View.VISIBLE);
            }
        }

        // Throws if the coupon list is null. With an empty list the nested adapter is cleared, so
        // a recycled row shows no other store's vouchers.
        if (data.getCouponlist().size() > 0) {
            swipe_mRecycleView.setAdapter(new VouchersAdapter(context, data.getCouponlist(), R.layout.item_vouchers));
        } else {
            swipe_mRecycleView.setAdapter(null);
        }

    }

    /**
     * Inner, non-static adapter for one store's vouchers; it is created anew for each outer row
     * bind.
     */
    public class VouchersAdapter extends BaseRecylerAdapter<MyVoucherResponse.Couponlist> {

        private Context mContext;
        private List<MyVoucherResponse.Couponlist> mDatas;
        private List<Integer> drwableList;

        public VouchersAdapter(Context context, List<MyVoucherResponse.Couponlist> datas, int mItem) {
            super(context, datas, mItem);
            this.mContext = context;
            this.mDatas = datas;
            // Three backgrounds are cycled by position % 3, so positions 0, 1, 2, 3 get
            // backgrounds 1, 2, 3, 1.
            drwableList = new ArrayList<>();
            drwableList.add(R.drawable.bg_vouchers_anyway_1);
            drwableList.add(R.drawable.bg_vouchers_anyway_2);
            drwableList.add(R.drawable.bg_vouchers_anyway_3);
        }

        /**
         * 表示需要绘制的而具体数据
         *
         * @param holder
         * @param position
         */
        @Override
        public void convert(MyRecylerViewHolder holder, int position) {
            MyVoucherResponse.Couponlist data = mDatas.get(position);
            ImageView iv_womenlogo = holder.getImageView(R.id.iv_womenlogo);//专用标签
            TextView tv_vouchers_hint = holder.getTextView(R.id.tv_vouchers_hint); //满多少金额可用
            TextView tv_voucher_money = holder.getTextView(R.id.tvvoucher_money); //满200减20金额 此处显示20金额
            TextView tv_vouchers_type = holder.getTextView(R.id.tv_vouchers_type); //说明 如通用，非活动项目
            TextView tv_valid_time = holder.getTextView(R.id.tv_valid_time);//有效期
            LinearLayout linear_vouchers = holder.getLinearLayout(R.id.linear_vouchers);
            Button btn_share_gift = holder.getButton(R.id.btn_share_gift);
            ImageView iv_aixin = holder.getImageView(R.id.iv_aixin);
            ImageView iv_dragonboat = holder.getImageView(R.id.iv_dragonboat);
            //通用维色标签处理
            if(data.getType()==5||data.getType()==6){
                iv_womenlogo.setVisibility(View.VISIBLE);
            }else{
                iv_womenlogo.setVisibility(View.GONE);
            }
            //端午
            if(data.getType()==7){
                iv_dragonboat.setVisibility(View.VISIBLE);
            }else{
                iv_dragonboat.setVisibility(View.GONE);
            }

            //爱心
            if(data.getType()==8){
                iv_aixin.setVisibility(View.VISIBLE);
            }else{
                iv_aixin.setVisibility(View.GONE);
            }

            //钱数处理
            if (data.getMoney() != null) {
                // Drops a trailing ".00", so "20.00" shows as "20" and "20.50" is unchanged.
                // Strings shorter than three characters are shown as they are.
                if(data.getMoney().endsWith(".00")){
                    tv_voucher_money.setText(data.getMoney().substring(0 , data.getMoney().length() -3));
                }else{
                    tv_voucher_money.setText(data.getMoney());
                }
            }

            //注释处理
            if (Double.parseDouble(data.getReach()) <= 0) {
                tv_vouchers_hint.setText("满任意金额可用");
            } else {
                if(data.getReach().endsWith(".00")){
                    tv_vouchers_hint.setText("满" +data.getReach().substring(0 , data.getReach().length() -3)+ "元可用");
                }else{
                    tv_vouchers_hint.setText("满" + data.getReach() + "元可用");
                }
            }

            //时间处理
            tv_valid_time.setText("有效期"+NumberUtils.getDateFormat("yyyy-MM-dd", Long.valueOf(data.getEnd_time())));

            //背景
            linear_vouchers.setBackgroundResource(drwableList.get(position%3));

            // Types 3 and 8 get fixed labels; any other type shows the voucher's own name.
            if(data.getType()==3){
                tv_vouchers_type.setText("非活动项目");
            }else if(data.getType()==8){
                tv_vouchers_type.setText("仅限爱心专区");
            }else{
                tv_vouchers_type.setText(data.getName());
            }

            //分享好礼
            if(data.getType()==3){
                btn_share_gift.setVisibility(View.VISIBLE);
            }else{
                btn_share_gift.setVisibility(View.GONE);
            }


        }
    }
}
