/*
 * Drives checkout for an experience card in two steps. expercardSettlement posts the customer,
 * store and product ids and gives the settlement data to the view, or calls the view's error hook
 * on failure. expercardBuy then places the order with the chosen amounts and routes on ordtype:
 * the direct-completion branch opens the order details and closes this screen, while the Alipay
 * and WeChat branches hand the returned payment data to the inherited aliPay and wxPay. ctm_id and
 * store_id come from the base presenter in both calls.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.AliPayResponse;
import com.GaldeRio.kekemei.bean.ExpercardResponse;
import com.GaldeRio.kekemei.bean.WXPayResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.ExpercardSettlementControl;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 体验卡的结算
 */

public class ExpercardSettlementPresenterCompl extends IBasePresenter<ExpercardSettlementControl.IExpercardSettlementView> implements ExpercardSettlementControl.IExpercardSettlementPresenter {


    public ExpercardSettlementPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public ExpercardSettlementPresenterCompl(Activity activity, ExpercardSettlementControl.IExpercardSettlementView mUiView) {
        super(activity, mUiView);
    }

    @Override
    public void expercardSettlement(String pro_id) {
        String url = "http://api.beauty.example/app/public/v325/expercard/buyexpercard";
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", getStore_id());
        params.put("pro_id", pro_id);
        OkHttpUtils.post(url)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<ExpercardResponse>(mActivity, ExpercardResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, ExpercardResponse expercardResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(expercardResponse);
                    }

                    @Override
                    public void onError(Call call, @Nullable Exception e) {
                        // The base callback's error handling runs first, then the view is told the
                        // settlement failed.
                        super.onError(call, e);
                        mUiView.error();
                    }
                });
    }

    @Override
    public void expercardBuy(String pro_id, final String real_money, final int ordtype, String pay_money, String vip_id, String vip_money, String vippwd, String vip_price, String red_money) {
        String url = "http://api.beauty.example/app/public/v325/expercard/insertordervip";
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", getStore_id());
        params.put("pro_id", pro_id);
        params.put("real_money", real_money);
        params.put("pay_money", pay_money);//实付
        params.put("ordtype", ordtype);//支付类型
        // red_money is parsed as a number and only sent when positive; "0" or "0.00" leaves the
        // field out entirely rather than sending zero.
        if (Double.valueOf(red_money) > 0) {
            params.put("red_money", red_money);//红包也可以支付
        }
        //当会员支付
        if (Double.valueOf(vip_money) > 0) {
            // The four member-card fields travel together and only when vip_money is positive, so
            // a purchase with vip_money "0" sends no ctm_vip_id or vippwd at all.
            params.put("vip_money", vip_money);
            params.put("ctm_vip_id", vip_id);
            params.put("vippwd", vippwd);
            params.put("vip_price", vip_price);
        }

        // Each branch posts the same params to the same url and differs only in the response type
        // and the success handling; an ordtype other than 0, 2, 3 or 4 sends no request at all.
        if (ordtype == 2 || ordtype == 0) {//无需第三方支付，直接完成
            OkHttpUtils.post(url)
                    .params(params)
                    .tag(this)
                    .execute(new DialogCallback<AliPayResponse>(mActivity, AliPayResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, AliPayResponse aliPayResponse, Request request, @Nullable Response response) {
                            ToastUtils.showLong("支付成功");
                            // Result code 501 is set before finish so the activity that started
                            // this one for a result receives it; the new order's id from the
                            // response opens its details screen.
                            mActivity.setResult(501);
                            Bundle bundle = new Bundle();
                            bundle.putInt("order_id", aliPayResponse.getData().getOrder_id());
                            Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                            intent.putExtras(bundle);
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        }
                    });
        } else if (ordtype == 3) {//支付宝
            OkHttpUtils.post(url)
                    .params(params)
                    .tag(this)
                    .execute(new DialogCallback<AliPayResponse>(mActivity, AliPayResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, AliPayResponse aliPayResponse, Request request, @Nullable Response response) {
                            // The Alipay paydata string, the constant 204 and the order id go to
                            // aliPay; the WeChat branch below passes the same 204.
                            aliPay(aliPayResponse.getData().getPaydata(),
                                    204,
                                    aliPayResponse.getData().getOrder_id());

                        }
                    });

        } else if (ordtype == 4) {//微信
            OkHttpUtils.post(url)
                    .params(params)
                    .tag(this)
                    .execute(new DialogCallback<WXPayResponse>(mActivity, WXPayResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, WXPayResponse wxPayResponse, Request request, @Nullable Response response) {
                            // Unlike aliPay, which gets only the paydata string, wxPay receives
                            // the whole response object plus the order id.
                            wxPay(wxPayResponse, 204,
                                    wxPayResponse.getData().getOrder_id());
                        }
                    });
        }

    }


}
