// Stand-in for the WeChat open SDK (a payment service, not rebuilt here): there is no WeChat app
// to hand requests to, so sendReq keeps the last request and returns false; no pay answer ever
// comes back (the order stays unpaid).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    private static volatile BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return false;
            }
        };
    }

    /** For tests: the last request sent to WeChat, or null. */
    public static BaseReq getLastReq() {
        return lastReq;
    }
}
