/*
 * Binds feedback records to list rows. For each position, convert reads the record from the list
 * given to the constructor. It fills in the content, formats the add time as year-month-day
 * hour:minute through DateUtils.longToString, and turns the numeric status into a status label.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.FeedBackResponseDto;
import com.GaldeRio.kekemei.utils.DateUtils;

import java.util.List;

/**
 * 描述：意见反馈记录适配器
 */

public class FeedBackRecordAdapter extends BaseRecylerAdapter<FeedBackResponseDto.FeedBackResponse> {
    private List<FeedBackResponseDto.FeedBackResponse> mDatas;
    private Context context;

    public FeedBackRecordAdapter(Context context, List<FeedBackResponseDto.FeedBackResponse> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.context=context;
        this.mDatas=mDatas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        FeedBackResponseDto.FeedBackResponse data=mDatas.get(position);
        TextView tv_content=holder.getTextView(R.id.tv_content);
        TextView tv_time=holder.getTextView(R.id.tv_time);
        TextView tv_status=holder.getTextView(R.id.tv_status);
        if(data.getContent()!=null){
            tv_content.setText(data.getContent());
        }
        tv_time.setText(DateUtils.longToString(data.getAdd_time(),"yyyy-MM-dd HH:mm"));
        // Status 1 shows "not yet accepted" and status 2 shows "replied". Any other value,
        // including 0 or an unknown code, falls through to "refused".
        if(data.getStatus()==1){
            tv_status.setText("尚未受理");
        }else if(data.getStatus()==2){
            tv_status.setText("已反馈");
        }else{
            tv_status.setText("拒绝受理");
        }

    }
}
