/*
 * Lists invited friends as a round avatar and a display name. The name is the custom name,
 * shortened by a helper when it is long, or a phone-derived string when no name is set. A null
 * entry only gets the default head drawable as background. notifyData refreshes the rows and then
 * re-lays out the horizontal list for the new count.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.evaluation.StaffInfoDto;
import com.GaldeRio.kekemei.utils.AppInfoProvider;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.Util;

import java.util.List;

public class InviteFriendAdapter extends BaseRecylerAdapter<StaffInfoDto> {


    private List<StaffInfoDto> mDatas;
    private Context context;


    public InviteFriendAdapter(Context context, List<StaffInfoDto> list, int layout) {
        super(context, list, layout);
        this.context = context;
        this.mDatas = list;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        ImageView img_head_photo = holder.getImageView(R.id.img_head_photo);
        TextView tv_name = holder.getTextView(R.id.tv_name);

        if(mDatas.get(position) != null){
            if(mDatas.get(position).getCustom_name() != null){
                // Five characters or fewer show as they are; six or more go through spliteStr.
                if(mDatas.get(position).getCustom_name().length() > 5){
                    tv_name.setText(NumberUtils.spliteStr(mDatas.get(position).getCustom_name()));
                }else {
                    tv_name.setText(mDatas.get(position).getCustom_name());
                }
            }else {//没有用户名时显示手机号码
                tv_name.setText(NumberUtils.getPhone(mDatas.get(position).getCustom_phone()));
            }
            // The avatar URL is the fixed image host prefix plus the stored photo path. String
            // concatenation turns a null path into the text null.
            GlideImageLoader.circleImage(context, img_head_photo, "http://images.example/images/" + mDatas.get(position).getCustom_photo());
        }else {
            img_head_photo.setBackgroundResource(R.drawable.ic_default_head);
        }
    }

        /**
         * Refreshes the rows, then passes the item count, a 75dp item width converted to pixels
         * and the recycler view to AppInfoProvider. Use this instead of notifyDataSetChanged alone
         * when the list size changes.
         */
        public void notifyData(RecyclerView mrecycleView) {
        this.notifyDataSetChanged();
        AppInfoProvider.setAncestralRecyclerCenterHor(context, mDatas.size(), Util.dip2px(context,75.0f), mrecycleView);
        }

}
