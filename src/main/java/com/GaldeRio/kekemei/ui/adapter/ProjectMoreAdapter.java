/*
 * Binds project rows in one of two price layouts, chosen by the type given at construction. Type 3
 * shows the member price with the regular price struck through. Any other type shows the regular
 * price and, when present, a course price with its session count.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.ProjectListResponseDto;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

public class ProjectMoreAdapter extends BaseRecylerAdapter<ProjectListResponseDto.ItemList> {
    private Context context;
    private List<ProjectListResponseDto.ItemList> mDatas;
    /**
     * Fixed at construction; only 3 selects the member-price layout.
     */
    private int type;

    public ProjectMoreAdapter(Context mContext, List<ProjectListResponseDto.ItemList> mDatas, int layoutId, int type) {
        super(mContext, mDatas, layoutId);
        this.context = mContext;
        this.mDatas = mDatas;
        this.type = type;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final ProjectListResponseDto.ItemList data = mDatas.get(position);
        ImageView iv_project_img = holder.getImageView(R.id.iv_project_img);
        TextView tv_project_name = holder.getTextView(R.id.tv_project_name);
        TextView tv_project_price = holder.getTextView(R.id.tv_project_price);
        TextView tv_prices = holder.getTextView(R.id.tv_prices);
        TextView tv_memberprice = holder.getTextView(R.id.tv_memberprice);
        TextView tv_counts = holder.getTextView(R.id.tv_counts);
        TextView tv_sellcount = holder.getTextView(R.id.tv_sellcount);
        // The thumbnail is used when present, otherwise the full image. Both pass
        // bg_default_home_project to roundImage.
        if (data.getItem_img_thumb() != null) {
            GlideImageLoader.roundImage(context, iv_project_img,
                    "http://img.example/images/app/" + data.getItem_img_thumb(),
                    R.drawable.bg_default_home_project);
        } else {
            GlideImageLoader.roundImage(context, iv_project_img,
                    "http://img.example/images/app/" + data.getItem_img(),
                    R.drawable.bg_default_home_project);
        }
        // A null name leaves whatever text the reused view already held.
        if (data.getItem_name() != null) {
            tv_project_name.setText(data.getItem_name());
        }
        // In the member layout the main price is vip_price and the struck-through text is
        // item_price. INVISIBLE keeps the course-price space so rows line up.
        if (type == 3) {
            if (data.getVip_price() != null) {
                tv_project_price.setText("¥" + NumberUtils.disDataTwo(data.getVip_price()));
            }
            tv_prices.setVisibility(View.INVISIBLE);
            tv_counts.setVisibility(View.INVISIBLE);
            tv_memberprice.setVisibility(View.VISIBLE);
            // Strike-through marks item_price as the price the member price replaces.
            tv_memberprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_memberprice.setText("¥" + NumberUtils.disDataTwo(data.getItem_price()));
        } else {
            // The member price is GONE here, while the two course-price views below use INVISIBLE.
            tv_memberprice.setVisibility(View.GONE);
            if (data.getItem_price() != null) {
                tv_project_price.setText("¥" + NumberUtils.disDataTwo(data.getItem_price()));
            }
            // The course price needs a positive item_number and a non-null item_prices. With
            // item_number 5 the count reads /5次 after the formatted course price.
            if (data.getItem_number() > 0 && data.getItem_prices() != null) {
                tv_prices.setText("疗程价 ¥" + NumberUtils.disDataTwo(data.getItem_prices()));
                tv_counts.setText("/" + data.getItem_number() + "次");
                // Shown again, since a recycled row may have hidden them.
                tv_prices.setVisibility(View.VISIBLE);
                tv_counts.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the row height and alignment when there is no
                // course price.
                tv_prices.setVisibility(View.INVISIBLE);
                tv_counts.setVisibility(View.INVISIBLE);
            }
        }
        // A null sell count leaves the previous text on the reused view.
        if (data.getSell_count() != null) {
            tv_sellcount.setText("已售" + data.getSell_count());
        }
    }
}
