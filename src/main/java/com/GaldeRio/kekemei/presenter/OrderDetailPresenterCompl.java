/*
 * Drives the order detail screen, with one server call per user action. Each method fills an
 * HttpParams with the customer id and the order and appointment ids, then posts to a ContactsUrl
 * endpoint. Replies go back through the view: detail and QR code replies go to the updateUI
 * overloads, ending the service calls the no-argument updateUI, and most other actions toast the
 * server message and call showLoadingDialog. payOrder and payOrderCard branch on ordtype. For
 * ordtype 3 the reply is parsed as AliPayResponse and handed to aliPay, and for 4 it is parsed as
 * WXPayResponse and handed to wxPay.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.AliPayResponse;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.bean.JoinStoreCodeResponse;
import com.GaldeRio.kekemei.bean.OrderDetailResponse;
import com.GaldeRio.kekemei.bean.OrderManagerResponse;
import com.GaldeRio.kekemei.bean.WXPayResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.callback.JsonCallback;
import com.GaldeRio.kekemei.decoupled.IOrderDetailContacts;
import com.GaldeRio.kekemei.global.ContactsUrl;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class OrderDetailPresenterCompl extends IBasePresenter<IOrderDetailContacts.IOrderDetailView> implements IOrderDetailContacts
        .IOrderDetailPresenter {

    public OrderDetailPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void getOrderDetail(int order_id, int yuyue_id) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("order_id", order_id);
        params.put("yuyue_id", yuyue_id);

        // Unlike the other calls in this class, this request sets no tag.
        OkHttpUtils.post(ContactsUrl.ORDER_DETAIL_URL)
                .params(params)
                .execute(new DialogCallback<OrderDetailResponse>(mActivity, OrderDetailResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, OrderDetailResponse orderDetailResponse, Request request, @Nullable Response response) {
                        mUiView.updateUI(orderDetailResponse);
                    }
                });
    }

    /**
     * 取消预约
     */
    @Override
    public void cancelSubscribe(int order_id, int yuyue_id) {

        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("order_id", order_id);
        params.put("yuyue_id", yuyue_id);

        OkHttpUtils.post(ContactsUrl.CANCEL_SUBSCRIBE_URL)
                .params(params)
                .execute(new DialogCallback<BaseResponse>(mActivity, BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request,
                                           @Nullable Response response) {
                        ToastUtils.showShort(baseResponse.getMsg());
                        mUiView.showLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, @Nullable Exception e) {
                        // super.onError runs first so DialogCallback keeps its own error handling
                        // before the view is notified.
                        super.onError(call, e);
                        mUiView.showLoadingDialog();
                    }
                });
    }

    //开始预约服务
    @Override
    public void getStartedService(int order_id, int yuyue_id) {

        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("order_id", order_id);
        params.put("yuyue_id", yuyue_id);

        OkHttpUtils.post(ContactsUrl.STARTED_STAFF_URL)
                .tag(mActivity)
                .params(params)
                .execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse orderManagerResponse, Request request,
                                           @Nullable Response response) {
                        ToastUtils.showShort(orderManagerResponse.getMsg());
                        mUiView.showLoadingDialog();
                    }
                });
    }

    //取消订单
    @Override
    public void canncelOrder(int order_id) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        // Cancelling a whole order sends only order_id, with no appointment id.
        params.put("order_id", order_id);

        OkHttpUtils.post(ContactsUrl.CANNCEL_ORDER_URL)
                .tag(mActivity)
                .params(params)
                .execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse orderManagerResponse, Request request,
                                           @Nullable Response response) {
                        ToastUtils.showShort(orderManagerResponse.getMsg());
                        mUiView.showLoadingDialog();
                    }
                });
    }

    //结束预约服务接口
    @Override
    public void endSubscribeService(int order_id, int yuyue_id) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("order_id", order_id);
        params.put("yuyue_id", yuyue_id);

        OkHttpUtils.post(ContactsUrl.END_CTM_STAFF_URL)
                .tag(mActivity)
                .params(params)
                .execute(new JsonCallback<OrderManagerResponse>(OrderManagerResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, OrderManagerResponse orderManagerResponse, Request request,
                                           @Nullable Response response) {
                        ToastUtils.showShort(orderManagerResponse.getMsg());
                        mUiView.updateUI();
                    }
                });
    }

    /**
     * 支付
     */
    @Override
    public void payOrder(int order_Id, int ordtype,String vippwd) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("order_id", order_Id);
        params.put("ordtype", ordtype);
        // ordtype picks one of three branches (3, 4 or 2). Any other value builds the params but
        // sends no request at all.
        if (ordtype == 3) {
            OkHttpUtils.post(ContactsUrl.PAY_ORDER_URL)
                    .tag(mActivity)
                    .params(params)
                    .execute(new DialogCallback<AliPayResponse>(mActivity, AliPayResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, AliPayResponse aliPayResponse, Request
                                request, @Nullable Response response) {
                            // 200 is passed as a fixed second argument, and the order id comes
                            // from the reply rather than from order_Id.
                            aliPay(aliPayResponse.getData().getPaydata(), 200, aliPayResponse.getData().getOrder_id());
                        }
                    });
        } else if (ordtype == 4) {
            OkHttpUtils.post(ContactsUrl.PAY_ORDER_URL)
                    .tag(mActivity)
                    .params(params)
                    .execute(new DialogCallback<WXPayResponse>(mActivity, WXPayResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, WXPayResponse orderManagerResponse, Request request,
                                               @Nullable Response response) {
                            // When data is null the reply is dropped without calling wxPay or
                            // notifying the view.
                            if (orderManagerResponse.getData() != null) {
                                wxPay(orderManagerResponse, 200, orderManagerResponse.getData().getOrder_id());
                            }
                        }
                    });
        }else if ( ordtype == 2){
            // vippwd is added only on this branch. The reply is parsed as AliPayResponse, but only
            // showLoadingDialog is called with it.
            params.put("vippwd",vippwd);
            OkHttpUtils.post(ContactsUrl.PAY_ORDER_URL)
                    .tag(mActivity)
                    .params(params)
                    .execute(new DialogCallback<AliPayResponse>(mActivity, AliPayResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, AliPayResponse orderManagerResponse, Request request,
                                               @Nullable Response response) {
                            mUiView.showLoadingDialog();
                        }
                    });
        }
    }

    /**
     * 卡支付
     */
    @Override
    public void payOrderCard(int order_Id, int ordtype ,int payType) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("order_id", order_Id);
        params.put("ordtype", ordtype);
        // payType is remapped before use: 3 becomes 202, 4 becomes 204, 5 becomes 201, and any
        // other value is kept. For example, payType 4 with ordtype 4 leads to wxPay(..., 204,
        // ...). payType is never put into params, so it only affects the callback.
        if (payType == 3) {
            payType = 202;
        } else if (payType == 4) {
            payType = 204;
        } else if (payType == 5) {
            payType = 201;
        }
        if (ordtype == 3) {
            // payType is reassigned above, so it is not effectively final and must be copied into
            // a final local before the anonymous callback can capture it.
            final int finalPayType = payType;
            OkHttpUtils.post(ContactsUrl.PAY_ORDER_CARD_URL)
                    .tag(mActivity)
                    .params(params)
                    .execute(new JsonCallback<AliPayResponse>(AliPayResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, AliPayResponse aliPayResponse, Request
                                request, @Nullable Response response) {
                            // Both data and paydata must be non-null, otherwise aliPay is skipped
                            // with no feedback.
                            if (aliPayResponse.getData() != null && aliPayResponse.getData().getPaydata() != null) {
                                // This branch passes the order_Id argument, whereas the ordtype 4
                                // branch takes the order id from the reply.
                                aliPay(aliPayResponse.getData().getPaydata(), finalPayType, order_Id);
                            }
                        }
                    });
        } else if (ordtype == 4) {
            final int finalPayType = payType;
            OkHttpUtils.post(ContactsUrl.PAY_ORDER_CARD_URL)
                    .tag(mActivity)
                    .params(params)
                    .execute(new JsonCallback<WXPayResponse>(WXPayResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, WXPayResponse orderManagerResponse, Request request,
                                               @Nullable Response response) {
                            if (orderManagerResponse.getData() != null) {
                                wxPay(orderManagerResponse, finalPayType, orderManagerResponse.getData().getOrder_id());
                            }
                        }
                    });
        }
    }

    /**
     * 生成二维码
     */
    @Override
    public void lockQrcode(String ord_num, String yuyue_id  ) {
        // Unlike every other call here, no ctm_id is sent, and both values are passed as strings.
        HttpParams params = new HttpParams();
        params.put("ord_num",ord_num);
        params.put("yuyue_id",yuyue_id);

        OkHttpUtils.post(ContactsUrl.LOCKQRCODE_URL)
                .tag(mActivity)
                .params(params)
                .execute(new DialogCallback<JoinStoreCodeResponse>(mActivity, JoinStoreCodeResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, JoinStoreCodeResponse joinStoreCodeResponse, Request
                            request, @Nullable Response response) {
                        mUiView.updateUI(joinStoreCodeResponse);
                    }
                });
    }
}
