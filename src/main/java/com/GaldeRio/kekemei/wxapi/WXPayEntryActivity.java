/*
 * Turns the payment result carried in the launching Intent into a toast and a DataPayEvent, then
 * finishes at once without ever setting a layout.
 */
package com.GaldeRio.kekemei.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.DataPayEvent;
import com.GaldeRio.kekemei.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付结果回调页：微信支付完成后由微信打开，Intent 里带支付结果
 * （"_wxapi_baseresp_errcode"：0 成功，-1 失败，-2 用户取消）。
 * 支付类型和订单 id 取 wxPay 之前存下的 pay_id、pay_order_id，
 * 与支付宝一样发 DataPayEvent（"id"、"order_id"、"success"），然后关闭。
 */
public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing error code defaults to -1 and is reported as a failure.
        onResp(getIntent().getIntExtra("_wxapi_baseresp_errcode", -1));
        finish();
    }

    private void onResp(int errCode) {
        Map<String, String> msgMap = new HashMap<>();
        // If no value was stored, the string "-1" is sent.
        msgMap.put("id", String.valueOf(BaseApp.getInt("pay_id", -1)));
        msgMap.put("order_id", String.valueOf(BaseApp.getInt("pay_order_id", -1)));
        if (errCode == 0) {
            ToastUtils.showShort("支付成功");
            msgMap.put("success", "1");
        } else {
            // Only -2 gets the cancel text; every other nonzero code counts as a failure.
            ToastUtils.showShort(errCode == -2 ? "支付已取消" : "支付失败");
            msgMap.put("success", "0");
        }
        EventBus.getDefault().post(new DataPayEvent(msgMap));
    }
}
