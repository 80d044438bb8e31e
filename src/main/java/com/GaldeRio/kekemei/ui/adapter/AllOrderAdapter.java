/*
 * Binds one order per row for a list that mixes every status. A row shows the project image, name,
 * quantity, unit and total price, and a status label. For later statuses it also shows the
 * assigned staff name and the booked start time. Status codes map to labels in one if-else chain,
 * and a code with no branch hides the label. Tapping the staff name opens a chat through
 * LoginChatUtils. The context is cast to Activity for image loading and chat, so it must be an
 * Activity.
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
import com.GaldeRio.kekemei.utils.DateUtils;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

public class AllOrderAdapter extends BaseRecylerAdapter<OrderManagerResponse.OrderManagerResponseDto> {
    private Context context;
    private List<OrderManagerResponse.OrderManagerResponseDto> mDatas;

    public AllOrderAdapter(Context context, List<OrderManagerResponse.OrderManagerResponseDto> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
        this.mDatas = datas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, final int position) {

        // The record is read once and kept final so the click listener below can capture it.
        final OrderManagerResponse.OrderManagerResponseDto data = mDatas.get(position);
        ImageView iv_itemimg = holder.getImageView(R.id.iv_itemimg);
        TextView tv_itemname = holder.getTextView(R.id.tv_itemname);
        TextView tv_status = holder.getTextView(R.id.tv_status);
        TextView tv_price = holder.getTextView(R.id.tv_price);
        TextView tv_num = holder.getTextView(R.id.tv_num);
        TextView tv_allprice = holder.getTextView(R.id.tv_allprice);
        TextView tv_time = holder.getTextView(R.id.tv_time);
        TextView tv_teacher_name = holder.getTextView(R.id.tv_teacher_name);
        LinearLayout linear_contacts = holder.getLinearLayout(R.id.linear_contacts);
        LinearLayout linear_timer = holder.getLinearLayout(R.id.linear_timer);
        TextView tv_timer_status = holder.getTextView(R.id.tv_timer_status);
        //初始化各数据
        if (data.getOrd_pro() != null) {
            //LOAD项目图片
            GlideImageLoader.getInstance().onDisplayImage((Activity) context, iv_itemimg,
                    "http://img.example/images/" + data.getOrd_pro().getItem_img(), R.drawable.bg_default_home_project);
            if (data.getOrd_pro().getName() != null) {
                tv_itemname.setText(data.getOrd_pro().getName());
            }

            // The quantity is shown only when it is positive: 2 gives "x2", while null or 0 leaves
            // the text untouched.
            if (data.getOrd_pro().getNumber() != null && data.getOrd_pro().getNumber() > 0) {
                tv_num.setText("x" + data.getOrd_pro().getNumber());
            }
        }

        //设置显示预约时间,或者联系的技师
        if (data.getStatus() == 0 || data.getStatus() == 1 || data.getStatus() == 2 || (data.getOrd_pro() != null && data.getOrd_pro().getType() == 3)) {

            // Status 0, 1 or 2, or a project of type 3, hides both the contact row and the time
            // row.
            linear_contacts.setVisibility(View.GONE);
            linear_timer.setVisibility(View.GONE);
        } else {
            // The contact row appears only when there is a staff object with a non-null name.
            if (data.getStaff() != null && data.getStaff().getStaff_name() != null) {
                linear_contacts.setVisibility(View.VISIBLE);
                tv_teacher_name.setText(data.getStaff().getStaff_name());
            } else {
                linear_contacts.setVisibility(View.GONE);
            }

            // The booked time appears only for a quantity of at most 1 with a non-empty start
            // time. For example, a quantity of 3 hides the time row. The time is formatted as
            // "yyyy-MM-dd HH:mm".
            if (data.getOrd_pro() != null && data.getOrd_pro().getNumber() != null && data.getOrd_pro().getNumber() <= 1
                    && data.getStarttime() != null && !"".equals(data.getStarttime().toString())) {
                linear_timer.setVisibility(View.VISIBLE);
                tv_timer_status.setText("预约时间:");
                tv_time.setText(DateUtils.longToString(data.getStarttime(), "yyyy-MM-dd HH:mm"));
            } else {
                linear_timer.setVisibility(View.GONE);
            }

        }

        //设置状态显示
        tv_status.setVisibility(View.VISIBLE);
        // The chain checks codes in this order: 0 cancelled, 1 awaiting payment, 2 awaiting
        // booking, 3 awaiting entry, 4 awaiting service, 5 booking cancelled, 6 the same label as
        // 4, 7 and 8 in service, 9 awaiting evaluation, 10 and 11 complete, 100 expired.
        if (data.getStatus() == 0) {
            ////取消订单显示
            tv_status.setText(context.getString(R.string.txt_order_cancel_));

        } else if (data.getStatus() == 1) {
            ////待付款
            tv_status.setText(context.getString(R.string.txt_wait_payment));

        } else if (data.getStatus() == 2) {
            ////待预约
            tv_status.setText(context.getString(R.string.txt_wait_yuyue));

        } else if (data.getStatus() == 3) {
            ////待入场
            tv_status.setText(R.string.txt_wait_enter);

        } else if (data.getStatus() == 4) {
            ////待服务
            tv_status.setText(context.getString(R.string.txt_wait_service));

        } else if (data.getStatus() == 5) {
            ////预约被取消
            tv_status.setText("预约被取消");

        } else if (data.getStatus() == 6) {
            // Status 6 reuses the awaiting-service string shown for status 4.
            tv_status.setText(context.getString(R.string.txt_wait_service));

        } else {
            // Codes 7 and 8 share the in-service label.
            if (data.getStatus() == 7 || data.getStatus() == 8) {
                ////正在服务
                tv_status.setText(context.getString(R.string.txt_current_service));

            } else {
                if (data.getStatus() == 9) {
                    ////待评价
                    tv_status.setText(context.getString(R.string.txt_wait_evaluate));

                } else {
                    if (data.getStatus() == 11 || data.getStatus() == 10) {
                        ////已完成
                        tv_status.setText("已完成");

                    } else {
                        if (data.getStatus() == 100) {
                            ////预约过期
                            tv_status.setText("预约过期");
                        } else {
                            // Any code outside the chain, such as 12, hides the label. The label
                            // is made visible before the chain, so a recycled row that was hidden
                            // shows again for known codes.
                            tv_status.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        //设置价格显示
        if (data.getOne_price() != null) {
            // The unit price is shown with a ¥ prefix and formatted by NumberUtils.disDataTwo. A
            // null price leaves the old text in place.
            tv_price.setText("¥" + NumberUtils.disDataTwo(data.getOne_price()));
        }

        //设置总体价格
        if (data.getPay_money() != null) {
            // The total uses the paid amount, formatted the same way as the unit price.
            tv_allprice.setText("¥" + NumberUtils.disDataTwo(data.getPay_money()));
        }

        // The chat id is built at tap time as "sh", then the staff telephone, then the saved store
        // id; telephone "123" and store "S1" give "sh123S1". The staff name and staff photo go
        // along with it.
        tv_teacher_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginChatUtils.loginChatGoActivity((Activity) context,
                        "sh" + data.getStaff().getTelephone() + BaseApp.getString("store_id", ""),
                        data.getStaff().getStaff_name(), data.getStaff().getStaff_photo());
            }
        });
    }

}
