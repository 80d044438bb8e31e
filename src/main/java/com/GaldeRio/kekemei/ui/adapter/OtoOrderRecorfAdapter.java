/*
 * Binds each service record to a row showing the staff photo, the staff name after a label, and
 * add_time formatted as a date and time.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.OtoOrderRecordResponse;
import com.GaldeRio.kekemei.utils.DateUtils;
import com.GaldeRio.kekemei.utils.GlideImageLoader;

import java.util.List;

public class OtoOrderRecorfAdapter extends BaseRecylerAdapter<OtoOrderRecordResponse.OtoOrderRecordResponseDto> {
    public Context context;
    /**
     * Same list given to the base adapter; convert reads records from it by position.
     */
    public List<OtoOrderRecordResponse.OtoOrderRecordResponseDto> mDatas;

    public OtoOrderRecorfAdapter(Context context, List<OtoOrderRecordResponse.OtoOrderRecordResponseDto> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        this.mDatas = data;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final OtoOrderRecordResponse.OtoOrderRecordResponseDto data = mDatas.get(position);
        ImageView iv_img = holder.getImageView(R.id.iv_img);
        TextView tv_staff = holder.getTextView(R.id.tv_staff);
        TextView tv_time = holder.getTextView(R.id.tv_time);
        // The photo URL is the fixed image base path followed by staff_photo.
        GlideImageLoader.onDisplayImage(context, iv_img, "http://img.example/images/app/" + data.staff_photo);
        tv_staff.setText("服务美容师：" + data.staff_name);
        // DateUtils.longToString formats add_time to second precision after the 服务时间： label.
        tv_time.setText("服务时间：" + DateUtils.longToString(data.add_time, "yyyy-MM-dd HH:mm:ss"));
    }
}
