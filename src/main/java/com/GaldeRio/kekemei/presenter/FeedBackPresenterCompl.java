/*
 * Submits user feedback with optional images and reads back the user's feedback history and a
 * single entry. insertFeedBack posts text and image files, then on success shows the server
 * message, opens the finish screen and closes the current activity. feedBackList and
 * feedBackDetails pass their parsed responses to the view's updateUi. The value sent as userid
 * comes from the base presenter's getCtm_id.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.bean.FeedBackDetailsResponseDto;
import com.GaldeRio.kekemei.bean.FeedBackResponseDto;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.FeedBackControl;
import com.GaldeRio.kekemei.ui.my.FeedBackFinishActivity;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import java.io.File;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 意见反馈的
 */

public class FeedBackPresenterCompl extends IBasePresenter<FeedBackControl.IFeedBack> implements FeedBackControl.IFeedBackPresenter {

    public FeedBackPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public FeedBackPresenterCompl(Activity activity, FeedBackControl.IFeedBack mUiView) {
        super(activity, mUiView);
    }

    @Override
    public void insertFeedBack(String content, List<File> image) {
        String url = "http://api.beauty.example/app/public/v325/Ucenter/insertOpinion";
        HttpParams params = new HttpParams();
        params.put("userid", getCtm_id());//用户id(必须)
        params.put("store_id", getStore_id());//store_id(必须)
        params.put("content", content);//反馈内容
        // Each file is keyed by its list index, not a running count, so skipped entries leave
        // gaps: a list [a, null, b] sends image_0 and image_2. An empty list sends only userid,
        // store_id and content.
        if (image.size() > 0) {
            for (int i = 0; i < image.size(); i++) {
                // 列表里的 null 是“添加图片”格子，不是图片
                if (image.get(i) != null) {
                    params.put("image_" + i, image.get(i));//评论图片数组
                }
            }
        }
        OkHttpUtils.post(url)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse>(mActivity, BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        // The toast shows whatever message the server returned, and finishing
                        // right after startActivity drops the form from the back stack so Back
                        // does not return to it.
                        ToastUtils.showLong(baseResponse.getMsg());
                        Intent intent = new Intent(mActivity, FeedBackFinishActivity.class);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                });
    }

    @Override
    public void feedBackList(int page) {
        String url = "http://api.beauty.example/app/public/v325/ucenter/opinionlist";
        HttpParams params = new HttpParams();
        params.put("userid", getCtm_id());//用户id(必须)
        // Callers choose only the page number; the page size is not a parameter.
        params.put("perPage", 10);// 一页显示条数
        params.put("page", page);//页数
        OkHttpUtils.post(url)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<FeedBackResponseDto>(mActivity, FeedBackResponseDto.class) {
                    @Override
                    public void onResponse(boolean isFromCache, FeedBackResponseDto feedBackResponseDto, Request request, @Nullable Response response) {
                        // Same view method name as in feedBackDetails, told apart by the response
                        // type.
                        mUiView.updateUi(feedBackResponseDto);
                    }
                });
    }

    @Override
    public void feedBackDetails(String opinion_id) {
        String url = "http://api.beauty.example/app/public/v325/ucenter/opinioncnt";
        HttpParams params = new HttpParams();
        params.put("userid", getCtm_id());//用户id(必须)
        params.put("opinion_id", opinion_id);//反馈记录id(必须)
        OkHttpUtils.post(url)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<FeedBackDetailsResponseDto>(mActivity, FeedBackDetailsResponseDto.class) {
                    @Override
                    public void onResponse(boolean isFromCache, FeedBackDetailsResponseDto feedBackDetailsResponseDto, Request request, @Nullable Response response) {
                        mUiView.updateUi(feedBackDetailsResponseDto);
                    }
                });
    }
}
