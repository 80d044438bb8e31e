/*
 * Binds each OtoOrderResponseDto to a row showing its image, its name and the counts num and
 * surplus_num. The row's record button opens OtoOrderRecordActivity with that item's id.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.OtoOrderResponse;
import com.GaldeRio.kekemei.ui.my.OtoOrderRecordActivity;
import com.GaldeRio.kekemei.utils.GlideImageLoader;

import java.util.List;

public class OtoOrderAdapter extends BaseRecylerAdapter<OtoOrderResponse.OtoOrderResponseDto> {
    private Context context;
    /**
     * Same list given to the base adapter; convert reads records from it by position.
     */
    private List<OtoOrderResponse.OtoOrderResponseDto> mDatas;

    public OtoOrderAdapter(Context context, List<OtoOrderResponse.OtoOrderResponseDto> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        this.mDatas = data;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final OtoOrderResponse.OtoOrderResponseDto data = mDatas.get(position);

        ImageView iv_img = holder.getImageView(R.id.iv_img);
        TextView tv_name = holder.getTextView(R.id.tv_name);
        TextView tv_import_num = holder.getTextView(R.id.tv_import_num);
        TextView tv_num = holder.getTextView(R.id.tv_num);
        TextView tv_record = holder.getTextView(R.id.tv_record);
        // The image URL is the fixed image base path followed by item_img.
        GlideImageLoader.onDisplayImage(context, iv_img, "http://img.example/images/app/" + data.item_img);
        tv_name.setText(data.item_name);
        // String.valueOf keeps a numeric count out of setText(int), which would treat the number
        // as a string resource id.
        tv_import_num.setText(String.valueOf(data.num));
        tv_num.setText(String.valueOf(data.surplus_num));
        // The listener captures this row's record, so a click always opens the records of the item
        // bound at that moment.
        tv_record.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtoOrderRecordActivity.class);
                Bundle bundle = new Bundle();
                // The id goes into the Bundle as an int under the key "id".
                bundle.putInt("id", data.id);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
}
