/*
 * Presenter that loads comment lists and comment details. Three list methods page through store,
 * staff and item comments. Each one sends the customer id, a page size of 10 and a lastId cursor,
 * and they all deliver results to the same view method, updateUi. getCommentCnt fetches a single
 * comment's detail and routes it to updateCommentCnt instead. Every request is tagged with the
 * presenter, so the whole group can be cancelled through OkHttpUtils by that tag.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.evaluation.CommentListDto;
import com.GaldeRio.kekemei.bean.evaluation.OrderEvaluateRespone;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.AllCommentControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

public class AllCommentPresenterCompl extends IBasePresenter<AllCommentControl.IAllCommentView> implements AllCommentControl.IAllCommentPresenter {
    public AllCommentPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    /**
     * This constructor also receives the view, so callbacks can reach mUiView without it being
     * attached separately.
     */
    public AllCommentPresenterCompl(Activity mActivity, AllCommentControl.IAllCommentView mUiView) {
        super(mActivity, mUiView);
    }

    /**
     * Lists comments for the store currently saved in the session, read through getStore_id,
     * rather than for a store passed in.
     */
    @Override
    public void CommentList(String lastId) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", getStore_id());
        params.put("perPage", 10); //页面默认大小
        // lastId is sent unchanged. The caller chooses the page by passing the cursor it holds,
        // and the view receives each page through updateUi whichever list it came from.
        params.put("lastId", lastId);
        OkHttpUtils.post("http://app.service.example/kkmnew/public/v325/reputation/commentlist")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<CommentListDto>(mActivity, CommentListDto.class) {
                    @Override
                    public void onResponse(boolean isFromCache, CommentListDto commentListDto, Request request, @Nullable Response response) {
                        mUiView.updateUi(commentListDto);
                    }
                });
    }

    /**
     * Lists comments for one staff member by id. It uses the same paging fields as the store list
     * but no store id.
     */
    @Override
    public void StaffCommentList(String id, String lastId) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("id", id);
        params.put("perPage", 10); //页面默认大小
        params.put("lastId", lastId);
        OkHttpUtils.post("http://app.service.example/kkmnew/public/v325/staff/commentlist")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<CommentListDto>(mActivity, CommentListDto.class) {
                    @Override
                    public void onResponse(boolean isFromCache, CommentListDto commentListDto, Request request, @Nullable Response response) {
                        mUiView.updateUi(commentListDto);
                    }
                });
    }

    /**
     * Lists comments for one item by item_id, using the same 10-per-page lastId paging.
     */
    @Override
    public void ProjectCommentList(String item_id, String lastId) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("item_id", item_id);
        params.put("perPage", 10); //页面默认大小
        params.put("lastId", lastId);
        OkHttpUtils.post("http://app.service.example/kkmnew/public/v325/item/itemcommentlist")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<CommentListDto>(mActivity, CommentListDto.class) {
                    @Override
                    public void onResponse(boolean isFromCache, CommentListDto commentListDto, Request request, @Nullable Response response) {
                        mUiView.updateUi(commentListDto);
                    }
                });
    }

    /**
     * Fetches data for a single comment. The response type differs from the lists, which is why it
     * goes to updateCommentCnt rather than updateUi.
     */
    @Override
    public void getCommentCnt(String comment_id) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("comment_id", comment_id);
        OkHttpUtils.post("http://app.service.example/kkmnew/public/v325/reputation/commentcnt")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<OrderEvaluateRespone>(mActivity, OrderEvaluateRespone.class) {
                    @Override
                    public void onResponse(boolean isFromCache, OrderEvaluateRespone commentListDto, Request request, @Nullable Response response) {
                        mUiView.updateCommentCnt(commentListDto);
                    }
                });
    }
}
