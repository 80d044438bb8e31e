/*
 * Binds home-screen staff entries to rows for the BaseRecylerAdapter base and handles the follow
 * toggle on each row. A tap on the follow icon opens RegisterActivity_1 when BaseApp reports no
 * login, and otherwise asks the presenter to follow or unfollow that staff member, passing the row
 * position. isfansNotify toasts, flips the stored follow flag between 1 and 2 and refreshes the
 * row, so the next convert redraws the icon and label from the new flag. Each call flips the flag
 * once, so two calls for one position restore the original state.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.HomeResponse;
import com.GaldeRio.kekemei.presenter.HomePresenterCompl;
import com.GaldeRio.kekemei.ui.RegisterActivity_1;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;

import java.util.List;

public class TeamRecycleAdapter extends BaseRecylerAdapter<HomeResponse.StaffList> {
    private Context context;
    private List<HomeResponse.StaffList> mDatas;
    private HomePresenterCompl mPresenter;
    /**
     * Loaded once from the work_year string array; staff_year is used directly as an index into
     * it.
     */
    private String[] work_year;

    public TeamRecycleAdapter(Context context, List<HomeResponse.StaffList> datas, int layoutId, HomePresenterCompl presenter) {
        super(context, datas, layoutId);
        this.context = context;
        this.mDatas = datas;
        this.mPresenter = presenter;
        work_year=context.getResources().getStringArray(R.array.work_year);
    }

    @Override
    public void convert(final MyRecylerViewHolder holder, final int position) {
        ImageView img_head_photo = holder.getImageView(R.id.img_head_photo);
        TextView tv_staff_name = holder.getTextView(R.id.tv_staff_name);
        TextView tv_staff_info=holder.getTextView(R.id.tv_staff_info);
        TextView tv_yy_count=holder.getTextView(R.id.tv_yy_count);
        TextView tv_staff_rank=holder.getTextView(R.id.tv_staff_rank);
        TextView tv_staff_work_year=holder.getTextView(R.id.tv_staff_work_year);
        TextView tv_focus=holder.getTextView(R.id.tv_focus);
        ImageView img_guanzhu=holder.getImageView(R.id.img_guanzhu);
        HomeResponse.StaffList staffResponse = mDatas.get(position);
        if (staffResponse.getStaff_name() != null) {
            // Names go through NumberUtils.subString with a limit of 3; a null name shows the
            // telephone, joined with an empty string so even a null telephone yields text.
            tv_staff_name.setText(NumberUtils.subString(3, staffResponse.getStaff_name()));
        } else {
            tv_staff_name.setText("" + staffResponse.getTelephone());
        }
        if(staffResponse.getStaffrank()!=null){
            tv_staff_rank.setText(NumberUtils.subString(5, staffResponse.getStaffrank().getName()));
        }
       // Flag 1 means followed; any other value shows the not-followed label and icon.
       if(staffResponse.getIsfans()==1){
           tv_focus.setText("已关注");
           img_guanzhu.setImageResource(R.drawable.ic_guanzhu_select);
       }else {
           tv_focus.setText("加关注");
           img_guanzhu.setImageResource(R.drawable.ic_guanzhu_normal);
       }
        if(staffResponse.getServiceTimes()!=null){
            tv_yy_count.setText(staffResponse.getServiceTimes()+"人预约");
        }
        // -1 hides the experience label with INVISIBLE, keeping its space; any other value picks
        // its text from work_year.
        if(staffResponse.getStaff_year()!=-1){
            tv_staff_work_year.setVisibility(View.VISIBLE);
            tv_staff_work_year.setText("经验"+work_year[staffResponse.getStaff_year()]);
        }else {
            tv_staff_work_year.setVisibility(View.INVISIBLE);
        }
        // Satisfaction is converted with Double.valueOf and rounded to the nearest whole percent,
        // e.g. 97.5 shows 98%.
        tv_staff_info.setText("好评率"+ Math.round(Double.valueOf(staffResponse.getSatisfaction()))+"%");

        GlideImageLoader.circleImage(context, img_head_photo, "http://photos.example/images/uploads/"+staffResponse.getStaff_photo());
        // The listener reads the item from mDatas at click time, so it sees the flag as it is
        // then; the action code sent is 2 when the flag is 1 and 1 otherwise.
        img_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!BaseApp.isLogin()){
                    Intent intent=new Intent(context, RegisterActivity_1.class);
                    context.startActivity(intent);
                }else {
                    mPresenter.collectStaff(mDatas.get(position).getId(), mDatas.get(position).getIsfans() == 1 ? 2 : 1, position);
                }
            }
        });
    }

    public void isfansNotify(int position) {
        // The toast is chosen from the flag before it flips: an item at 1 gets the unfollow
        // message.
        if(mDatas.get(position).getIsfans()==1){
            ToastUtils.showLong("取消关注");
        }else {
            ToastUtils.showLong("关注成功");
        }
        // Maps 1 to 2 and any other value to 1, the same rule used for the action code sent on
        // click.
        mDatas.get(position).setIsfans(mDatas.get(position).getIsfans()==1?2:1);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, 1);
    }
}
