/*
 * Shows one store message per row: the circular store image, the store name, the message body
 * rendered from HTML, and the time since the message was added, as text from
 * DateUtils.getTimeDifference.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.StoreMsgResponse;
import com.GaldeRio.kekemei.utils.DateUtils;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.widget.view.CircleImageView;

import java.util.List;

public class StoreMsgAdapter extends BaseRecylerAdapter<StoreMsgResponse.StoreMsgResponseDto> {
    private Context context;
    private List<StoreMsgResponse.StoreMsgResponseDto> mDatas;
    public StoreMsgAdapter(Context context, List<StoreMsgResponse.StoreMsgResponseDto> mDatas,
                             int layoutId) {
        super(context, mDatas, layoutId);
        this.context=context;
        this.mDatas=mDatas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final StoreMsgResponse.StoreMsgResponseDto data=mDatas.get(position);
        CircleImageView civ_img=holder.getCircleImageView(R.id.civ_img);
        TextView tv_store_name=holder.getTextView(R.id.tv_store_name);
        TextView tv_store_msg_detail=holder.getTextView(R.id.tv_store_msg_detail);
        TextView tv_timer=holder.getTextView(R.id.tv_timer);

        // The image name is appended to the upload base URL, and bg_default_home_project is given
        // as the fallback drawable.
        GlideImageLoader.circleImage(context, civ_img, "http://img.example/images/uploads/"+ data.getStore_img(),R.drawable.bg_default_home_project);
        if(data.getStore_name()!=null)
            tv_store_name.setText(data.getStore_name());
        // The content is parsed as HTML, so tags in it appear as styling rather than as literal
        // text.
        tv_store_msg_detail.setText(Html.fromHtml(data.getContent()));
        // add_time is turned into its decimal string because getTimeDifference takes a String; the
        // text it returns is shown unchanged.
        String standarDate= DateUtils.getTimeDifference(String.valueOf(data.getAdd_time()));
        tv_timer.setText(standarDate);
    }

}
