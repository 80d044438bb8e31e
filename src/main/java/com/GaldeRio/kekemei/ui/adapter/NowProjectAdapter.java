/*
 * Binds a list of projects, each row showing a rounded picture, name, unit price, an optional
 * course price and a sales count. Two badges depend on app-wide values read from BaseApp rather
 * than on the project itself, so every row shows them or hides them together. Each field is read
 * from the stored list by position.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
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

public class NowProjectAdapter extends BaseRecylerAdapter<ProjectInfoResponse> {

    private List<ProjectInfoResponse> mDatas;
    private Context context;

    public NowProjectAdapter(Context context, List<ProjectInfoResponse> datas, int mItem) {
        super(context, datas, mItem);
        this.mDatas = datas;
        this.context = context;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        ImageView img_project_pic = holder.getImageView(R.id.img_project_pic);
        ImageView iv_38logo = holder.getImageView(R.id.iv_38logo);
        ImageView iv_privilegecard_log = holder.getImageView(R.id.iv_privilegecard_log);
        TextView tv_newproject_name = holder.getTextView(R.id.tv_newproject_name);
        TextView tv_newproject_price = holder.getTextView(R.id.tv_newproject_price);
        TextView tv_newproject_pricesnum = holder.getTextView(R.id.tv_newproject_pricesnum);
        TextView tv_newproject_salenum = holder.getTextView(R.id.tv_newproject_salenum);

        // The picture path is appended to a fixed CDN prefix, and
        // R.drawable.bg_default_new_project is passed as the placeholder image.
        GlideImageLoader.NewProjectroundImage(context, img_project_pic,
                "http://www.cdn.example/images/img/" + mDatas.get(position).getNew_img(), R.drawable.bg_default_new_project, 1);

        // The saved coupon type defaults to 0 when unset, and only the stored values 1 and 4 show
        // this badge.
        if (BaseApp.getInt(Splabel.WOMENCOUPON_TYPE, 0) == 1 || BaseApp.getInt(Splabel.WOMENCOUPON_TYPE, 0) == 4) {
            iv_38logo.setVisibility(View.VISIBLE);
        } else {
            iv_38logo.setVisibility(View.GONE);
        }

        // "is_shareshop" defaults to 0, so the badge is hidden until a value of 1 is saved.
        if (BaseApp.getInt("is_shareshop", 0) == 1) {
            iv_privilegecard_log.setVisibility(View.VISIBLE);
        } else {
            iv_privilegecard_log.setVisibility(View.GONE);
        }

        tv_newproject_name.setText(mDatas.get(position).getItem_name());
        // The unit price is formatted by NumberUtils.disDataTwo and given a "¥" prefix.
        tv_newproject_price.setText("¥" + NumberUtils.disDataTwo(mDatas.get(position).getItem_price()));

        // The course price shows only when the session count is above 0 and a course price exists;
        // for example, a count of 5 gives "疗程价：¥<price>/5次". In every other case the view is made
        // INVISIBLE, which keeps the row height unchanged.
        if (mDatas.get(position).getItem_number() > 0) {
            if (mDatas.get(position).getItem_prices() != null) {
                tv_newproject_pricesnum.setVisibility(View.VISIBLE);
                tv_newproject_pricesnum.setText("疗程价："+"¥" + NumberUtils.disDataTwo(mDatas.get(position).getItem_prices()) + "/" + mDatas.get(position).getItem_number()+"次");
            } else {
                tv_newproject_pricesnum.setVisibility(View.INVISIBLE);
            }
        } else {
            tv_newproject_pricesnum.setVisibility(View.INVISIBLE);
        }

        // A null sell count leaves the text view as it is rather than showing "已售null".
        if(mDatas.get(position).getSell_count()!=null){
            tv_newproject_salenum.setText("已售"+mDatas.get(position).getSell_count());
        }


    }
}
