/*
 * Binds each row of the unpaid-orders list to the shared order item layout and opens staff chat
 * when the name is tapped. Unlike the other two adapters here, the item image, name and quantity
 * come from getOrd_pro(), and the total comes from the row's own pay money. tv_time first gets the
 * add time; when a booked start time exists it is overwritten and the timer row is shown. The
 * contact row appears only for a nonzero staff id.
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

/**
 * 待付款
 */

public class WaitPayOrderAdapter extends BaseRecylerAdapter<OrderManagerResponse.OrderManagerResponseDto> {
    private Context context;
    /**
     * Held next to the base adapter's reference so that convert can read the row at each position.
     */
    private List<OrderManagerResponse.OrderManagerResponseDto> mDatas;

    public WaitPayOrderAdapter(Context mContext, List<OrderManagerResponse.OrderManagerResponseDto> mDatas, int layoutResId) {
        super(mContext, mDatas, layoutResId);
        this.context = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final OrderManagerResponse.OrderManagerResponseDto data = mDatas.get(position);
        ImageView iv_itemimg = holder.getImageView(R.id.iv_itemimg);
        TextView tv_itemname = holder.getTextView(R.id.tv_itemname);
        TextView tv_status = holder.getTextView(R.id.tv_status);
        TextView tv_price = holder.getTextView(R.id.tv_price);
        TextView tv_num = holder.getTextView(R.id.tv_num);
        TextView tv_allprice = holder.getTextView(R.id.tv_allprice);
        TextView tv_time = holder.getTextView(R.id.tv_time);
        TextView tv_teacher_name = holder.getTextView(R.id.tv_teacher_name);
        TextView tv_cancel_appointment = holder.getTextView(R.id.tv_cancel_appointment);

        TextView tv_timer_status = holder.getTextView(R.id.tv_timer_status);
        TextView tv_service = holder.getTextView(R.id.tv_service);
        TextView tv_over_service = holder.getTextView(R.id.tv_over_service);
        TextView tv_evaluate = holder.getTextView(R.id.tv_evaluate);


        LinearLayout linear_contacts = holder.getLinearLayout(R.id.linear_contacts);
        LinearLayout linear_timer = holder.getLinearLayout(R.id.linear_timer);
        if (data.getOrd_pro() != null) {
            // Item details come from the ord_pro object rather than getItem(); the image path is
            // appended to a fixed image host prefix, with bg_default_home_project as the fallback
            // drawable.
            GlideImageLoader.getInstance().onDisplayImage((Activity) context, iv_itemimg, "http://images.example/images/" + data.getOrd_pro().getItem_img(), R.drawable.bg_default_home_project);
            if (data.getOrd_pro().getName() != null) {
                tv_itemname.setText(data.getOrd_pro().getName());
            }
            // The quantity is shown only when it is positive, so 3 gives "x3", while zero or null
            // leaves the text as it is.
            if (data.getOrd_pro().getNumber() != null && data.getOrd_pro().getNumber() > 0) {
                tv_num.setText("x" + data.getOrd_pro().getNumber());
            }
        }
        // 待支付
        if (data.getStatus() == 1) {
            // The layout is shared with other order states, so status 1 hides the cancel, service,
            // finish-service and review actions and labels the row as awaiting payment. Other
            // statuses change none of these views here.
            tv_cancel_appointment.setVisibility(View.GONE);
            tv_service.setVisibility(View.GONE);
            tv_over_service.setVisibility(View.GONE);
            tv_evaluate.setVisibility(View.GONE);
            tv_status.setText(R.string.txt_wait_payment);

        }

        if (data.getOne_price() != null) {
            tv_price.setText("¥" + NumberUtils.disDataTwo(data.getOne_price()));
        }

        if (data.getPay_money() != null) {
            // The total is the row's own pay money, formatted with a ¥ sign by
            // NumberUtils.disDataTwo.
            tv_allprice.setText("¥" + NumberUtils.disDataTwo(data.getPay_money()));
        }

        if (data.getAdd_time() != null) {
            // The add time is written first; if a start time exists, the block below overwrites
            // tv_time, so the booked time is what shows.
            tv_time.setText(DateUtils.longToString(data.getAdd_time(), "yyyy-MM-dd HH:mm"));
        }
        // 预约时间
        if (data.getStarttime() != null) {
            linear_timer.setVisibility(View.VISIBLE);
            tv_timer_status.setText("预约时间:");
            tv_time.setText(DateUtils.longToString(data.getStarttime(), "yyyy-MM-dd HH:mm"));
        } else {
            linear_timer.setVisibility(View.GONE);
        }

        // 准备服务中的老师信息
        if (data.getStaff_id() != 0) { // 为0不需要显示准备服务老师
            // A nonzero staff id shows the contact row, and the name is filled only when the staff
            // object and its name are both present.
            linear_contacts.setVisibility(View.VISIBLE);
            if (data.getStaff() != null && data.getStaff().getStaff_name() != null) {
                tv_teacher_name.setText(data.getStaff().getStaff_name());
            }
        } else {
            linear_contacts.setVisibility(View.GONE);
        }
        // The listener is attached even when getStaff() is null; a tap then does nothing.
        tv_teacher_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getStaff() == null) {
                    return;
                }
                // The listener captures this bind's final data, so a tap chats with this row's
                // staff: the account is "sh" + telephone + the saved store_id, the title is the
                // staff name, and the avatar is the custom_photo path.
                LoginChatUtils.loginChatGoActivity((Activity) context,
                        "sh" + data.getStaff().getTelephone() + BaseApp.getString("store_id", ""),
                        data.getStaff().getStaff_name(),
                        "http://images.example/images/" + BaseApp.getString("custom_photo", ""));
            }
        });
    }
}
