/*
 * Shows one feedback entry and its handling. The entry is requested by the "opinion_id" intent
 * extra, and FeedBackDetailsResponseDto is rendered when the presenter calls updateUi with it.
 * Status 1 shows as not yet accepted, 2 as answered, and any other value as refused. The reply
 * time, handler and reply text are filled only for status 2 or 3. images is the adapter's backing
 * list and is appended to when data arrives.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.bean.FeedBackDetailsResponseDto;
import com.GaldeRio.kekemei.bean.FeedBackResponseDto;
import com.GaldeRio.kekemei.decoupled.FeedBackControl;
import com.GaldeRio.kekemei.presenter.FeedBackPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.FeedBackImgAdapter;
import com.GaldeRio.kekemei.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailsActivity extends BaseActivity<FeedBackPresenterCompl> implements FeedBackControl.IFeedBack {
    private TextView tv_content;
    private RecyclerView rv_img;
    private TextView tv_submit_time;
    private TextView tv_status;
    private TextView tv_accepttime;
    private TextView tv_accept_service;
    private TextView tv_feedback_result;
    private FeedBackImgAdapter adapter;
    private List<FeedBackDetailsResponseDto.FeedBackImage> images;
    private String opinion_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_details;
    }

    /**
     * 静态界面
     */
    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new FeedBackPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_feedback_details_title, null);
        tv_content = findViewById(R.id.tv_content);
        rv_img = findViewById(R.id.rv_img);
        tv_submit_time = findViewById(R.id.tv_submit_time);
        tv_status = findViewById(R.id.tv_status);
        tv_accepttime = findViewById(R.id.tv_accepttime);
        tv_accept_service = findViewById(R.id.tv_accept_service);
        tv_feedback_result = findViewById(R.id.tv_feedback_result);
        rv_img.setLayoutManager(new GridLayoutManager(this, 3));
    }

    /**
     * 静态数据
     */
    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Without extras no request is made, and the screen keeps its layout defaults.
        if (intent.getExtras() != null) {
            opinion_id = intent.getExtras().getString("opinion_id");
            mPresenter.feedBackDetails(opinion_id);
        }
        images = new ArrayList<>();
        // Each image is bound with the item_img_65 row layout in a three-column grid.
        adapter = new FeedBackImgAdapter(this, images, R.layout.item_img_65);
        rv_img.setAdapter(adapter);
    }

    /**
     * 更新UI
     */
    @Override
    public void updateUi(FeedBackResponseDto result) {

    }


    @Override
    public void updateUi(FeedBackDetailsResponseDto result) {
        // A response with null data leaves every view unchanged.
        if (result.getData() != null) {
            FeedBackDetailsResponseDto.FeedBackDetailsResponse feedBackResponseDto = result.getData();
            if (feedBackResponseDto.getContent() != null) {
                tv_content.setText(feedBackResponseDto.getContent());
            }
            // add_time is a long that DateUtils formats, for example as "2020-01-31 14:05".
            tv_submit_time.setText(DateUtils.longToString(feedBackResponseDto.getAdd_time(), "yyyy-MM-dd HH:mm"));
            // An absent or empty image list hides the grid entirely, so no blank space is left.
            if (feedBackResponseDto.getImage() == null || feedBackResponseDto.getImage().size() == 0) {
                rv_img.setVisibility(View.GONE);
            } else {
                rv_img.setVisibility(View.VISIBLE);
                // Appended, not replaced, so each further callback adds its images to those
                // already shown.
                images.addAll(feedBackResponseDto.getImage());
                adapter.notifyDataSetChanged();
            }
            if (feedBackResponseDto.getStatus() == 1) {
                tv_status.setText("尚未受理");
            } else if (feedBackResponseDto.getStatus() == 2) {
                tv_status.setText("已反馈");
            } else {
                tv_status.setText("拒绝受理");
            }
            // Statuses 2 and 3 both carry a handler reply, so both show the reply time. The reply
            // text view is made visible only when reply_content is non-null.
            if (feedBackResponseDto.getStatus() == 2 || feedBackResponseDto.getStatus() == 3) {
                tv_accepttime.setText(DateUtils.longToString(feedBackResponseDto.getReply_time(), "yyyy-MM-dd HH:mm"));
                if (feedBackResponseDto.getReply_name() != null) {
                    tv_accept_service.setText(feedBackResponseDto.getReply_name());
                }
                if (feedBackResponseDto.getReply_content() != null) {
                    tv_feedback_result.setVisibility(View.VISIBLE);
                    tv_feedback_result.setText(feedBackResponseDto.getReply_content());
                }
            }
        }
    }
}
