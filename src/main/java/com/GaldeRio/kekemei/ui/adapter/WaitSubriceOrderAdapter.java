/*
 * Binds each pending order to a list row, showing the item's image, name and quantity, the unit
 * and paid prices, the start time, the staff name and the status label. Every field is
 * null-checked on its own, so a missing value just leaves that view unset. Tapping the staff name
 * opens a chat with that staff member through LoginChatUtils. The click listener captures the row
 * position when the row is bound and reads the staff data from the shared list only when tapped.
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

public class WaitSubriceOrderAdapter extends BaseRecylerAdapter<OrderManagerResponse.OrderManagerResponseDto> {

    private Context context;
    /**
     * Same list handed to the base adapter; the click listener indexes it at tap time, so the list
     * must still hold the bound position when the name is tapped.
     */
    private List<OrderManagerResponse.OrderManagerResponseDto> mDatas;
    private  OrderManagerPresenterCompl mPresenter;

    public WaitSubriceOrderAdapter(Context context, List<OrderManagerResponse.OrderManagerResponseDto> datas,
                                   int layoutId, OrderManagerPresenterCompl presenter) {
        super(context, datas, layoutId);
        this.context = context;
        this.mDatas = datas;
        this.mPresenter = presenter;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {

        OrderManagerResponse.OrderManagerResponseDto data = mDatas.get(position);
        ImageView iv_itemimg = holder.getImageView(R.id.iv_itemimg);
        TextView tv_itemname = holder.getTextView(R.id.tv_itemname);//项目名称
        TextView tv_status = holder.getTextView(R.id.tv_status);
        TextView tv_price = holder.getTextView(R.id.tv_price);
        TextView tv_num = holder.getTextView(R.id.tv_num);
        TextView tv_allprice = holder.getTextView(R.id.tv_allprice);
        TextView tv_time = holder.getTextView(R.id.tv_time);
        TextView tv_teacher_name = holder.getTextView(R.id.tv_teacher_name);
        TextView tv_evaluate = holder.getTextView(R.id.tv_evaluate);
        LinearLayout linear_timer = holder.getLinearLayout(R.id.linear_timer);
        LinearLayout linear_contacts = holder.getLinearLayout(R.id.linear_contacts);


        // The contact and countdown rows are hidden for every order in this list.
        linear_contacts.setVisibility(View.GONE);
        linear_timer.setVisibility(View.GONE);
        // Attached before the staff checks so every bound row gets a listener; when staff or the
        // name is missing the view is hidden anyway and onClick also guards against null staff.
        tv_teacher_name.setOnClickListener(new MyOrderOnClickListener(context, position));
        // Only the unit price goes through NumberUtils.disDataTwo; the paid amount below is shown
        // as the raw value with a currency sign.
        if(data.getOne_price() != null)  tv_price.setText("¥" + NumberUtils.disDataTwo(data.getOne_price()));
        if(data.getPay_money() != null) tv_allprice.setText("¥" + data.getPay_money());

        // The image URL is the fixed image prefix plus item_img, with a default project drawable
        // as placeholder; the cast needs the adapter to be built with an Activity context or it
        // throws ClassCastException.
        if(data.getOrd_pro() != null){
            GlideImageLoader.getInstance()
                    .onDisplayImage((Activity) context, iv_itemimg, "http://img.example/images/" + data.getOrd_pro().getItem_img(), R.drawable.bg_default_home_project);
            if(data.getOrd_pro().getName() != null) tv_itemname.setText(data.getOrd_pro().getName());
            // A number of 3 shows as "x3"; a null number hides the quantity view.
            if(data.getOrd_pro().getNumber() != null){
                tv_num.setVisibility(View.VISIBLE);
                tv_num.setText("x"+data.getOrd_pro().getNumber());
            }else {
                tv_num.setVisibility(View.GONE);
            }
        }
        // Start time is a long turned into year-month-day hour:minute text by
        // DateUtils.longToString.
        if(data.getStart_time() != null)  tv_time.setText(DateUtils.longToString(data.getStart_time(),"yyyy-MM-dd HH:mm"));

        // The name is shown only when both staff and staff_name are present; otherwise the view is
        // hidden.
        if(data.getStaff() != null){
            if(data.getStaff().getStaff_name() != null) {
                tv_teacher_name.setText(data.getStaff().getStaff_name());
                tv_teacher_name.setOnClickListener(new MyOrderOnClickListener(context, position));
                tv_teacher_name.setVisibility(View.VISIBLE);
            }else {
                tv_teacher_name.setVisibility(View.GONE);
            }
        }else {
            tv_teacher_name.setVisibility(View.GONE);
        }

        // Only status 2 sets a label, the wait-for-appointment string.
        if(data.getStatus() == 2)tv_status.setText(R.string.txt_wait_yuyue);//2 待预约

    }




    /**
     * Holds the position bound in convert and looks the order up again on click, so it acts on
     * whatever order sits at that index at tap time.
     */
    public class MyOrderOnClickListener implements View.OnClickListener {
        private int pos;
        private Context context;
        public MyOrderOnClickListener(Context context, int pos){
            this.pos = pos;
            this.context = context;
        }
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_teacher_name:
                    // Without staff there is nobody to chat with. The chat id is "sh" followed by
                    // the staff telephone and the stored store_id (empty when unset); the avatar
                    // URL is the image prefix plus the stored custom_photo.
                    if (mDatas.get(pos).getStaff() == null) {
                        break;
                    }
                    //订单咨询
                    LoginChatUtils.loginChatGoActivity((Activity) context,"sh"+mDatas.get(pos).getStaff().getTelephone()+BaseApp.getString("store_id",""),mDatas.get(pos).getStaff().getStaff_name() ,"http://img.example/images/"+BaseApp.getString("custom_photo",""));
                    break;
                default:
                    break;
            }
        }
    }
}
