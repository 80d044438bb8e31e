/*
 * Carries a payment order under data, on top of what BaseResponse supplies: an order_id, an
 * ordtype and a paydata string.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;

public class AliPayResponse extends BaseResponse implements Serializable{

    private AliPayResponseDto data;

    public AliPayResponseDto getData() {
        return data;
    }

    public void setData(AliPayResponseDto data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so serializing it also writes the enclosing
     * AliPayResponse.
     */
    public class AliPayResponseDto implements Serializable{
       private int order_id;
       /**
        * ordtype is an Integer, so it can be null, while order_id is a primitive that reads 0 when
        * unset.
        */
       private Integer ordtype;
       private String paydata;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public Integer getOrdtype() {
            return ordtype;
        }

        public void setOrdtype(Integer ordtype) {
            this.ordtype = ordtype;
        }

        public String getPaydata() {
            return paydata;
        }

        public void setPaydata(String paydata) {
            this.paydata = paydata;
        }
    }

}
