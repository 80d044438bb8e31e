/*
 * Shows one review in detail. A request keyed by the comment_id extra goes to the presenter, and
 * its response comes back through updateUi. updateUi fills two optional sections, staff and item,
 * and hides any section whose part of the response is null. Both sections write into one shared
 * header of photo, name and time. Each section also has a tag grid and an image grid, fed by
 * adapters that are created once and refilled. Leaving with Back posts a string event on the
 * default EventBus.
 */
package com.GaldeRio.kekemei.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.card.CurrentType;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationDto;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationImg;
import com.GaldeRio.kekemei.bean.evaluation.OrderEvaluateDetailsRespone;
import com.GaldeRio.kekemei.decoupled.OrderEvaluateControl;
import com.GaldeRio.kekemei.presenter.OrderEvaluateDetailsPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.CommentsTagAdapter;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.widget.view.CoustomRatingBar;
import com.liji.imagezoom.util.ImageZoom;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @className:OrderEvaluateDetailsActivity
 * @classDescription:评价详情页
 */
public class OrderEvaluateDetailsActivity extends BaseActivity<OrderEvaluateDetailsPresenterCompl>
        implements OrderEvaluateControl.IOrderEvaluateDetailsView {

    /**
     * These header views are shared by both sections, so whichever section updateUi fills last
     * decides what they show.
     */
    private TextView tv_name, tv_time;
    private ImageView iv_photo;
    private LinearLayout layout_staffcontent, layout_itemcontent;
    private TextView tv_staff_content, tv_item_content;
    private RecyclerView rv_staff_img, rv_item_img;
    private TextView tv_itemname, tv_staff_name;
    private TextView tv_staff_starlevel, tv_item_starlevel;
    private CoustomRatingBar rb_staff_starlevel,rb_item_starlevel;
    private TextView tv_staff_reply, tv_item_reply;
    /**
     * Each tag adapter is built over its list object once, and updateUi works by clearing and
     * refilling those same list objects in place.
     */
    private CommentsTagAdapter staffTagAdapter;
    private List<CurrentType> staffTagList;
    private CommentsTagAdapter itemTagAdapter;
    private List<CurrentType> itemTagList;
    private RecyclerView staff_tagRecycleView,item_tagRecycleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderevaluate_details;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle, "评价详情", null);
        createPresenter(new OrderEvaluateDetailsPresenterCompl(this));

        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        // 服务评价
        layout_staffcontent = (LinearLayout) findViewById(R.id.layout_staffcontent);
        tv_staff_content = (TextView) findViewById(R.id.tv_staff_content);
        rv_staff_img = (RecyclerView) findViewById(R.id.rv_staff_img);
        tv_itemname = (TextView) findViewById(R.id.tv_itemname);
        tv_staff_starlevel = (TextView) findViewById(R.id.tv_staff_starlevel);
        rb_staff_starlevel = findViewById(R.id.rb_staff_starlevel);
        tv_staff_reply = (TextView) findViewById(R.id.tv_staff_reply);
        staff_tagRecycleView = (RecyclerView) findViewById(R.id.staff_tagRecycleView);
        // All four grids use three columns, so images and tags wrap after every third entry; five
        // images, for example, fill one row of three and a second row of two.
        rv_staff_img.setLayoutManager(new GridLayoutManager(this, 3));
        staff_tagRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
        // 项目评价
        layout_itemcontent = (LinearLayout) findViewById(R.id.layout_itemcontent);
        rb_item_starlevel= findViewById(R.id.rb_item_starlevel);
        tv_item_starlevel = (TextView) findViewById(R.id.tv_item_starlevel);
        tv_item_content = (TextView) findViewById(R.id.tv_item_content);
        item_tagRecycleView = (RecyclerView) findViewById(R.id.item_tagRecycleView);
        rv_item_img = (RecyclerView) findViewById(R.id.rv_item_img);
        tv_item_reply = (TextView) findViewById(R.id.tv_item_reply);
        tv_staff_name = (TextView) findViewById(R.id.tv_staff_name);
        rv_item_img.setLayoutManager(new GridLayoutManager(this, 3));
        item_tagRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Without extras no request is made here, and the page stays as the layout draws it.
        if (intent.getExtras() != null) {
            mPresenter.orderEvaluateDetails(intent.getExtras().getString("comment_id"));
        }
        // updateUi clears and fills these lists, so they have to exist before a response is
        // delivered.
        staffTagList = new ArrayList<>();
        staffTagAdapter = new CommentsTagAdapter(this, staffTagList, R.layout.item_orderevaluation_label);
        staff_tagRecycleView.setAdapter(staffTagAdapter);
        itemTagList = new ArrayList<>();
        itemTagAdapter = new CommentsTagAdapter(this, itemTagList, R.layout.item_orderevaluation_label);
        item_tagRecycleView.setAdapter(itemTagAdapter);
    }

    @Override
    public void updateUi(OrderEvaluateDetailsRespone orderEvaluateDetailsRespone) {
        // Both tag lists are emptied first so that a repeated response does not append its labels
        // to the previous ones.
        staffTagList.clear();
        itemTagList.clear();
        if (orderEvaluateDetailsRespone.getData() != null) {
            if (orderEvaluateDetailsRespone.getData().getStaff() != null) {
                EvaluationDto staffData = orderEvaluateDetailsRespone.getData().getStaff();
                layout_staffcontent.setVisibility(View.VISIBLE);
                // Photo and name go into the shared header; a null name leaves the header's
                // previous text in place.
                if (staffData.getCustom() != null) {
                    GlideImageLoader.circleImage(OrderEvaluateDetailsActivity.this, iv_photo, "http://img.example/images/photos/" + staffData.getCustom().getCustom_photo());
                    if (staffData.getCustom().getCustom_name() != null) {
                        tv_name.setText(staffData.getCustom().getCustom_name());
                    }
                }
                tv_time.setText(NumberUtils.getDateFormat("yyyy-MM-dd HH:mm", Long.valueOf(staffData.getAdd_time())));

                // 标签
                if (staffData.getLabel() != null && staffData.getLabel().size() > 0) {
                    staffTagList.addAll(staffData.getLabel());
                    staffTagAdapter.notifyDataSetChanged();
                }

                tv_staff_content.setText(staffData.getContent());
                if (staffData.getStaff() != null) {
                    tv_itemname.setText(staffData.getItem_name());
                }
                // The same star value drives both the text and the rating bar; a star of 4 gives
                // the text 4分.
                tv_staff_starlevel.setText(String.valueOf(staffData.getStar()) + "分");
                rb_staff_starlevel.setStar(staffData.getStar());
                // Each response gets a fresh CommentImgAdapter built from its own image list, and
                // with no images the whole grid is hidden.
                if (staffData.getImage() != null && staffData.getImage().size() != 0) {
                    rv_staff_img.setVisibility(View.VISIBLE);
                    rv_staff_img.setAdapter(new CommentImgAdapter(this, staffData.getImage(), R.layout.item_img_65));
                } else {
                    rv_staff_img.setVisibility(View.GONE);
                }
                // A reply_status of 0 hides the reply line. Any other value shows the reply
                // content with a 店长回复: prefix, as long as that content is not null.
                if (staffData.getReply_status() == 0) {
                    tv_staff_reply.setVisibility(View.GONE);
                } else {
                    if (staffData.getReply().getContent() != null) {
                        tv_staff_reply.setVisibility(View.VISIBLE);
                        tv_staff_reply.setText("店长回复:" + staffData.getReply().getContent());
                    }
                }
            } else {
                // Without staff data the whole staff section is hidden.
                layout_staffcontent.setVisibility(View.GONE);
            }
            // 项目评价
            if (orderEvaluateDetailsRespone.getData().getItem() != null) {
                EvaluationDto itemData = orderEvaluateDetailsRespone.getData().getItem();
                layout_itemcontent.setVisibility(View.VISIBLE);
                // As in the staff section, the header is only filled when custom is present.
                if (itemData.getCustom() != null) {
                    GlideImageLoader.circleImage(OrderEvaluateDetailsActivity.this, iv_photo, "http://img.example/images/photos/" + itemData.getCustom().getCustom_photo());
                    tv_name.setText(itemData.getCustom().getCustom_name());
                }
                tv_time.setText(NumberUtils.getDateFormat("yyyy-MM-dd HH:mm", Long.valueOf(itemData.getAdd_time())));
                // 标签
                if (itemData.getLabel() != null && itemData.getLabel().size()>0) {
                    itemTagList.addAll(itemData.getLabel());
                    itemTagAdapter.notifyDataSetChanged();
                }
                tv_item_content.setText(itemData.getContent());
                if (itemData.getStaff() != null) {
                    // Here the nested staff object supplies the staff name shown inside the item
                    // section.
                    tv_staff_name.setText(itemData.getStaff().getStaff_name());
                }
                tv_item_starlevel.setText(String.valueOf(itemData.getStar()) + "分");
                rb_item_starlevel.setStar(itemData.getStar());
                if (itemData.getImage() != null && itemData.getImage().size() != 0) {
                    rv_item_img.setVisibility(View.VISIBLE);
                    rv_item_img.setAdapter(new CommentImgAdapter(this, itemData.getImage(), R.layout.item_img_65));
                } else {
                    rv_item_img.setVisibility(View.GONE);
                }
                if (itemData.getReply_status() == 0) {
                    tv_item_reply.setVisibility(View.GONE);
                } else {
                    if (itemData.getReply().getContent() != null) {
                        tv_item_reply.setVisibility(View.VISIBLE);
                        tv_item_reply.setText("店长回复:" + itemData.getReply().getContent());
                    }
                }
            } else {
                // Without item data the whole item section is hidden.
                layout_itemcontent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 评论图片
     */
    public class CommentImgAdapter extends BaseRecylerAdapter<EvaluationImg> {

        /**
         * imgList holds full-size photo URLs in the same order as mDatas, so an index into one
         * list is also an index into the other.
         */
        private Context context;
        private List<EvaluationImg> mDatas;
        private List<String> imgList;

        public CommentImgAdapter(Context context, List<EvaluationImg> datas, int layoutId) {
            super(context, datas, layoutId);
            this.context = context;
            this.mDatas = datas;
            this.imgList = new ArrayList<>();
            // Built once in the constructor: each entry is the photo path of the image at that
            // index, appended to a fixed photo base.
            for (int i = 0; i < datas.size(); i++) {
                imgList.add("http://img.example/images/photos/" + datas.get(i).getPhoto());
            }
        }

        @Override
        public void convert(MyRecylerViewHolder holder, int position) {
            final EvaluationImg data = mDatas.get(position);
            ImageView iv_img = holder.getImageView(R.id.iv_img);
            // The grid cell shows the thumbnail when its path is not the empty string, and falls
            // back to the full photo otherwise.
            if (!"".equals(data.getPhoto_thumb())) {
                GlideImageLoader.roundImage(context, iv_img, "http://img.example/images/photos/" + data.getPhoto_thumb(), R.drawable.bg_default_projectbuy);
            } else {
                GlideImageLoader.roundImage(context, iv_img, "http://img.example/images/photos/" + data.getPhoto(), R.drawable.bg_default_projectbuy);
            }
            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping opens the zoom viewer over all the full-size photos, starting at the
                    // tapped index; tapping the second of three images passes position 1 along
                    // with all three URLs.
                    ImageZoom.show(context, position, imgList);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is posted after super.onBackPressed, so it goes out as the page is closing,
        // and subscribers elsewhere react to this string.
        EventBus.getDefault().post("300");
    }

}
