/*
 * Binds staff members to rows for the BaseRecylerAdapter base through convert: a circular photo, a
 * name, a years-of-work label, a star rating and a rank. The photo is fetched by Glide as a bitmap
 * and cropped to a circle before display. The years label is built from three views, a separator,
 * a number text and a unit text. The unit view's original layout text is saved once in its own
 * tag, so the branch for ordinary values can restore it after another branch replaced it on a
 * reused row.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.TeamListResponseDto;
import com.GaldeRio.kekemei.utils.BitmapUtils;
import com.GaldeRio.kekemei.widget.view.CoustomRatingBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.math.BigDecimal;
import java.util.List;

public class TeamListAdapter extends BaseRecylerAdapter<TeamListResponseDto.TeamListResponse> {
    private Context context;
    private List<TeamListResponseDto.TeamListResponse> mDatas;


    public TeamListAdapter(Context context, List<TeamListResponseDto.TeamListResponse> datas,int layoutId) {
        super(context,datas, layoutId);
        this.context = context;
        this.mDatas = datas;
    }

    @Override
    public void convert(final MyRecylerViewHolder holder, int position) {
        final TeamListResponseDto.TeamListResponse data = mDatas.get(position);
        final ImageView civ_photo=holder.getImageView(R.id.civ_photo);
        TextView tv_name=holder.getTextView(R.id.tv_name);
        final TextView tv_rank=holder.getTextView(R.id.tv_rank);
        TextView tv_vertical_line=holder.getTextView(R.id.tv_vertical_line);
        TextView tv_workyear=holder.getTextView(R.id.tv_workyear);
        TextView tv_year=holder.getTextView(R.id.tv_year);
        // Keyed by the view's own id; only the first bind of a view stores a tag, so the saved
        // value is the layout's text, not text a later branch wrote.
        if(tv_year.getTag(R.id.tv_year)==null){
            tv_year.setTag(R.id.tv_year,tv_year.getText());
        }
        CoustomRatingBar rb_starlevel=holder.getCoustomRatingBar(R.id.rb_starlevel);
        // Loaded as a bitmap into a target tied to the view and cropped to a 50x50 circle; a new
        // load on a recycled row cancels the earlier one.
        Glide.with(context).load("http://photos.example/images/uploads/"+data.getStaff_photo()).asBitmap()
                .placeholder(R.drawable.bg_default_headphoto)
                .into(new BitmapImageViewTarget(civ_photo) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        civ_photo.setImageBitmap(BitmapUtils.drawCircleView(resource,50,50));
                    }
                });
        // Only an exactly empty name falls back to the telephone; a null name goes to the else
        // branch.
        if("".equals(data.getStaff_name())){
            tv_name.setText(data.getTelephone());
        }else {
            tv_name.setText(data.getStaff_name());
        }
        // Negative years hide the whole label; zero shows the separator and the fixed text "1年以下"
        // in the number view with the unit view hidden.
        if(data.getStaff_year()<0){
            tv_vertical_line.setVisibility(View.GONE);
            tv_year.setVisibility(View.GONE);
            tv_workyear.setVisibility(View.GONE);
        }else if(data.getStaff_year()==0){
            tv_vertical_line.setVisibility(View.VISIBLE);
            tv_year.setVisibility(View.GONE);
            tv_workyear.setVisibility(View.VISIBLE);
            tv_workyear.setText("1年以下");
        }
        else if(data.getStaff_year()>10){
            tv_workyear.setVisibility(View.VISIBLE);
            tv_vertical_line.setVisibility(View.VISIBLE);
            tv_year.setVisibility(View.VISIBLE);
            tv_year.setText("年以上");
            tv_workyear.setText("10");
        }
        else {
            tv_workyear.setVisibility(View.VISIBLE);
            tv_vertical_line.setVisibility(View.VISIBLE);
            tv_year.setVisibility(View.VISIBLE);
            tv_year.setText((CharSequence) tv_year.getTag(R.id.tv_year));
            tv_workyear.setText(String.valueOf(data.getStaff_year()));
        }
        // A zero star leaves the bar as it was; otherwise the value rounds half up to a whole
        // star, e.g. 3.5 gives 4 and 3.4 gives 3.
        if(data.getStar()!=0){
            float star = new BigDecimal(data.getStar()).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
            rb_starlevel.setStar(star);
        }
        // Rank text is set only when both the rank object and its name are present.
        if(data.getStaffrank()!=null&&data.getStaffrank().getName()!=null){
            tv_rank.setText(data.getStaffrank().getName());
        }

    }
}
