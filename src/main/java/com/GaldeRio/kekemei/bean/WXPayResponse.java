/*
 * Extends the base response with an order id and the parameters for a payment request. A null
 * paydata means no further payment is needed; otherwise each PayData getter feeds the matching
 * PayReq field.
 */
package com.GaldeRio.kekemei.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单的应答：订单id和调起微信支付的参数（paydata为空表示无需再支付）
 */
public class WXPayResponse extends BaseResponse {

    private WXPayResponseDto data;

    public WXPayResponseDto getData() {
        return data;
    }

    /**
     * 订单id与支付参数
     */
    public static class WXPayResponseDto {
        private int order_id;
        private PayData paydata;

        public int getOrder_id() {
            return order_id;
        }

        public PayData getPaydata() {
            return paydata;
        }
    }

    /**
     * 微信支付请求(PayReq)所需参数
     */
    public static class PayData {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The JSON key is "package", a Java keyword that cannot be a field name, so Gson maps it
         * onto packageValue.
         */
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        /**
         * All values stay strings exactly as received, ready to copy into the request without
         * conversion.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
