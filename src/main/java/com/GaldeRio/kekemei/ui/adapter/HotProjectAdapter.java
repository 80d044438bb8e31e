/*
 * Binds popular-project items to list rows. Each row loads a rounded thumbnail, or the full image
 * when there is no thumbnail, and fills the name, the price, an optional course price and a
 * coloured sold count. It also toggles the dragonboat, privilege-card and 38 logos from app-wide
 * ints read with BaseApp.getInt. No type is passed in, so the badges depend only on those stored
 * values.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

/**
 * 描述：热门项目适配器
 */

public class HotProjectAdapter extends BaseRecylerAdapter<ProjectInfoResponse> {
    private List<ProjectInfoResponse> mDatas;
    private Context context;

    public HotProjectAdapter(Context context, List<ProjectInfoResponse> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        ProjectInfoResponse data = mDatas.get(position);
        ImageView iv_project_img = holder.getImageView(R.id.iv_project_img);
        TextView tv_project_name = holder.getTextView(R.id.tv_project_name);
        ImageView iv_privilegecard_log = holder.getImageView(R.id.iv_privilegecard_log);
        ImageView iv_38logo = holder.getImageView(R.id.iv_38logo);
        TextView tv_project_price = holder.getTextView(R.id.tv_project_price);
        TextView tv_counts = holder.getTextView(R.id.tv_counts);
        TextView tv_sellcount = holder.getTextView(R.id.tv_sellcount);
        ImageView iv_dragonboat = holder.getImageView(R.id.iv_dragonboat);


        // The thumbnail is preferred. When it is null, the full image path is used, with the
        // default project drawable passed in both cases.
        if (data.getItem_img_thumb() != null) {
            GlideImageLoader.roundImage(context, iv_project_img, "http://img.example/images/" + data.getItem_img_thumb(), R.drawable.bg_default_home_project);
        } else {
            GlideImageLoader.roundImage(context, iv_project_img, "http://img.example/images/" + data.getItem_img(), R.drawable.bg_default_home_project);
        }
        // The default of 2 when nothing is stored keeps the dragonboat badge hidden. Only a stored
        // 1 shows it.
        if (BaseApp.getInt(Splabel.DRAGONBOAT_ISCLICK, 2) == 1) {
            iv_dragonboat.setVisibility(View.VISIBLE);
        } else {
            iv_dragonboat.setVisibility(View.GONE);
        }
        // The "is_shareshop" value 1 shows the privilege-card logo. Any other value, including the
        // default 0 when unset, hides it.
        if (BaseApp.getInt("is_shareshop", 0) == 1) {
            iv_privilegecard_log.setVisibility(View.VISIBLE);
        } else {
            iv_privilegecard_log.setVisibility(View.GONE);
        }

        // The 38 logo's visibility is updated only inside this name check. With a null name, the
        // logo keeps whatever visibility the reused view last had.
        if (data.getItem_name() != null) {
            if (BaseApp.getInt(Splabel.WOMENCOUPON_TYPE, 0) == 1) {
                iv_38logo.setVisibility(View.VISIBLE);
            } else {
                iv_38logo.setVisibility(View.GONE);
            }
            tv_project_name.setText(data.getItem_name());
        }
        if (data.getItem_price() != null) {
            tv_project_price.setText("¥" + NumberUtils.disDataTwo(data.getItem_price()));
        }
        // getItem_number must be non-null, since intValue is called on it. The course line appears
        // only when the count is above zero and a course price exists. For example, a count of 5
        // gives "疗程价： ¥" followed by the formatted price and "/5次". INVISIBLE keeps the row height
        // the same whether or not the line is shown.
        if (data.getItem_number().intValue() > 0 && data.getItem_prices() != null) {
            tv_counts.setVisibility(View.VISIBLE);
            tv_counts.setText("疗程价： ¥" + NumberUtils.disDataTwo(data.getItem_prices()) + "/" + data.getItem_number() + "次");
        } else {
            tv_counts.setVisibility(View.INVISIBLE);
        }

        // The sold count is set only when present. Html.fromHtml colours just the number inside
        // "已售…份".
        if (data.getSell_count() != null) {
            tv_sellcount.setText(Html.fromHtml("已售<font color='#FF8C64'>" + data.getSell_count() + "</font>份"));
        }


    }


}
