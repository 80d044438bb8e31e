// Stand-in for the WeChat open SDK (a payment/login service, not rebuilt here): a request to the
// WeChat app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
