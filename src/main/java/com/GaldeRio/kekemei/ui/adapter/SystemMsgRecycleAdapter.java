/*
 * Fills each system message row, handed over by the BaseRecylerAdapter base through convert, with
 * the message title, a formatted time and a picture, and colors the title by the message status.
 * The subclass keeps its own reference to the same list it passes to the base, and convert reads
 * items from that list by position.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.SystemMsgResponse;
import com.GaldeRio.kekemei.utils.DateUtils;
import com.GaldeRio.kekemei.utils.GlideImageLoader;

import java.util.List;

public class SystemMsgRecycleAdapter  extends BaseRecylerAdapter<SystemMsgResponse.SystemMsgResponseDto> {
    private Context context;
    private List<SystemMsgResponse.SystemMsgResponseDto> mDatas;


    public SystemMsgRecycleAdapter(Context context, List<SystemMsgResponse.SystemMsgResponseDto> datas,int layoutId) {
        super(context,datas, layoutId);
        this.context = context;
        this.mDatas = datas;
    }

    @Override
    public void convert(final MyRecylerViewHolder holder, int position) {
        final SystemMsgResponse.SystemMsgResponseDto data = mDatas.get(position);
        TextView tv_system_msg_title=holder.getTextView(R.id.tv_system_msg_title);
        TextView tv_system_timer=holder.getTextView(R.id.tv_system_timer);
        ImageView img_detail=holder.getImageView(R.id.img_detail);
        if(data.getTitle()!=null){
            tv_system_msg_title.setText(data.getTitle());
        }
        // The raw time value is turned into display text by DateUtils.getDateFormat before being
        // shown.
        String standarDate= DateUtils.getDateFormat(data.getTime());
        tv_system_timer.setText(standarDate);

        // The picture URL is a fixed upload base joined with the record's photo name; a default
        // drawable stands in while it loads.
        GlideImageLoader.getInstance().onDisplayImage(context,img_detail,"http://photos.example/images/uploads/"+data.getPhoto(),R.drawable.bg_default_find);
        // Status 0 gets the dark title color and any other value the light grey; a null status
        // skips the color change entirely.
        if(data.getStatus()!=null){
            if(data.getStatus()==0){
                tv_system_msg_title.setTextColor(context.getResources().getColor(R.color.text_color_333333));
            }else {
                tv_system_msg_title.setTextColor(context.getResources().getColor(R.color.gray_color_cccccc));

            }
        }


    }
}
