/*
 * Binds one completed order per row: project image, name, quantity, unit and total price, and
 * booked time. It also fills the contact row with the staff name. The time row shows whenever a
 * start time exists, and the contact row whenever a staff object exists. Statuses 10 and 11 get
 * the completed label. Tapping the staff name goes through the inner MyOrderOnClickListener, which
 * opens a chat keyed by "sh", the staff telephone and the saved store id. The context is cast to
 * Activity for image loading and chat.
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
import com.GaldeRio.kekemei.presenter.OrderManagerPresenterCompl;
import com.GaldeRio.kekemei.utils.DateUtils;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

public class AlreadyCompleteAdapter extends BaseRecylerAdapter<OrderManagerResponse.OrderManagerResponseDto> {
    private Context context;
    private List<OrderManagerResponse.OrderManagerResponseDto> mDatas;

    private OrderManagerPresenterCompl mPresenter;

    /**
     * The presenter is stored along with the usual context, list and layout id.
     */
    public AlreadyCompleteAdapter(Context context, List<OrderManagerResponse.OrderManagerResponseDto> datas, int layoutId, OrderManagerPresenterCompl mPresenter) {
        super(context, datas, layoutId);
        this.context = context;
        this.mDatas = datas;
        this.mPresenter = mPresenter;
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
        holder.getTextView(R.id.tv_timer_status);
        TextView tv_time = holder.getTextView(R.id.tv_time);
        LinearLayout linear_timer = holder.getLinearLayout(R.id.linear_timer);
        LinearLayout linear_contacts = holder.getLinearLayout(R.id.linear_contacts);
        TextView tv_teacher_name = holder.getTextView(R.id.tv_teacher_name);

        //初始化各数据
        if (data.getOrd_pro() != null) {
            //LOAD项目图片
            GlideImageLoader.getInstance().onDisplayImage((Activity) context, iv_itemimg,
                    "http://img.example/images/" + data.getOrd_pro().getItem_img(), R.drawable.bg_default_home_project);
            if (data.getOrd_pro().getName() != null) {
                tv_itemname.setText(data.getOrd_pro().getName());
            }

            // A null quantity hides the view, and any other value shows as "x" plus the number,
            // including "x0".
            if (data.getOrd_pro().getNumber() != null) {
                tv_num.setVisibility(View.VISIBLE);
                tv_num.setText("x" + data.getOrd_pro().getNumber());
            } else {
                tv_num.setVisibility(View.GONE);
            }


        }

        //设置价格显示
        if (data.getOne_price() != null) {
            // A null unit price leaves the text view as it was, and the same holds for the total
            // below.
            tv_price.setText("¥" + NumberUtils.disDataTwo(data.getOne_price()));
        }

        //设置总体价格
        if (data.getPay_money() != null) {
            tv_allprice.setText("¥" + NumberUtils.disDataTwo(data.getPay_money()));
        }


        //预约时间
        if (data.getStarttime() != null) {
            // Any non-null start time shows the time row. Unlike the all-orders list, the quantity
            // is not checked.
            linear_timer.setVisibility(View.VISIBLE);
            tv_time.setText(DateUtils.longToString(data.getStarttime(), "yyyy-MM-dd HH:mm"));
        } else {
            linear_timer.setVisibility(View.GONE);
        }

        //设置联系技师
        if (data.getStaff() != null) {
            // The contact row is shown whenever a staff object exists, even with a null name. In
            // that case only the name view is hidden.
            linear_contacts.setVisibility(View.VISIBLE);
            if (data.getStaff().getStaff_name() != null) {
                tv_teacher_name.setText(data.getStaff().getStaff_name());
                // The listener is set only when a name exists, and it is keyed by this bind's
                // position.
                tv_teacher_name.setOnClickListener(new AlreadyCompleteAdapter.MyOrderOnClickListener(context, position));
                tv_teacher_name.setVisibility(View.VISIBLE);
            } else {
                tv_teacher_name.setVisibility(View.GONE);
            }

        } else {
            linear_contacts.setVisibility(View.GONE);
        }


        //设置状态显示
        if (data.getStatus() == 11||data.getStatus() == 10) {
            ////已完成
            tv_status.setText("已完成");
        }


    }

    /**
     * An inner, non-static class, so it reads mDatas at click time by the stored position instead
     * of holding the record.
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
            // Only the tv_teacher_name id is handled. The avatar comes from the saved
            // "custom_photo" value rather than the staff record.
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
