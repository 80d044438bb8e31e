/*
 * Shows the details of one order review. On creation it inflates a single review row into a
 * container, reads a comment id from the launching intent and asks the presenter to load that
 * review. The presenter answers through updateCommentCnt, which fills the row's views from the
 * response. Image thumbnails appear in a three-column grid, and the shop manager's reply appears
 * only when the reply status is non-zero. initStaticData attaches the adapter to the grid found in
 * initStaticView, so the views must already be bound when it runs.
 */
package com.GaldeRio.kekemei.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.bean.evaluation.CommentListDto;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationImg;
import com.GaldeRio.kekemei.bean.evaluation.OrderEvaluateRespone;
import com.GaldeRio.kekemei.decoupled.AllCommentControl;
import com.GaldeRio.kekemei.presenter.AllCommentPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.CommentCntImgAdapter;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.widget.view.CoustomRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 评价详情
 */
public class OrderCommentCntActivity extends BaseActivity<AllCommentPresenterCompl> implements AllCommentControl.IAllCommentView {
    private ImageView iv_photo;// 头像
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_content;
    private RecyclerView mRecycleView;
    private TextView tv_itemname;// 项目名称
    private TextView tv_staff_name;// 员工
    private CoustomRatingBar rb_starlevel;// 星级
    private TextView tv_reply; // 店长回复
    private LinearLayout linear_comment;// 评论内容
    /**
     * Stays null when the intent has no extras, and it is passed to the presenter either way.
     */
    private String comment_id;
    /**
     * Holds the response from the most recent updateCommentCnt call; nothing else in this class
     * reads it.
     */
    private OrderEvaluateRespone responseDto;// 订单评论详情dto
    /**
     * Given to the adapter at construction; updateCommentCnt appends to this same list and then
     * notifies the adapter.
     */
    private List<EvaluationImg> commentCntList;// 图片集合
    private CommentCntImgAdapter adapter;

    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle, "评价详情", null);
        createPresenter(new AllCommentPresenterCompl(this));
        linear_comment = findViewById(R.id.linear_comment);
        // The row is inflated with a null parent, so it gets the container's default layout params
        // when added below.
        View view = LayoutInflater.from(this).inflate(R.layout.item_comment, null);
        iv_photo = view.findViewById(R.id.iv_photo);
        tv_name = view.findViewById(R.id.tv_name);// 昵称
        tv_time = view.findViewById(R.id.tv_time);//评价时间
        tv_content = view.findViewById(R.id.tv_content);// 评论内容
        mRecycleView = view.findViewById(R.id.rv_img);
        // Three thumbnails per row, so five images fill two rows, the second holding two.
        mRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
        tv_itemname = view.findViewById(R.id.tv_itemname);// 项目名称
        tv_staff_name = view.findViewById(R.id.tv_staff_name);// 员工姓名
        rb_starlevel = view.findViewById(R.id.rb_starlevel);//星级
        tv_reply = view.findViewById(R.id.tv_reply);// 店长回复
        linear_comment.addView(view);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        if (intent.getExtras() != null) {
            comment_id = intent.getExtras().getString("comment_id");
        }
        mPresenter.getCommentCnt(comment_id);
        commentCntList = new ArrayList<>();
        adapter = new CommentCntImgAdapter(this, commentCntList, R.layout.item_img_65);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_comment_cnt;
    }


    @Override
    public void updateUi(CommentListDto commentListDto) {

    }

    /**
     * 刷新评论详情
     *
     * @param responseDto 服务评论dto
     */
    @Override
    public void updateCommentCnt(OrderEvaluateRespone responseDto) {
        this.responseDto = responseDto;
        // When data is null, none of the views are touched and they keep their layout defaults.
        if (responseDto.getData() != null) {
            // 头像名字
            if (responseDto.getData().getCustom() != null) {//用户名字,
                // Only the name is null-checked; the avatar load always runs when the customer
                // object exists, appending custom_photo to a fixed base path.
                if (responseDto.getData().getCustom().getCustom_name() != null)
                    tv_name.setText(responseDto.getData().getCustom().getCustom_name());
                // 头像
                GlideImageLoader.getInstance().setImageVatar(OrderCommentCntActivity.this, iv_photo, "http://img.example/images/avatars/" + responseDto.getData().getCustom().getCustom_photo());
            }

            // A timestamp of zero or less counts as absent and leaves the time text unchanged.
            if (responseDto.getData().getAdd_time() > 0)//评论时间戳,
                tv_time.setText(NumberUtils.getDateFormat("yyyy-MM HH:mm", responseDto.getData().getAdd_time()));

            if (responseDto.getData().getContent() != null)//评价内容,
                tv_content.setText(responseDto.getData().getContent());

            if (responseDto.getData().getStaff() != null)//员工详情,
                if (responseDto.getData().getStaff().getStaff_name() != null)//员工详细
                    tv_staff_name.setText(responseDto.getData().getStaff().getStaff_name());
            // A star count of zero or less leaves the rating bar as it is.
            if (responseDto.getData().getStar() > 0)//星级,有几颗星,
                rb_starlevel.setStar(responseDto.getData().getStar());

            // Images are appended, not replaced, so the grid shows everything added to
            // commentCntList so far. A null or empty image list sets the grid to GONE, so it takes
            // no space.
            if (responseDto.getData().getImage() != null && responseDto.getData().getImage().size() > 0) {
                mRecycleView.setVisibility(View.VISIBLE);
                commentCntList.addAll(responseDto.getData().getImage());
                adapter.notifyDataSetChanged();
            } else {
                mRecycleView.setVisibility(View.GONE);
            }
            // A reply_status of 0 hides the reply. Any other value shows it only when a reply
            // object exists; if the reply is null, the view keeps its earlier visibility.
            if (responseDto.getData().getReply_status() == 0) {
                tv_reply.setVisibility(View.GONE);
            } else {/**回复的评论,如果有回复*/
                if (responseDto.getData().getReply() != null) {
                    tv_reply.setVisibility(View.VISIBLE);
                    if (responseDto.getData().getReply().getContent() != null) {
                        // The label is prepended to the reply text; if the content is null, the
                        // view is visible but its text is unchanged.
                        tv_reply.setText("店长回复:" + responseDto.getData().getReply().getContent());
                    }
                }
            }
        }
    }
}
