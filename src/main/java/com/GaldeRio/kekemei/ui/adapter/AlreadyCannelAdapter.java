/*
 * Binds one cancelled order per row: project image, name, quantity, unit and total price, and the
 * staff name. The time and contact rows are always hidden here. Only status 0 sets the cancel
 * label, and other statuses leave the label text untouched. Tapping the staff name goes through
 * the inner MyOrderOnClickListener. It looks up the order by the position bound at the time and
 * opens a chat for that staff member. The context is cast to Activity, so it must be one.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.OrderManagerResponse;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

public class AlreadyCannelAdapter extends BaseRecylerAdapter<OrderManagerResponse.OrderManagerResponseDto> {
    private Context context;
    private List<OrderManagerResponse.OrderManagerResponseDto> mDatas;

    public AlreadyCannelAdapter(Context context, List<OrderManagerResponse.OrderManagerResponseDto> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
        this.mDatas = datas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, final int position) {

        final OrderManagerResponse.OrderManagerResponseDto data = mDatas.get(position);
        ImageView iv_itemimg = holder.getImageView(R.id.iv_itemimg);
        TextView tv_itemname = holder.getTextView(R.id.tv_itemname);
        TextView tv_status = holder.getTextView(R.id.tv_status);
        TextView tv_price = holder.getTextView(R.id.tv_price);
        TextView tv_num = holder.getTextView(R.id.tv_num);
        TextView tv_allprice = holder.getTextView(R.id.tv_allprice);
        TextView tv_teacher_name = holder.getTextView(R.id.tv_teacher_name);
        LinearLayout linear_timer = holder.getLinearLayout(R.id.linear_timer);
        LinearLayout linear_contacts = holder.getLinearLayout(R.id.linear_contacts);
        //默认隐藏时间与联系技师
        linear_timer.setVisibility(View.GONE);
        linear_contacts.setVisibility(View.GONE);

        //初始化各数据
        if (data.getOrd_pro() != null) {
            //LOAD项目图片
            GlideImageLoader.getInstance().onDisplayImage((Activity) context, iv_itemimg,
                    "http://img.example/images/" + data.getOrd_pro().getItem_img(), R.drawable.bg_default_home_project);
            if (data.getOrd_pro().getName() != null) {
                tv_itemname.setText(data.getOrd_pro().getName());
            }

            // The quantity is hidden only when it is null. Unlike the all-orders list, zero is
            // shown as "x0".
            if (data.getOrd_pro().getNumber() != null) {
                tv_num.setVisibility(View.VISIBLE);
                tv_num.setText("x" + data.getOrd_pro().getNumber());
            } else {
                tv_num.setVisibility(View.GONE);
            }


        }

        //设置价格显示
        if (data.getOne_price() != null) {
            tv_price.setText("¥" + NumberUtils.disDataTwo(data.getOne_price()));
        }

        //设置总体价格
        if (data.getPay_money() != null) {
            tv_allprice.setText("¥" + NumberUtils.disDataTwo(data.getPay_money()));
        }
        //设置联系技师
        if (data.getStaff() != null) {
            if (data.getStaff().getStaff_name() != null) {
                tv_teacher_name.setText(data.getStaff().getStaff_name());
                tv_teacher_name.setOnClickListener(new AlreadyCannelAdapter.MyOrderOnClickListener(context, position));
                tv_teacher_name.setVisibility(View.VISIBLE);
            } else {
                tv_teacher_name.setVisibility(View.GONE);
            }
        }
        //取消订单显示
        if (data.getStatus() == 0) {
            tv_status.setText(R.string.txt_order_cancel_);
        }

        // This replaces any listener set above with an equivalent one for the same position,
        // whether or not a staff name exists.
        tv_teacher_name.setOnClickListener(new AlreadyCannelAdapter.MyOrderOnClickListener(context, position));

    }


    /**
     * An inner, non-static class, so it reads the adapter's mDatas at click time using the row
     * position captured at bind.
     */
    public class MyOrderOnClickListener implements View.OnClickListener {
        private int pos;

        private Context context;

        public MyOrderOnClickListener(Context context, int pos) {
            this.pos = pos;
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            // Only clicks from the tv_teacher_name view open a chat. The avatar passed is built
            // from the saved "custom_photo" value, not from the staff photo.
            switch (view.getId()) {
                case R.id.tv_teacher_name:
                    LoginChatUtils.loginChatGoActivity((Activity) context,
                            "sh" + mDatas.get(pos).getStaff().getTelephone() + BaseApp.getString("store_id", ""),
                            mDatas.get(pos).getStaff().getStaff_name(), "http://img.example/images/" + BaseApp.getString("custom_photo", ""));
                    break;

            }


        }
    }
}
