/*
 * Sends order-management requests for the current customer and store and routes each server reply
 * back to the order view. Each public method builds an HttpParams set from its arguments plus the
 * customer id, and for the list queries also the store id, read from the base presenter, then
 * posts it and lets a callback parse the JSON into OrderManagerResponse. The two list queries hand
 * the parsed page to updateOrderUI(response). The three service actions toast the server message
 * and then call an updateOrderUI overload with no data or with a row position, so the view decides
 * how to refresh.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.OrderManagerResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.callback.JsonCallback;
import com.GaldeRio.kekemei.decoupled.IOrderControl;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.PostRequest;

import okhttp3.Request;
import okhttp3.Response;

public class OrderManagerPresenterCompl extends IBasePresenter<IOrderControl.IOrderView>
        implements IOrderControl.IOrderPresenter {
    /**
     * Only the activity is passed here, but every callback below calls mUiView from the base
     * class, so the view has to be in place before any reply arrives.
     */
    public OrderManagerPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    //获取全部订单列表
    @Override
    public void getAllOrderList(int lastId, int status) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("ctm_id", getCtm_id());
        httpParams.put("now_store_id", getStore_id());
        // Page size is fixed at 10, and lastId marks where the caller wants the next page to
        // start; both lastId and status are always sent here, even when they are -1.
        httpParams.put("perPage", 10);
        httpParams.put("lastId", lastId);
        httpParams.put("status", status);
        // The request is tagged with the activity, so the library's cancel-by-tag can drop it
        // together with that screen's other requests.
        PostRequest post = (PostRequest) OkHttpUtils.post("http://app.salon.example/kkmnew/public/v325/order/allorder").tag(mActivity).params(httpParams);
        // DialogCallback is built with the activity, unlike the JsonCallback used by the three
        // service actions below.
        post.execute(new DialogCallback<OrderManagerResponse>(mActivity, OrderManagerResponse.class) {

            @Override
            public void onResponse(boolean isFromCache, OrderManagerResponse orderManagerResponse, Request request, @Nullable Response response) {
                mUiView.updateOrderUI(orderManagerResponse);
            }
        });
    }

    //获取子订单列表
    @Override
    public void getChildOrderList(int lastId, int status) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("ctm_id", getCtm_id());
        httpParams.put("now_store_id", getStore_id());
        httpParams.put("perPage", 10);
        // -1 means "not given": with lastId = -1 and status = 2, the request carries only ctm_id,
        // now_store_id, perPage = 10 and status = 2.
        if (lastId != -1)
            httpParams.put("lastId", lastId);
        if (status != -1)
            httpParams.put("status", status);
        PostRequest post = (PostRequest) OkHttpUtils.post("http://app.salon.example/kkmnew/public/v325/order/childOrder").tag(mActivity).params(httpParams);
        post.execute(new DialogCallback<OrderManagerResponse>(mActivity, OrderManagerResponse.class) {

            @Override
            public void onResponse(boolean isFromCache, OrderManagerResponse orderManagerResponse, Request request, @Nullable Response response) {
                mUiView.updateOrderUI(orderManagerResponse);
            }
        });
    }

    //开始服务
    @Override
    public void getStartedService(int order_id, int yuyue_id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("ctm_id", getCtm_id());
        httpParams.put("order_id", order_id);
        httpParams.put("yuyue_id", yuyue_id);
        PostRequest post = (PostRequest) OkHttpUtils.post("http://app.salon.example/kkmnew/public/v325/order/startedctmstaff").tag(mActivity).params(httpParams);
        // This JsonCallback is built without the activity, and the same pattern is repeated for
        // cancelling and ending a service.
        post.execute(new JsonCallback<OrderManagerResponse>(OrderManagerResponse.class) {

            @Override
            public void onResponse(boolean isFromCache, OrderManagerResponse orderManagerResponse, Request request, @Nullable Response response) {
                ToastUtils.showShort(orderManagerResponse.getMsg());
                // The reply body is read only for its message, and the no-argument overload asks
                // the view to refresh without passing it any data.
                mUiView.updateOrderUI();
            }
        });
    }

    //取消预约
    @Override
    public void cancelSubscribe(int order_id, int yuyue_id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("ctm_id", getCtm_id());
        httpParams.put("order_id", order_id);
        httpParams.put("yuyue_id", yuyue_id);
        PostRequest post = (PostRequest) OkHttpUtils.post("http://app.salon.example/kkmnew/public/v325/order/cancelctmstaff").tag(mActivity).params(httpParams);
        post.execute(new JsonCallback<OrderManagerResponse>(OrderManagerResponse.class) {

            @Override
            public void onResponse(boolean isFromCache, OrderManagerResponse orderManagerResponse, Request request, @Nullable Response response) {
                ToastUtils.showShort(orderManagerResponse.getMsg());
                mUiView.updateOrderUI();
            }
        });
    }


    //结束服务
    @Override
    public void endSubscribe(int order_id, int yuyue_id, final int position) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("ctm_id", getCtm_id());
        httpParams.put("order_id", order_id);
        httpParams.put("yuyue_id", yuyue_id);
        PostRequest post = (PostRequest) OkHttpUtils.post("http://app.salon.example/kkmnew/public/v325/order/endedctmstaff").tag(mActivity).params(httpParams);
        post.execute(new JsonCallback<OrderManagerResponse>(OrderManagerResponse.class) {

            @Override
            public void onResponse(boolean isFromCache, OrderManagerResponse orderManagerResponse, Request request, @Nullable Response response) {
                ToastUtils.showShort(orderManagerResponse.getMsg());
                // position is a final parameter captured by the anonymous callback, so the view is
                // told which row's service ended once the reply comes back.
                mUiView.updateOrderUI(position);
            }
        });
    }


}
