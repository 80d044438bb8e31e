/*
 * Starts Alipay or WeChat payments for an order. For Alipay, it saves the payment type and order
 * id, runs the blocking PayTask on a new thread and hands the result map back to the main thread.
 * There, onAliPayResult turns the map into a toast and a DataPayEvent. For WeChat,
 * registerWxEntity must run before wxPay, because wxPay uses the IWXAPI that only registerWxEntity
 * creates.
 */
package com.GaldeRio.kekemei.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.DataPayEvent;
import com.GaldeRio.kekemei.bean.WXPayResponse;
import com.GaldeRio.kekemei.global.AppString;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝与微信支付。
 * 支付宝：PayTask 在子线程里执行，结果回到主线程后发 EventBus 的 DataPayEvent，map 里有
 * "id"（支付类型，见 interfaces.MSG）、"order_id"、"success"（"1" 已支付，"0" 未支付）；
 * motherPay 另带 "price"、"project_id"、"project_logo"（支付成功页分享用）。
 * 微信：只负责调起微信，结果由微信回调页（WXPayEntryActivity）处理。
 */
public class AlipayUtils {

    /** 支付宝 resultStatus：9000 成功，8000 处理中，6001 用户取消 */
    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_PROCESSING = "8000";
    private static final String STATUS_CANCEL = "6001";

    private Activity mActivity;
    private IWXAPI wxApi;
    /**
     * Bound to the main looper, so onAliPayResult, with its toasts and EventBus post, runs on the
     * UI thread whichever thread posts to it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AlipayUtils(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 支付宝支付；payinfo 是服务器给的订单串，type 为支付类型，orderId 为订单 id
     */
    public void pay(String payinfo, int type, int orderId) {
        startAliPay(payinfo, type, orderId, null);
    }

    /**
     * 同 pay，结果里另带价格、项目 id 和项目图片
     */
    public void motherPay(String payinfo, int type, int orderId, String price, String projectId, String projectLogo) {
        Map<String, String> extra = new HashMap<>();
        extra.put("price", price);
        extra.put("project_id", projectId);
        extra.put("project_logo", projectLogo);
        startAliPay(payinfo, type, orderId, extra);
    }

    /**
     * pay_id and pay_order_id are saved before the thread starts, so they are already in place for
     * any code that reads them once the payment ends.
     */
    private void startAliPay(final String payinfo, final int type, final int orderId, final Map<String, String> extra) {
        // 结果页按这两个值找订单（与微信支付一致）
        BaseApp.putInt("pay_id", type);
        BaseApp.putInt("pay_order_id", orderId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(mActivity);
                // payV2 blocks until the Alipay flow ends, which is why it runs off the main
                // thread. true asks the SDK to show its loading indicator.
                final Map<String, String> result = payTask.payV2(payinfo, true);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAliPayResult(result, type, orderId, extra);
                    }
                });
            }
        }).start();
    }

    private void onAliPayResult(Map<String, String> result, int type, int orderId, Map<String, String> extra) {
        String resultStatus = result.get("resultStatus");
        Map<String, String> msgMap = new HashMap<>();
        msgMap.put("id", String.valueOf(type));
        msgMap.put("order_id", String.valueOf(orderId));
        // Only "9000" counts as paid. "6001", "8000" and any other status each get their own
        // toast, but all of them send success "0". A result still being confirmed, for example,
        // reaches listeners as unpaid.
        if (STATUS_SUCCESS.equals(resultStatus)) {
            ToastUtils.showShort("支付成功");
            msgMap.put("success", "1");
        } else {
            if (STATUS_CANCEL.equals(resultStatus)) {
                ToastUtils.showShort("支付已取消");
            } else if (STATUS_PROCESSING.equals(resultStatus)) {
                ToastUtils.showShort("支付结果确认中");
            } else {
                ToastUtils.showShort("支付失败");
            }
            msgMap.put("success", "0");
        }
        if (extra != null) {
            // Extra keys are added after the fixed ones. motherPay's keys do not overlap id,
            // order_id or success, so nothing is overwritten.
            msgMap.putAll(extra);
        }
        EventBus.getDefault().post(new DataPayEvent(msgMap));
    }

    /**
     * 向微信注册本应用（AppString.APP_ID），wxPay 之前调用
     */
    public void registerWxEntity() {
        // wxApi is assigned only here, so calling wxPay before this throws NullPointerException.
        wxApi = WXAPIFactory.createWXAPI(mActivity, AppString.APP_ID);
        wxApi.registerApp(AppString.APP_ID);
    }

    /**
     * 用服务器给的参数调起微信支付；type、orderId 已由调用方存进 pay_id、pay_order_id
     */
    public void wxPay(WXPayResponse payResponse, int type, int orderId) {
        WXPayResponse.PayData data = payResponse.getData().getPaydata();
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.packageValue = data.getPackageValue();
        req.sign = data.getSign();
        // A false return only triggers a toast. No DataPayEvent is posted from here in either
        // case.
        if (!wxApi.sendReq(req)) {
            ToastUtils.showShort("无法打开微信支付");
        }
    }
}
