/*
 * Binds each appointment record of an order into one row of the order detail list. Which sections
 * show depends on null checks on the record's fields and then on its status code. The order-level
 * value from setStatus only changes the label of records with status 2. Row selection lives in
 * isCheckMap, keyed by position: getIniMap marks row 0, setSelectItem marks one row and rebinds
 * every row, and convert shows the mark only when the list holds more than one record. Each row
 * also wires a chat button and a reply section that opens the evaluation detail screen.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.OrderDetailResponse;
import com.GaldeRio.kekemei.presenter.OrderDetailPresenterCompl;
import com.GaldeRio.kekemei.ui.order.OrderEvaluateDetailsActivity;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 预约订单
 * 预约订单adapter
 */

public class OrderSubscribeRecycleAdapter extends BaseRecylerAdapter<OrderDetailResponse.CustomSubscribe> {
    /**
     * Selection flag per row position. convert adds a missing position as false, and setSelectItem
     * and getIniMap rewrite the entries for every index of mDatas.
     */
    private final HashMap<Integer, Boolean> isCheckMap = new HashMap<>();
    /**
     * Same list that is handed to the base adapter; convert reads records from it by position, so
     * it has to stay in step with the adapter's item count.
     */
    private List<OrderDetailResponse.CustomSubscribe> mDatas;
    private Context mContext;
    private OrderDetailPresenterCompl presenter;
    /**
     * Order-level status, read only in the status 2 branch of convert. It stays 0 until setStatus
     * is called, and 0 selects the txt_order_cancel_ label there.
     */
    private int status;

    public OrderSubscribeRecycleAdapter(Context context, List<OrderDetailResponse.CustomSubscribe> datas,
                                        int layoutId) {
        super(context, datas, layoutId);
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * Binds in three stages, because holder views are reused between records. First it hides the
     * optional sections, then it shows each one from its field's null check, and last the status
     * chain overrides parts of that result.
     */
    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final OrderDetailResponse.CustomSubscribe subscribe = mDatas.get(position);
        TextView tv_appointment_personal = holder.getTextView(R.id.tv_appointment_personal);
        ImageView iv_sendmsg = holder.getImageView(R.id.iv_sendmsg);
        TextView tv_appointment_timer = holder.getTextView(R.id.tv_appointment_timer);
        TextView tv_pending_timer = holder.getTextView(R.id.tv_pending_timer);
        RelativeLayout relative_pending_timer = holder.getRelativeLayout(R.id.relative_pending_timer);
        RelativeLayout relative_replay = holder.getRelativeLayout(R.id.relative_replay);
        TextView tv_reply = holder.getTextView(R.id.tv_reply);
        TextView tv_personal_tag = holder.getTextView(R.id.tv_personal_tag);
        TextView tv_roder_number = holder.getTextView(R.id.tv_roder_number);
        TextView tv_order_status = holder.getTextView(R.id.tv_order_status);
        ImageView img_select = holder.getImageView(R.id.img_select);
        LinearLayout linear_content = holder.getLinearLayout(R.id.linear_content);
        LinearLayout linear_title = holder.getLinearLayout(R.id.linear_title);
        View view_line = holder.getView(R.id.view_line);
        RelativeLayout linear_appointment_personal = holder.getRelativeLayout(R.id.linear_appointment_personal);
        RelativeLayout relative_timer = holder.getRelativeLayout(R.id.relative_timer);
        TextView tv_service_enter_code = holder.getTextView(R.id.tv_service_enter_code);
        TextView tv_note_info = holder.getTextView(R.id.tv_note_info);
        TextView tv_refuse_note = holder.getTextView(R.id.tv_refuse_note);
        TextView textview_hint = holder.getTextView(R.id.textview_hint);
        ImageView img_qrcode = holder.getImageView(R.id.img_qrcode);
        LinearLayout linear_service_enter_code = holder.getLinearLayout(R.id.linear_service_enter_code);
        LinearLayout linear_code = holder.getLinearLayout(R.id.linear_code);
        LinearLayout linear_refuse_note = holder.getLinearLayout(R.id.linear_refuse_note);
        // Both start hidden on every bind; only the status 3, 4 and 100 branches can show the
        // service code section, and only status 5 shows the refuse note.
        linear_service_enter_code.setVisibility(View.GONE);
        linear_refuse_note.setVisibility(View.GONE);

        RelativeLayout relative_goods_code = holder.getRelativeLayout(R.id.relative_goods_code);
        TextView tv_goods_code = holder.getTextView(R.id.tv_goods_code);

        // The pickup code row needs a non-null, non-empty code, while the staff code below is
        // hidden only when it is null.
        if (subscribe.getPickupCode() != null && !subscribe.getPickupCode().equals("")) {
            relative_goods_code.setVisibility(View.VISIBLE);
            tv_goods_code.setText(subscribe.getPickupCode());
        } else {
            relative_goods_code.setVisibility(View.GONE);
        }

        if (subscribe.getCtmstaff_code() != null) {
            linear_code.setVisibility(View.VISIBLE);
            tv_service_enter_code.setText(subscribe.getCtmstaff_code());
        } else {
            linear_code.setVisibility(View.GONE);
        }

        // Status 2 and status 5 later hide this note again, whatever its value.
        if (subscribe.getCtmstaff_note() != null && !"".equals(subscribe.getCtmstaff_note())) {
            tv_note_info.setVisibility(View.VISIBLE);
            tv_note_info.setText("备注说明：" + subscribe.getCtmstaff_note());
        } else {
            tv_note_info.setVisibility(View.GONE);
        }

        // Only the text is set here; the container that holds it is shown only in the status 5
        // branch.
        if (subscribe.getRefused_why() != null) {
            tv_refuse_note.setText(subscribe.getRefused_why());
        }

        // mContext is cast to Activity, so an adapter built with a non-Activity context throws
        // ClassCastException for any record that has a QR file name.
        if (subscribe.getCtmstaff_qrcode() != null) {
            img_qrcode.setVisibility(View.VISIBLE);
            textview_hint.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().onDisplayImages((Activity) mContext, img_qrcode, "http://img.example/images/app/" + subscribe.getCtmstaff_qrcode());
        } else {
            img_qrcode.setVisibility(View.GONE);
            textview_hint.setVisibility(View.GONE);
        }


        // Rows are numbered from 1 by position: with 4 records, position 2 reads 订单3. A single
        // record always reads 订单1.
        if (mDatas.size() > 1) {
            tv_roder_number.setText("订单" + (position + 1));
        } else {
            tv_roder_number.setText("订单1");
        }
        if (mDatas.size() >= 1) {
            view_line.setVisibility(View.VISIBLE);
            linear_title.setVisibility(View.VISIBLE);
        } else {
            view_line.setVisibility(View.GONE);
            linear_title.setVisibility(View.GONE);
        }
        // Records an unvisited position as unselected, so the unboxing of isCheckMap.get(position)
        // below never meets null.
        if (isCheckMap.get(position) == null)
            isCheckMap.put(position, false);
        // With a single record the mark stays hidden even if its flag is true.
        if (mDatas.size() == 1) {
            img_select.setVisibility(View.GONE);
        } else {
            if (isCheckMap.get(position)) {
                img_select.setVisibility(View.VISIBLE);
            } else {
                img_select.setVisibility(View.GONE);
            }
        }

        linear_content.setVisibility(View.VISIBLE);
        // Both times are formatted by NumberUtils.getDateFormat to minute precision, and each row
        // is hidden when its time is null.
        if (subscribe.getStarted_time() != null) {
            relative_pending_timer.setVisibility(View.VISIBLE);
            tv_pending_timer.setText(NumberUtils.getDateFormat("yyyy-MM-dd HH:mm", subscribe.getStarted_time()));
        } else {
            relative_pending_timer.setVisibility(View.GONE);
        }
        if (subscribe.getStaff_rank() != null) {
            tv_personal_tag.setText(subscribe.getStaff_rank());
        }
        if (subscribe.getStart_time() != null) {
            relative_timer.setVisibility(View.VISIBLE);
            tv_appointment_timer.setText(NumberUtils.getDateFormat("yyyy-MM-dd HH:mm", subscribe.getStart_time()));
        } else {
            relative_timer.setVisibility(View.GONE);
        }

        if (subscribe.getStaff_name() != null) {
            linear_appointment_personal.setVisibility(View.VISIBLE);
            tv_appointment_personal.setText(NumberUtils.subString(5, subscribe.getStaff_name()));
        } else {
            linear_appointment_personal.setVisibility(View.GONE);
        }
        // The label and reply section are reset before the status chain, so a reused row does not
        // keep the previous record's state.
        tv_order_status.setVisibility(View.VISIBLE);
        relative_replay.setVisibility(View.GONE);
        // Status codes map to labels: 0 and 1 use string resources, 2 defers to the order-level
        // status, 3, 4, 6 and 9 use string resources, 5 reads 预约被取消, 10 and 11 read 已完成 and show
        // the reply section, and 100 reads 预约过期. Any other code hides the label.
        if (subscribe.getStatus() == 0) {
            tv_order_status.setText(mContext.getString(R.string.txt_order_cancel_));
        } else if (subscribe.getStatus() == 1) {
            tv_order_status.setText(mContext.getString(R.string.txt_wait_payment));
        } else if (subscribe.getStatus() == 2) {
            if (mDatas.size() >= 1) {
                tv_order_status.setVisibility(View.VISIBLE);
                // Order-level status 1 gives txt_wait_payment and 0 gives txt_order_cancel_.
                // Status 2 and every other value give txt_wait_yuyue, so setStatus(7) also shows
                // txt_wait_yuyue.
                if (status == 1) {
                    tv_order_status.setText(R.string.txt_wait_payment);
                } else if (status == 2) {
                    tv_order_status.setText(R.string.txt_wait_yuyue);
                } else if (status == 0) {
                    tv_order_status.setText(R.string.txt_order_cancel_);
                } else {
                    tv_order_status.setText(R.string.txt_wait_yuyue);
                }
            } else {
                tv_order_status.setVisibility(View.GONE);
            }
            tv_note_info.setVisibility(View.GONE);
        } else if (subscribe.getStatus() == 3) {

            textview_hint.setVisibility(View.GONE);
            // In status 3 a non-empty staff note swaps the QR image and code row for the service
            // code section. Without a note, both are forced visible, overriding the earlier null
            // checks.
            if (subscribe.getCtmstaff_note() != null && !"".equals(subscribe.getCtmstaff_note())) {
                img_qrcode.setVisibility(View.GONE);
                linear_code.setVisibility(View.GONE);
                linear_service_enter_code.setVisibility(View.VISIBLE);
            } else {
                img_qrcode.setVisibility(View.VISIBLE);
                linear_code.setVisibility(View.VISIBLE);
                linear_service_enter_code.setVisibility(View.GONE);
            }
            tv_order_status.setText(R.string.txt_wait_enter);
        } else if (subscribe.getStatus() == 4) {
            // Status 4 shows the hint and the service code section regardless of the earlier
            // checks.
            textview_hint.setVisibility(View.VISIBLE);

            linear_service_enter_code.setVisibility(View.VISIBLE);
            tv_order_status.setText(mContext.getString(R.string.txt_wait_service));
        } else if (subscribe.getStatus() == 5) {
            tv_order_status.setText("预约被取消");
            tv_note_info.setVisibility(View.GONE);
            // Status 5 swaps the note line for the refuse-reason section.
            linear_refuse_note.setVisibility(View.VISIBLE);
        } else if (subscribe.getStatus() == 6) {
            tv_order_status.setText(mContext.getString(R.string.txt_wait_service));
        } else if (subscribe.getStatus() == 9) {
            tv_order_status.setText(mContext.getString(R.string.txt_wait_evaluate));
        } else if (subscribe.getStatus() == 11 || subscribe.getStatus() == 10) {
            tv_order_status.setText("已完成");
            relative_replay.setVisibility(View.VISIBLE);
        } else if (subscribe.getStatus() == 100) {
            // For status 100 the service code section needs both the staff code and the QR file
            // name to be non-null.
            if (subscribe.getCtmstaff_code() != null && subscribe.getCtmstaff_qrcode() != null) {
                linear_service_enter_code.setVisibility(View.VISIBLE);
            } else {
                linear_service_enter_code.setVisibility(View.GONE);
            }
            tv_order_status.setText("预约过期");
        } else {
            tv_order_status.setVisibility(View.GONE);
        }
        // The reply text appears only for status 11, although the reply section is visible for
        // both 10 and 11.
        if (subscribe.getStatus() == 11) {
            tv_reply.setVisibility(View.VISIBLE);
        } else {
            tv_reply.setVisibility(View.GONE);
        }
        // Both listeners are set again on each bind, so each one captures the record currently
        // bound to the row.
        iv_sendmsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chat id joins "sh", the record's telephone and the stored store_id, which
                // defaults to an empty string. Telephone 123 and store 9 give "sh1239".
                String id = "sh" + subscribe.getTelephone() + BaseApp.getString("store_id", "");
                LoginChatUtils.loginChatGoActivity((Activity) mContext, id, subscribe.getStaff_name(), subscribe.getStaff_photo());
            }
        });
        relative_replay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Passes the record's comment_id as a Bundle extra; the activity is started
                // straight from mContext.
                Intent intent = new Intent(mContext, OrderEvaluateDetailsActivity.class);
                bundle.putString("comment_id", subscribe.getComment_id());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    public void setPresenter(OrderDetailPresenterCompl presenter) {
        this.presenter = presenter;
    }

    /**
     * Does not refresh the list, so rows already bound keep their old status 2 label until they
     * are rebound.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Clears the flag of every index, marks the chosen one and rebinds all rows. A position
     * outside the list still gets an entry marked true.
     */
    public void setSelectItem(int position) {
        for (int i = 0; i < mDatas.size(); i++) {
            isCheckMap.put(i, false);
        }
        isCheckMap.put(position, true);
        notifyDataSetChanged();
    }

    /**
     * Marks row 0 as selected without calling notifyDataSetChanged, so rows already bound keep
     * their mark until rebound. An empty list still gets entry 0 set to true.
     */
    public void getIniMap() {
        for (int i = 0; i < mDatas.size(); i++) {
            isCheckMap.put(i, false);
        }
        isCheckMap.put(0, true);
    }
}
