/*
 * Binds customer reviews: the avatar and name, time, text, staff, star rating, an optional photo
 * grid and the shop manager's reply. Each row builds a nested CommentImgAdapter that shows its
 * photos in a three-column grid. The staff name and rank given through the two setters are a
 * fallback used only for reviews with no staff object, so they should be set before rows are
 * bound. When tag is 4, getItemCount caps the list at two rows.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationDto;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationImg;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.widget.view.CoustomRatingBar;
import com.liji.imagezoom.util.ImageZoom;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表适配器
 */
public class CommentListAdapter extends BaseRecylerAdapter<EvaluationDto> {

    private List<EvaluationDto> mDatas;
    private Context context;
    /**
     * Only the value 4 changes behaviour (see getItemCount); any other value shows every review.
     */
    private int tag;//为4时最多显示两条

    /**
     * Fallback staff details taken from the setters and shown only when a review has no staff
     * object; both are null until set.
     */
    private String staffRank;//员工级别
    private String staffName;//员工姓名

    public CommentListAdapter(Context context, List<EvaluationDto> mDatas, int layoutid, int tag) {
        super(context, mDatas, layoutid);
        this.context = context;
        this.mDatas = mDatas;
        this.tag = tag;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final EvaluationDto data = mDatas.get(position);
        ImageView iv_photo = holder.getImageView(R.id.iv_photo);
        TextView tv_name = holder.getTextView(R.id.tv_name);
        TextView tv_time = holder.getTextView(R.id.tv_time);
        TextView tv_content = holder.getTextView(R.id.tv_content);
        RecyclerView rv_img = holder.getRecycleView(R.id.rv_img);

        TextView tv_itemname = holder.getTextView(R.id.tv_itemname);//项目名称
        TextView tv_item_price=holder.getTextView(R.id.tv_item_price);

        TextView tv_staff_rank = holder.getTextView(R.id.tv_staff_rank);
        TextView tv_staff_name = holder.getTextView(R.id.tv_staff_name);
        TextView tv_starlevel = holder.getTextView(R.id.tv_starlevel);
        CoustomRatingBar rb_starlevel = holder.getCoustomRatingBar(R.id.rb_starlevel);

        TextView tv_reply = holder.getTextView(R.id.tv_reply);

        // Each bind sets a new three-column GridLayoutManager on the row's photo list.
        rv_img.setLayoutManager(new GridLayoutManager(context, 3));

        if (data.getCustom() != null) {
            GlideImageLoader.circleImage(context, iv_photo, "http://www.imagehost.example/images/photos/" + data.getCustom().getCustom_photo());
            // A non-empty name is preferred and passed through NumberUtils.subString with a limit
            // of 8. A null or empty name falls back to the phone, formatted by
            // NumberUtils.getPhone.
            if (data.getCustom().getCustom_name() != null && !data.getCustom().getCustom_name().equals("")) {
                tv_name.setText(NumberUtils.subString(8, data.getCustom().getCustom_name()));
            } else {
                tv_name.setText(NumberUtils.getPhone(data.getCustom().getCustom_phone()));
            }
        }

        // add_time goes through Long.valueOf and is formatted as yyyy-MM-dd HH:mm.
        tv_time.setText(NumberUtils.getDateFormat("yyyy-MM-dd HH:mm", Long.valueOf(data.getAdd_time())));
        tv_content.setText(data.getContent());
        tv_itemname.setText(data.getItem_name());
        // The price view is always hidden in this list.
        tv_item_price.setVisibility(View.GONE);

        // Only the staff fields that are non-null are written. When the staff object itself is
        // null, the setter values are used instead, even if they are null.
        if (data.getStaff() != null) {
            if (data.getStaff().getStaff_name() != null) {
                tv_staff_name.setText(data.getStaff().getStaff_name());
            }
            if (data.getStaff().getStaff_rank2() != null) {
                tv_staff_rank.setText(data.getStaff().getStaff_rank2());
            }
        }else{
            tv_staff_name.setText(staffName);
            tv_staff_rank.setText(staffRank);
        }

        // The star value feeds both the label (4 gives "4分") and the rating bar. Setting the bar
        // not clickable keeps it display-only.
        tv_starlevel.setText(data.getStar() + "分");
        rb_starlevel.setStar(data.getStar());
        rb_starlevel.setClickable(false);


        // Each bind creates a new CommentImgAdapter with the item_img_65 layout. The grid is
        // hidden when the image list is null or empty.
        if (data.getImage() != null && data.getImage().size() != 0) {
            rv_img.setVisibility(View.VISIBLE);
            rv_img.setAdapter(new CommentImgAdapter(context, data.getImage(), R.layout.item_img_65));
        } else {
            rv_img.setVisibility(View.GONE);
        }

        // A reply_status of 0 hides the reply. Any other status calls getReply(), which must then
        // be non-null, and shows "店长回复:" followed by the reply text when that text is non-null.
        if(data.getReply_status()==0){
            tv_reply.setVisibility(View.GONE);
        }else {
            if (data.getReply().getContent() != null) {
                tv_reply.setVisibility(View.VISIBLE);
                tv_reply.setText("店长回复:"+data.getReply().getContent());
            }
        }

    }

    /**
     * Rounded photo tiles for one review. The URL list is built in the constructor in row order,
     * so a tapped position indexes the matching URL in ImageZoom.
     */
    public class CommentImgAdapter extends BaseRecylerAdapter<EvaluationImg> {

        private List<EvaluationImg> mDatas;
        private Context context;

        private List<String> imgList;

        public CommentImgAdapter(Context context, List<EvaluationImg> mDatas, int layoutid) {
            super(context, mDatas, layoutid);
            this.context = context;
            this.mDatas = mDatas;
            imgList = new ArrayList<>();
            for (int i = 0; i < mDatas.size(); i++) {
                String img = "http://www.imagehost.example/images/photos/" + mDatas.get(i).getPhoto();
                imgList.add(img);
            }
        }

        @Override
        public void convert(MyRecylerViewHolder holder, final int position) {
            final EvaluationImg data = mDatas.get(position);
            final ImageView iv_img = holder.getImageView(R.id.iv_img);

            GlideImageLoader.roundImage(context, iv_img, "http://www.imagehost.example/images/photos/" + data.getPhoto(), R.drawable.bg_default_projectbuy);

            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final position captured at bind time is the start index handed to the
                    // viewer.
                    ImageZoom.show(context, position, imgList);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: tag 4 with 5 reviews gives 2, tag 4 with 1 review gives 1, and tag 0 with 5
        // reviews gives 5.
        return mDatas.size() >= 2 ? (tag == 4 ? 2 : mDatas.size()) : mDatas.size();
    }

    /**
     * The setters only store values; convert reads them at bind time, so rows already bound keep
     * the old text until they are bound again.
     */
    public void setStaff_name(String staff_name) {
        this.staffName = staff_name;
    }

    public void setStaffRank(String staffRank) {
        this.staffRank = staffRank;
    }
}
