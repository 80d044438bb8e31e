/*
 * Loads a page of store reviews filtered by tab, type and a data string, and passes the parsed
 * EvaluationResponse to the view's updateUI. Only the activity-only constructor exists here, yet
 * the callback calls mUiView, so the view must be set on the base presenter before a response
 * comes back.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.IAllEvaluationContacts;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 所有评论的
 */

public class EvaluationPresenter extends IBasePresenter<IAllEvaluationContacts.IEvaluationView> implements IAllEvaluationContacts.IEvaluationPresenter {
    public EvaluationPresenter(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void getAllEvaluation(int tab, int type, String data, int page) {
        // All four arguments are sent unchanged beside store_id; page is passed as given, so
        // whether numbering starts at 0 or 1 is left to the caller and the server.
        String url = "http://api.beauty.example/app/public/v325/Reputation/NewCommentList";
        HttpParams params = new HttpParams();
        params.put("store_id", getStore_id());
        params.put("tab", tab);
        params.put("type", type);
        params.put("data", data);
        params.put("page", page);
        OkHttpUtils.post(url)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<EvaluationResponse>(mActivity, EvaluationResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, EvaluationResponse evaluationResponse, Request request, @Nullable Response response) {
                        mUiView.updateUI(evaluationResponse);
                    }
                });

    }
}
