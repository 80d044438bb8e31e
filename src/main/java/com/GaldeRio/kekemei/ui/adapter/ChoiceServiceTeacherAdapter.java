/*
 * Lists staff members for selection and hands the chosen one back to the hosting activity. convert
 * loads the circular photo, name, rank, star rating and a work-years label. It also wires the
 * appointment button to return the staff id and name as an activity result and then close the
 * screen. The click handler casts the context to Activity, so the adapter must be built with the
 * Activity that shows the list.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.TeamListResponseDto;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.widget.view.CoustomRatingBar;

import java.util.List;

public class ChoiceServiceTeacherAdapter extends BaseRecylerAdapter<TeamListResponseDto.TeamListResponse> {

    private List<TeamListResponseDto.TeamListResponse> mDatas;

    private Context context;

    private String id;


    public ChoiceServiceTeacherAdapter(Context context, List<TeamListResponseDto.TeamListResponse> mDatas,
                                       int layoutId) {
        super(context, mDatas, layoutId);
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public void convert(final MyRecylerViewHolder holder, final int position) {

        final TeamListResponseDto.TeamListResponse data = mDatas.get(position);
        ImageView civ_photo = holder.getImageView(R.id.civ_photo);
        TextView tv_name = holder.getTextView(R.id.tv_name);
        TextView tv_rank = holder.getTextView(R.id.tv_rank);
        TextView tv_workyear = holder.getTextView(R.id.tv_workyear);
        TextView tvtext1 = holder.getTextView(R.id.tvtext1);
        TextView tvtext2 = holder.getTextView(R.id.tvtext2);
        // On the first bind of this view, the layout's original tvtext2 text is stored in a tag
        // keyed by the view's own id. Later branches overwrite tvtext2, and the tag lets the
        // 1-to-10 branch restore that suffix on a recycled row.
        if (tvtext2.getTag(R.id.tvtext2) == null) {
            tvtext2.setTag(R.id.tvtext2, tvtext2.getText());
        }
        CoustomRatingBar rb_starlevel = holder.getCoustomRatingBar(R.id.rb_starlevel);
        Button btn_appointment = holder.getButton(R.id.btn_appointment);

        // The photo file name is appended to a fixed base address and loaded as a circular image.
        GlideImageLoader.circleImage(context, civ_photo, "http://www.imagehost.example/images/staff/" + data.getStaff_photo());
        if (data.getStaff_name() != null) {
            tv_name.setText(data.getStaff_name());
        }
        // Negative years hide all three views. 0 shows "1" with 年以下 (under a year), and more than
        // 10 shows "10" with 年以上 (over). Values 1 to 10 show the number with the stored suffix, so
        // 4 shows "4". Each branch sets all three visibilities, so a recycled row never stays
        // hidden.
        if (data.getStaff_year() < 0) {
            tv_workyear.setVisibility(View.GONE);
            tvtext1.setVisibility(View.GONE);
            tvtext2.setVisibility(View.GONE);
        } else if (data.getStaff_year() == 0) {
            tv_workyear.setVisibility(View.VISIBLE);
            tvtext1.setVisibility(View.VISIBLE);
            tvtext2.setVisibility(View.VISIBLE);
            tv_workyear.setText("1");
            tvtext2.setText("年以下");
        } else if (data.getStaff_year() > 10) {
            tv_workyear.setVisibility(View.VISIBLE);
            tvtext1.setVisibility(View.VISIBLE);
            tvtext2.setVisibility(View.VISIBLE);
            tv_workyear.setText("10");
            tvtext2.setText("年以上");
        } else {
            tv_workyear.setVisibility(View.VISIBLE);
            tvtext1.setVisibility(View.VISIBLE);
            tvtext2.setVisibility(View.VISIBLE);
            // tvtext2 is restored to the suffix text it had when the row was first bound.
            tvtext2.setText((CharSequence) tvtext2.getTag(R.id.tvtext2));
            tv_workyear.setText(data.getStaff_year() + "");
        }

        // A star value of 0 leaves the rating bar as it is.
        if (data.getStar() != 0) {
            rb_starlevel.setStar(data.getStar());
        }

        if(data.getStaffrank()!=null){
            if(data.getStaffrank().getName()!=null){
                tv_rank.setText(data.getStaffrank().getName());
            }
        }


        // A new listener is attached on each bind and replaces the old one, so a recycled button
        // always reports the staff now at that position.
        btn_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller receives result code 66 with teacher_id and teacher_name extras, and
                // finish then closes this screen.
                Intent intent = new Intent();
                intent.putExtra("teacher_id", data.getId());
                intent.putExtra("teacher_name", data.getStaff_name());
                ((Activity) context).setResult(66, intent);
                ((Activity) context).finish();
            }
        });

    }
}
