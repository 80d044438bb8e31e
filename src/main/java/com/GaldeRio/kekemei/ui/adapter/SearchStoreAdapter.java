/*
 * Binds one store search result per row: a circular store image loaded through GlideImageLoader,
 * the store name and address, a star rating and a distance text. Each text is set only when its
 * value is non-null, and the distance is shown exactly as the string it arrives as.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.SearchStoreRequestResponse;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.widget.view.CircleImageView;
import com.GaldeRio.kekemei.widget.view.CoustomRatingBar;

import java.util.List;

public class SearchStoreAdapter extends BaseRecylerAdapter<SearchStoreRequestResponse.SearchStoreRequestDto>{
    private Context context;
    private List<SearchStoreRequestResponse.SearchStoreRequestDto> mDatas;
    public SearchStoreAdapter(Context context, List<SearchStoreRequestResponse.SearchStoreRequestDto> mDatas,
                        int layoutId) {
        super(context, mDatas, layoutId);
        this.context=context;
        this.mDatas=mDatas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final SearchStoreRequestResponse.SearchStoreRequestDto data=mDatas.get(position);
        CircleImageView civ_img=holder.getCircleImageView(R.id.civ_img);
        TextView tv_name=holder.getTextView(R.id.tv_name);
        TextView tv_address=holder.getTextView(R.id.tv_address);
        CoustomRatingBar rb_starlevel=holder.getCoustomRatingBar(R.id.rb_starlevel);
        TextView tv_distance=holder.getTextView(R.id.tv_distance);

        // Unlike the other image calls in these adapters, this one passes no fallback drawable;
        // the image name is appended to the upload base URL.
        GlideImageLoader.circleImage(context,civ_img, "http://img.example/images/uploads/"+ data.getImg());
        if(data.getStore_name()!=null)
            tv_name.setText(data.getStore_name());
        if(data.getStore_address()!=null)
            tv_address.setText(data.getStore_address());
        // The cast drops any fractional part, so a rating of 4.7 is shown as 4 stars.
        rb_starlevel.setStar((int)data.getStar());
        if(data.getDistance()!=null)
            tv_distance.setText(data.getDistance());

    }

}
