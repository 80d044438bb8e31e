/*
 * Binds each order row of the awaiting-review list to its item layout and handles taps on the
 * review button and the staff name. convert reads the row at its position from mDatas and fills
 * the image, name, unit price, paid total, quantity, start time and staff name from whichever
 * nested objects are non-null. Each clickable view gets a MyOrderOnClickListener that holds the
 * bind position. On a tap, the listener switches on the view id and reads the row from mDatas
 * again, so the list must still hold that row at that index when the tap happens. A review tap
 * starts OrderEvaluateActivity with the row's ids as extras, and a name tap opens chat through
 * LoginChatUtils.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.OrderManagerResponse;
import com.GaldeRio.kekemei.ui.order.OrderEvaluateActivity;
import com.GaldeRio.kekemei.utils.DateUtils;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

/**
 * 待评价
 */

public class WaitEvaluateOrderAdapter extends BaseRecylerAdapter<OrderManagerResponse.OrderManagerResponseDto> {
    /**
     * Context given to the base adapter; it is cast to Activity for image loading and chat, so a
     * non-Activity context would throw ClassCastException there.
     */
    private Context context;
    /**
     * The same list reference the base adapter receives; the positions stored by convert and by
     * the listeners index into it.
     */
    private List<OrderManagerResponse.OrderManagerResponseDto> mDatas;

    public WaitEvaluateOrderAdapter(Context mContext, List<OrderManagerResponse.OrderManagerResponseDto> mDatas, int layoutResId) {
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
        // 待评价
        TextView tv_evaluate = holder.getTextView(R.id.tv_evaluate);
        if (data.getItem() != null) {
            // The item image path is appended to a fixed image host prefix, and
            // bg_default_home_project is the fallback drawable handed to the loader.
            GlideImageLoader.getInstance().onDisplayImage((Activity) context, iv_itemimg, "http://images.example/images/" + data.getItem().getItem_img(), R.drawable.bg_default_home_project);
            if (data.getItem().getItem_name() != null) {
                tv_itemname.setText(data.getItem().getItem_name());
            }
        }
        if (data.getOne_price() != null) {
            // The unit price comes from this row and is shown with a ¥ sign after
            // NumberUtils.disDataTwo formatting, while the paid total below comes from the parent
            // order.
            tv_price.setText("¥" + NumberUtils.disDataTwo(data.getOne_price()));
        }

        if (data.getOrder() != null && data.getOrder().getPay_money() != null) {
            tv_allprice.setText("¥" + NumberUtils.disDataTwo(data.getOrder().getPay_money()));
        }
        // The quantity is prefixed with "x", so a number of 2 shows "x2".
        tv_num.setText("x" + data.getNumber());

        if (data.getStart_time() != null) {
            // The start time is a long value formatted with the pattern yyyy-MM-dd HH:mm.
            tv_time.setText(DateUtils.longToString(data.getStart_time(), "yyyy-MM-dd HH:mm"));
        }
        if (data.getStaff() != null) {
            // The name is shown and made clickable only when both the staff object and its name
            // exist, and a staff object without a name hides the view.
            if (data.getStaff().getStaff_name() != null) {
                tv_teacher_name.setText(data.getStaff().getStaff_name());
                tv_teacher_name.setOnClickListener(new MyOrderOnClickListener(context, position));
                tv_teacher_name.setVisibility(View.VISIBLE);
            } else {
                tv_teacher_name.setVisibility(View.GONE);
            }
        }

        //待评价
        if (data.getStatus() == 9) {
            // Status 9 is the only case in which this adapter shows the review button, attaches
            // its listener and sets the awaiting-review status text.
            tv_evaluate.setVisibility(View.VISIBLE);
            tv_evaluate.setOnClickListener(new MyOrderOnClickListener(context, position));
            tv_status.setText(R.string.txt_wait_evaluate);
        }
        // Sets the chat listener again even when no staff name was shown, so a tap on a hidden or
        // recycled name view still reaches the listener, which skips chat when there is no staff.
        tv_teacher_name.setOnClickListener(new MyOrderOnClickListener(context, position));
    }


    /**
     * One listener class serves both the review button and the staff name: it keeps the position
     * from bind time and picks the action from the id of the tapped view.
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
            // A view whose id is neither tv_evaluate nor tv_teacher_name matches no case and does
            // nothing.
            switch (v.getId()) {
                case R.id.tv_evaluate:
                    Intent intent = new Intent(context, OrderEvaluateActivity.class);
                    // order_id, the row's own id as yuyue_id, staff_id, item_id and store_id are
                    // all copied from the row under these keys.
                    intent.putExtra("order_id", mDatas.get(pos).getOrder_id());
                    intent.putExtra("yuyue_id", mDatas.get(pos).getId());
                    intent.putExtra("staff_id", mDatas.get(pos).getStaff_id());
                    // A row without staff passes no staff name or photo.
                    intent.putExtra("staff_name", mDatas.get(pos).getStaff() != null ? mDatas.get(pos).getStaff().getStaff_name() : null);
                    intent.putExtra("staff_photo", mDatas.get(pos).getStaff() != null ? mDatas.get(pos).getStaff().getStaff_photo() : null);
                    intent.putExtra("item_id", mDatas.get(pos).getItem_id());
                    intent.putExtra("store_id", mDatas.get(pos).getStore_id());
                    context.startActivity(intent);
                    break;
                case R.id.tv_teacher_name:
                    if (mDatas.get(pos).getStaff() == null) {
                        break;
                    }
                    // The chat account id joins "sh", the staff telephone and the store_id saved
                    // in BaseApp (empty if unset). The title is the staff name, and the avatar is
                    // the customer photo path saved under custom_photo.
                    LoginChatUtils.loginChatGoActivity((Activity) context,
                            "sh" + mDatas.get(pos).getStaff().getTelephone() + BaseApp.getString("store_id", ""),
                            mDatas.get(pos).getStaff().getStaff_name(),
                            "http://images.example/images/" + BaseApp.getString("custom_photo", ""));
                    break;

            }
        }
    }

}
