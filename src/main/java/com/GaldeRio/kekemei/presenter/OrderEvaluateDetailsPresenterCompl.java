/*
 * Loads one review for the review details screen. orderEvaluateDetails posts the customer id and
 * the given comment_id to COMMENTDETAILS_STAFF_URL, with the presenter as tag. The parsed reply is
 * forwarded unchecked to the view's updateUi.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.evaluation.OrderEvaluateDetailsRespone;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.OrderEvaluateControl;
import com.GaldeRio.kekemei.global.ContactsUrl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

public class OrderEvaluateDetailsPresenterCompl extends IBasePresenter<OrderEvaluateControl.IOrderEvaluateDetailsView> implements OrderEvaluateControl.IOrderEvaluatetDetailsPresenter {

    public OrderEvaluateDetailsPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public OrderEvaluateDetailsPresenterCompl(Activity activity, OrderEvaluateControl.IOrderEvaluateDetailsView mUiView) {
        super(activity, mUiView);
    }

    @Override
    public void orderEvaluateDetails(String comment_id) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        // comment_id is taken as a String and sent as given.
        params.put("comment_id",comment_id);
        OkHttpUtils.post(ContactsUrl.COMMENTDETAILS_STAFF_URL)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<OrderEvaluateDetailsRespone>(mActivity,OrderEvaluateDetailsRespone.class) {
                    @Override
                    public void onResponse(boolean isFromCache, OrderEvaluateDetailsRespone orderEvaluateDetailsRespone, Request request, @Nullable Response response) {
                        // No null or status check is made here, so the view receives whatever
                        // DialogCallback parsed.
                        mUiView.updateUi(orderEvaluateDetailsRespone);
                    }
                });
    }
}
