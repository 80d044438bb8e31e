/*
 * Sends the flash-sale settlement screen's requests: loading the sale item, the appointment days
 * and times a staff member offers, and placing the order. Each method builds HttpParams from the
 * customer and store ids plus its arguments, posts them tagged with this presenter, and hands the
 * parsed response to one of the view's updateUi overloads. flashsaleBuy is the end of the flow: it
 * posts the same order parameters for every payment type and branches on ordtype only to pick the
 * response type and what follows, which is opening order details, starting Alipay or starting
 * WeChat Pay.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.AliPayResponse;
import com.GaldeRio.kekemei.bean.FlashsaleSettlementResponse;
import com.GaldeRio.kekemei.bean.WXPayResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentDayResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentThreeTimeResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentTimeResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.callback.JsonCallback;
import com.GaldeRio.kekemei.decoupled.FlashsaleSettlementControl;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class FlashsaleSettlementPresenterCompl extends IBasePresenter<FlashsaleSettlementControl.IFlashsaleSettlementView> implements FlashsaleSettlementControl.IFlashsaleSettlementPresenter {
    /**
     * The one-argument form passes no view, but every response handler here calls mUiView, so a
     * view must be in place before any callback fires.
     */
    public FlashsaleSettlementPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public FlashsaleSettlementPresenterCompl(Activity activity, FlashsaleSettlementControl.IFlashsaleSettlementView mUiView) {
        super(activity, mUiView);
    }

    @Override
    public void flashsaleDetails(String pro_id) {
        // miaosha_id is filled from pro_id, so callers pass the flash-sale id under the product-id
        // name.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("miaosha_id", pro_id);
        OkHttpUtils.post("http://app.shop.example/kkmnew/public/v325/miaosha/buymiaosha")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<FlashsaleSettlementResponse>(mActivity, FlashsaleSettlementResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, FlashsaleSettlementResponse flashsaleSettlementResponse, Request request, @Nullable Response response) {
                        // The static response type picks which updateUi overload runs; the
                        // appointment methods below rely on the same overloading.
                        mUiView.updateUi(flashsaleSettlementResponse);
                    }

                    @Override
                    public void onError(Call call, @Nullable Exception e) {
                        super.onError(call, e);
                        mUiView.error();
                    }
                });
    }


    @Override
    public void appointmentDay(String staff_id, String item_id) {
        // Asks for the days in a month a staff member can serve an item; there is no onError
        // override, so a failed call leaves the view without any update.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", getStore_id());
        params.put("staff_id", staff_id);
        params.put("item_id", item_id);
        OkHttpUtils.post("http://app.shop.example/kkmnew/public/v325/item/monthservicetime")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<AppointmentDayResponse>(AppointmentDayResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, AppointmentDayResponse appointmentDayResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(appointmentDayResponse);
                    }
                });
    }


    @Override
    public void appointmentTime(String staff_id, String date, String item_id) {
        // Same parameters as appointmentDay plus date, narrowing the query to the time slots of
        // one day.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", getStore_id());
        params.put("staff_id", staff_id);
        params.put("item_id", item_id);
        params.put("date", date);
        OkHttpUtils.post("http://app.shop.example/kkmnew/public/v325/item/dayservicetime")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<AppointmentTimeResponse>(AppointmentTimeResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, AppointmentTimeResponse appointmentTimeResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(appointmentTimeResponse);
                    }
                });
    }

    @Override
    public void appointmentThreeTime(String staff_id,String item_id) {
        // Same parameters as appointmentDay, sent to the three-slot time query rather than the
        // month or day query.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", getStore_id());
        params.put("staff_id", staff_id);
        params.put("item_id", item_id);
        OkHttpUtils.post("http://app.shop.example/kkmnew/public/v325/item/threeservicetime")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<AppointmentThreeTimeResponse>(AppointmentThreeTimeResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, AppointmentThreeTimeResponse appointmentTimeResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(appointmentTimeResponse);
                    }
                });
    }



    @Override
    public void flashsaleBuy(String pro_id, String real_money,int ordtype,String staff_id,String starttime,int buycount,String pay_money,String vip_id,String vippwd,String vip_money,String vip_price,String red_money,String ctmstaff_note) {
        // ctm_id, store_id, pro_id, buy_number, real_money, pay_money, ordtype and ctmstaff_note
        // are always sent; the groups below are added only when they apply.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", getStore_id());
        params.put("pro_id",pro_id);
        params.put("buy_number",buycount);
        params.put("real_money",real_money);
        params.put("pay_money",pay_money);
        params.put("ordtype",ordtype);
        params.put("ctmstaff_note",ctmstaff_note);
        // red_money and vip_money must parse as numbers: Double.valueOf throws on null or
        // non-numeric text before any request goes out. For example, "0" leaves red_money out and
        // "5.00" sends it.
        if(Double.valueOf(red_money) > 0){
            params.put("red_money",red_money);
        }
        // A null or empty staff_id drops both staff_id and starttime, so starttime is only sent
        // alongside a chosen staff member.
        if(staff_id != null && !"".equals(staff_id)){
            params.put("staff_id",staff_id);
            params.put("starttime",starttime);
        }
        // The four card fields travel together: vip_money above zero sends the card id, password
        // and price as well; zero or less sends none of them.
        if(Double.valueOf(vip_money) > 0){
            params.put("vip_money",vip_money);
            params.put("ctm_vip_id",vip_id);
            params.put("vippwd",vippwd);
            params.put("vip_price",vip_price);
        }
        // ordtype 0 and 2 settle directly; 3 goes on to Alipay, 4 to WeChat Pay
        if(ordtype == 2 || ordtype == 0){
            OkHttpUtils.post("http://app.shop.example/kkmnew/public/v325/miaosha/insertordervip")
                    .params(params)
                    .tag(this)
                    .execute(new DialogCallback<AliPayResponse>(mActivity, AliPayResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, AliPayResponse aliPayResponse, Request request, @Nullable Response response) {
                            ToastUtils.showLong("支付完成");
                            Bundle bundle = new Bundle();
                            // The order id from the response is passed on as an int under
                            // "order_id" for OrderDetailsActivity to read.
                            bundle.putInt("order_id",aliPayResponse.getData().getOrder_id());
                            Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                            intent.putExtras(bundle);
                            mActivity.startActivity(intent);
                            // Finishing after startActivity takes the settlement screen off the
                            // back stack, so Back from the order details does not return to it.
                            mActivity.finish();
                        }

                    });
        }else if(ordtype == 3){
            OkHttpUtils.post("http://app.shop.example/kkmnew/public/v325/miaosha/insertordervip")
                    .params(params)
                    .tag(this)
                    .execute(new DialogCallback<AliPayResponse>(mActivity, AliPayResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, AliPayResponse aliPayResponse, Request request, @Nullable Response response) {
                            // The Alipay flow starts only when the response carries pay data; the
                            // screen then stays to take the pay result (DataPayEvent), otherwise it
                            // closes.
                            if(aliPayResponse.getData() != null && aliPayResponse.getData().getPaydata() != null ) {
                                aliPay(aliPayResponse.getData().getPaydata(), 201,aliPayResponse.getData().getOrder_id());
                            } else {
                                mActivity.finish();
                            }

                        }
                    });
        }else if(ordtype == 4){
            OkHttpUtils.post("http://app.shop.example/kkmnew/public/v325/miaosha/insertordervip")
                    .params(params)
                    .tag(this)
                    .execute(new DialogCallback<WXPayResponse>(mActivity, WXPayResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, WXPayResponse wxPayResponse, Request request, @Nullable Response response) {
                            // Unlike the ordtype 3 branch, a missing response or data here does
                            // nothing at all, so the screen stays open.
                            if(wxPayResponse != null && wxPayResponse.getData() != null)
                                wxPay(wxPayResponse,201,wxPayResponse.getData().getOrder_id());
                        }
                    });
        }

    }






}
