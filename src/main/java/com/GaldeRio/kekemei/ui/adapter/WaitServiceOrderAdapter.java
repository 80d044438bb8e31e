/*
 * Binds each row of the awaiting-service list and turns taps into a booking cancel, a booking
 * screen or a staff chat. convert fills the item, prices, quantity, start time and staff name,
 * then switches on status: 2 awaiting booking, 3 booked awaiting entry, 4 entered awaiting
 * service, 5 cancelled, 100 expired. Each status sets which of the cancel and service buttons show
 * and what the status text says. MyOrderOnClickListener keeps the bind position and, by the tapped
 * view's id, calls the presenter's cancelSubscribe, starts AppointmentServiceActivity with a
 * Bundle, or opens chat. Every tap reads its row from mDatas again, so the list must still match
 * the bound positions.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.OrderManagerResponse;
import com.GaldeRio.kekemei.presenter.OrderManagerPresenterCompl;
import com.GaldeRio.kekemei.ui.AppointmentServiceActivity;
import com.GaldeRio.kekemei.utils.DateUtils;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

/**
 * 待服务
 */

public class WaitServiceOrderAdapter extends BaseRecylerAdapter<OrderManagerResponse.OrderManagerResponseDto> {
    private Context context;
    private List<OrderManagerResponse.OrderManagerResponseDto> mDatas;
    /**
     * The caller supplies this presenter, and it is used only when a cancel button is tapped.
     */
    private OrderManagerPresenterCompl mPresenter;

    public WaitServiceOrderAdapter(Context mContext, List<OrderManagerResponse.OrderManagerResponseDto> mDatas, int layoutResId
            , OrderManagerPresenterCompl mPresenter) {
        super(mContext, mDatas, layoutResId);
        this.context = mContext;
        this.mDatas = mDatas;
        this.mPresenter = mPresenter;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        // The row is read here for binding, while the listeners later read it again by position
        // rather than holding this object.
        final OrderManagerResponse.OrderManagerResponseDto data = mDatas.get(position);
        ImageView iv_itemimg = holder.getImageView(R.id.iv_itemimg);
        TextView tv_itemname = holder.getTextView(R.id.tv_itemname);
        TextView tv_status = holder.getTextView(R.id.tv_status);
        TextView tv_price = holder.getTextView(R.id.tv_price);
        TextView tv_num = holder.getTextView(R.id.tv_num);
        TextView tv_allprice = holder.getTextView(R.id.tv_allprice);
        TextView tv_time = holder.getTextView(R.id.tv_time);
        TextView tv_teacher_name = holder.getTextView(R.id.tv_teacher_name);
        LinearLayout linear_timer = holder.getLinearLayout(R.id.linear_timer);

        TextView tv_cancel_appointment = holder.getTextView(R.id.tv_cancel_appointment);
        TextView tv_timer_status = holder.getTextView(R.id.tv_timer_status);
        TextView tv_service = holder.getTextView(R.id.tv_service);
        if (data.getItem() != null) {
            // The item image path is appended to a fixed image host prefix, with
            // bg_default_home_project as the fallback drawable.
            GlideImageLoader.getInstance().onDisplayImage((Activity) context, iv_itemimg, "http://images.example/images/" + data.getItem().getItem_img(), R.drawable.bg_default_home_project);
            if (data.getItem().getItem_name() != null) {
                tv_itemname.setText(data.getItem().getItem_name());
            }

        }
        if (data.getOne_price() != null) {
            tv_price.setText("¥" + NumberUtils.disDataTwo(data.getOne_price()));
        }
        if (data.getOrder() != null && data.getOrder().getPay_money() != null) {
            // The total is taken from the parent order's pay money, not from this row, and is
            // shown only when both are present.
            tv_allprice.setText("¥" + NumberUtils.disDataTwo(data.getOrder().getPay_money()));
        }
        if (data.getNumber() != null) {
            // The quantity is null-checked here, so a row with number 2 shows "x2".
            tv_num.setText("x" + data.getNumber());
        }
        if (data.getStart_time() != null) {
            tv_time.setText(DateUtils.longToString(data.getStart_time(), "yyyy-MM-dd HH:mm"));
        }

        if (data.getStaff() != null) {
            // The name is shown and clickable only when the staff object and its name both exist;
            // a staff object with no name hides the view.
            if (data.getStaff().getStaff_name() != null) {
                tv_teacher_name.setText(data.getStaff().getStaff_name());
                tv_teacher_name.setOnClickListener(new MyOrderOnClickListener(context, position));
                tv_teacher_name.setVisibility(View.VISIBLE);
            } else {
                tv_teacher_name.setVisibility(View.GONE);
            }
        }
        // 待预约
        if (data.getStatus() == 2) {
            // Status 2 shows only the service button, labelled for a first booking, hides the
            // timer row and sets its label INVISIBLE.
            tv_cancel_appointment.setVisibility(View.GONE);
            tv_status.setText(R.string.txt_wait_yuyue);
            tv_service.setVisibility(View.VISIBLE);
            tv_service.setText("去预约");
            tv_service.setEnabled(true);
            linear_timer.setVisibility(View.GONE);
            tv_service.setOnClickListener(new MyOrderOnClickListener(context, position));
            tv_timer_status.setVisibility(View.INVISIBLE);
        }
        // 已预约待入场
        else if (data.getStatus() == 3) {
            // Statuses 3 and 4 both show the timer row and the cancel button, and route cancel
            // taps to the presenter.
            linear_timer.setVisibility(View.VISIBLE);
            tv_cancel_appointment.setVisibility(View.VISIBLE);
            tv_cancel_appointment.setOnClickListener(new MyOrderOnClickListener(context, position));
            tv_status.setText(R.string.txt_wait_enter);
            tv_service.setVisibility(View.GONE);
            // Disabling here is undone by the status 2, 5 and 100 branches.
            tv_service.setEnabled(false);
            tv_timer_status.setVisibility(View.VISIBLE);
        }
        // 已入场待服务
        else if (data.getStatus() == 4) {
            linear_timer.setVisibility(View.VISIBLE);
            tv_status.setText(R.string.txt_wait_service);
            tv_service.setVisibility(View.GONE);
            tv_cancel_appointment.setVisibility(View.VISIBLE);
            tv_cancel_appointment.setOnClickListener(new MyOrderOnClickListener(context, position));
            tv_timer_status.setVisibility(View.VISIBLE);
        }
        // 预约取消
        else if (data.getStatus() == 5) {
            // Statuses 5 and 100 differ only in their status text; both offer rebooking through
            // the service button.
            tv_cancel_appointment.setVisibility(View.GONE);
            tv_status.setText("预约被取消");
            tv_service.setVisibility(View.VISIBLE);
            tv_service.setText("重新预约");
            // Like status 100, this branch re-enables tv_service after a status 3 bind.
            tv_service.setEnabled(true);
            tv_service.setOnClickListener(new MyOrderOnClickListener(context, position));
        }
        // 预约过期
        else if (data.getStatus() == 100) {
            tv_cancel_appointment.setVisibility(View.GONE);
            tv_status.setText("预约过期");
            tv_service.setVisibility(View.VISIBLE);
            tv_service.setText("重新预约");
            tv_service.setEnabled(true);
            tv_service.setOnClickListener(new MyOrderOnClickListener(context, position));
        }


        // Re-attaches the chat listener regardless of staff presence; a null staff tap is ignored.
        tv_teacher_name.setOnClickListener(new MyOrderOnClickListener(context, position));
    }


    /**
     * Handles the cancel, service and staff-name views; it keeps the bind position and chooses the
     * action from the id of the tapped view.
     */
    public class MyOrderOnClickListener implements View.OnClickListener {
        private int pos;
        private Context context;


        public MyOrderOnClickListener(Context context, int position) {
            this.pos = position;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel_appointment:
                    // Sends the order id and the row's own id as the booking id; the row in mDatas
                    // is left unchanged here.
                    mPresenter.cancelSubscribe(mDatas.get(pos).getOrder_id(), mDatas.get(pos).getId());
                    break;
                case R.id.tv_service:
                    // Rows waiting to be booked (2) open a first booking, as the order details' 去预约
                    // does (index 3); cancelled (5) or expired (100) rows start a rebooking (index 4).
                    if (mDatas.get(pos).getStatus() == 2 || mDatas.get(pos).getStatus() == 5 || mDatas.get(pos).getStatus() == 100) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", mDatas.get(pos).getStatus() == 2 ? 3 : 4);
                        // Every value goes into the Bundle as a string through String.valueOf, so
                        // an order id of 57 becomes "57".
                        bundle.putString("order_id", String.valueOf(mDatas.get(pos).getOrder_id()));
                        bundle.putString("item_id", String.valueOf(mDatas.get(pos).getItem().getId()));
                        bundle.putString("item_name", mDatas.get(pos).getItem().getItem_name());
                        bundle.putString("yuyue_id", String.valueOf(mDatas.get(pos).getId()));
                        bundle.putString("store_id", String.valueOf(mDatas.get(pos).getStore_id()));
                        // The staff id and name are added only when the row has staff, and the id
                        // comes from the staff object rather than from the row's staff_id.
                        if (mDatas.get(pos).getStaff() != null) {
                            bundle.putString("staff_id", String.valueOf(mDatas.get(pos).getStaff().getId()));
                            bundle.putString("staff_name", mDatas.get(pos).getStaff().getStaff_name());
                        }
                        Intent intent = new Intent(context, AppointmentServiceActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    // Runs on every tv_service tap, including statuses that start no activity, so
                    // every row is bound again.
                    notifyDataSetChanged();
                    break;
                case R.id.tv_teacher_name:
                    // Chat account id is "sh" + staff phone + stored store_id; does nothing if the
                    // row has no staff.
                    if (mDatas.get(pos).getStaff() == null) {
                        break;
                    }
                    LoginChatUtils.loginChatGoActivity((Activity) context,
                            "sh" + mDatas.get(pos).getStaff().getTelephone() + BaseApp.getString("store_id", ""),
                            mDatas.get(pos).getStaff().getStaff_name(),
                            "http://images.example/images/" + BaseApp.getString("custom_photo", ""));
                    break;
            }
        }
    }
}
