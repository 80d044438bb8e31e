/*
 * Fills each row of a special-price product list with the product image, name and tag, the special
 * price, and the regular price drawn with a line through it. Image selection and the square sizing
 * of the image work the same way as in the recommended-project rows.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

/**
 * @Name：SpecialPriceAdapter
 * @Description:特价商品适配器
 */
public class SpecialPriceAdapter extends BaseRecylerAdapter<ProjectInfoResponse> {

    private Context context;
    private List<ProjectInfoResponse> mDatas;
    public SpecialPriceAdapter(Context context, List<ProjectInfoResponse> datas,
                            int layoutId) {
        super(context, datas, layoutId);
        this.context=context;
        this.mDatas=datas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final ProjectInfoResponse data=mDatas.get(position);
        ImageView iv_img=holder.getImageView(R.id.iv_img);

        TextView tv_name=holder.getTextView(R.id.tv_name);
        TextView tv_tag=holder.getTextView(R.id.tv_tag);
        TextView tv_price=holder.getTextView(R.id.tv_price);
        TextView tv_speicalprice=holder.getTextView(R.id.tv_speicalprice);
        // The thumbnail comes first, and the full image is used only when the thumbnail is null;
        // both sit under the same upload base URL.
        if (data.getItem_img_thumb()!=null)
            GlideImageLoader.roundImage(context,iv_img, "http://img.example/images/uploads/"+data.getItem_img_thumb(),R.drawable.bg_default_home_project);
        else
            GlideImageLoader.roundImage(context,iv_img, "http://img.example/images/uploads/"+data.getItem_img(),R.drawable.bg_default_home_project);
        ViewGroup.LayoutParams params=iv_img.getLayoutParams();
        // The height copies the width so the image is square, e.g. 160 px wide means 160 px tall.
        params.height=params.width;
        iv_img.setLayoutParams(params);
        if(data.getItem_name()!=null)
            tv_name.setText(data.getItem_name());
        // tv_price receives the tejia price; the regular item_price goes to tv_speicalprice below.
        if(data.getTejia_price()!=null)
            tv_price.setText("¥"+ NumberUtils.disDataTwo(data.getTejia_price()));
        if(data.getTejia_tag()!=null)
            tv_tag.setText(data.getTejia_tag());
        if(data.getItem_price()!=null) {
            tv_speicalprice.setText("¥" + NumberUtils.disDataTwo(data.getItem_price()));
            // setFlags replaces the paint's whole flag set with STRIKE_THRU_TEXT_FLAG rather than
            // adding it to the flags already set.
            tv_speicalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
