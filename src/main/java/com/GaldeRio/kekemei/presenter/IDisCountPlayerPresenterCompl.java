/*
 * Drives the discount share detail screen: it fetches share details, buys a share product and
 * creates a paid order. Detail and buy results go to the view's updateUI overloads. insertOrder
 * passes the order's pay data and id to the base presenter's payment helpers instead. Every
 * request shows a dialog, and none is tagged.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.AliPayResponse;
import com.GaldeRio.kekemei.bean.WXPayResponse;
import com.GaldeRio.kekemei.bean.ushare.DisCountPlayerReponse;
import com.GaldeRio.kekemei.bean.ushare.UshareDisCountBuyReponseDto;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.IDisCountPlayerDetailsControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

public class IDisCountPlayerPresenterCompl extends IBasePresenter<IDisCountPlayerDetailsControl.IDiscountPlayerDetailsView> implements IDisCountPlayerDetailsControl.IDisCountPlayerDetailsPresenter {

    public IDisCountPlayerPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Needs only the store id and the share id, with no customer id.
     */
    @Override
    public void getDiscountPlayerDetail(String ushare_id) {
        HttpParams params = new HttpParams();
        params.put("store_id", getStore_id());
        params.put("ushare_id", ushare_id);

        OkHttpUtils
                .post("http://app.salon.example/api/public/v325/Ushare/Ushareinfo")
                .params(params)
                .execute(new DialogCallback<DisCountPlayerReponse>(mActivity, DisCountPlayerReponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, DisCountPlayerReponse disCountPlayerReponse, Request request, @Nullable Response response) {
                        mUiView.updateUI(disCountPlayerReponse);

                    }
                });
    }

    /**
     * The buy result goes to the updateUI overload for UshareDisCountBuyReponseDto; no payment
     * starts here.
     */
    @Override
    public void buyUshare(String pro_id) {
        HttpParams params = new HttpParams();
        params.put("store_id", getStore_id());
        params.put("ctm_id", getCtm_id());
        params.put("pro_id", pro_id);
        OkHttpUtils
                .post("http://app.salon.example/api/public/v325/Ushare/buyUshare")
                .params(params)
                .execute(new DialogCallback<UshareDisCountBuyReponseDto>(mActivity, UshareDisCountBuyReponseDto.class) {
                    @Override
                    public void onResponse(boolean isFromCache, UshareDisCountBuyReponseDto ushareDisCountBuyReponseDto, Request request, @Nullable Response response) {
                        mUiView.updateUI(ushareDisCountBuyReponseDto);
                    }
                });
    }

    /**
     * pay_type picks both the response class and the payment path: 3 parses an AliPayResponse, 4
     * parses a WXPayResponse, and any other value sends no request at all.
     */
    @Override
    public void insertOrder(final String pro_id, final String pay_money, int pay_type, final int ushare_type,final String ushare_img) {
        HttpParams params = new HttpParams();
        params.put("store_id", getStore_id());
        params.put("ctm_id", getCtm_id());
        params.put("pro_id", pro_id);
        params.put("pay_money", pay_money);
        params.put("pay_type", pay_type);

        if (pay_type == 3) {
            OkHttpUtils
                    .post("http://app.salon.example/api/public/v325/Ushare/insertOrder")
                    .params(params)
                    .execute(new DialogCallback<AliPayResponse>(mActivity, AliPayResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, AliPayResponse aliPayResponse, Request request, @Nullable Response response) {
                            // ushare_type 1 goes to aliPay with code 211; any other type uses
                            // motherAaliPay with code 213 and also passes pay_money, pro_id and
                            // ushare_img, the only place ushare_img is used.
                            if (ushare_type == 1) {
                                aliPay(aliPayResponse.getData().getPaydata(), 211, aliPayResponse.getData().getOrder_id());
                            } else {
                                motherAaliPay(aliPayResponse.getData().getPaydata(), 213, aliPayResponse.getData().getOrder_id(), pay_money,pro_id,ushare_img);
                            }
                        }
                    });
        } else if (pay_type == 4) {
            OkHttpUtils
                    .post("http://app.salon.example/api/public/v325/Ushare/insertOrder")
                    .params(params)
                    .execute(new DialogCallback<WXPayResponse>(mActivity, WXPayResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, WXPayResponse wxPayResponse, Request request, @Nullable Response response) {

                            // Both branches call wxPay with the whole response; they differ only
                            // in the code, 211 for ushare_type 1 and 213 otherwise.
                            if (ushare_type == 1) {
                                wxPay(wxPayResponse, 211, wxPayResponse.getData().getOrder_id());
                            } else {
                                wxPay(wxPayResponse, 213, wxPayResponse.getData().getOrder_id());
                            }
                        }
                    });
        }
    }
}
