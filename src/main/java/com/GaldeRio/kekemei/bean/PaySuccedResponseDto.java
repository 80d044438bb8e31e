/*
 * Holds a payment result: data wraps one PaySuccedResponse, which pairs a Coupondata entry holding
 * an amount and a type with a list of ProjectInfoResponse items from the project package. Callers
 * go from data to getCoupondata() or getItemList(), and every reference is stored and returned as
 * given, without copying.
 */
package com.GaldeRio.kekemei.bean;

import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper; its nested classes are Serializable as well.
 */
public class PaySuccedResponseDto implements Serializable {

    private PaySuccedResponse data;

    public PaySuccedResponse getData() {
        return data;
    }

    public void setData(PaySuccedResponse data) {
        this.data = data;
    }

    /**
     * Inner serializable class; both fields may be null when not supplied.
     */
    public class PaySuccedResponse implements Serializable {

        private Coupondata coupondata;
        private List<ProjectInfoResponse> itemList;

        public Coupondata getCoupondata() {
            return coupondata;
        }

        public void setCoupondata(Coupondata coupondata) {
            this.coupondata = coupondata;
        }

        public List<ProjectInfoResponse> getItemList() {
            return itemList;
        }

        public void setItemList(List<ProjectInfoResponse> itemList) {
            this.itemList = itemList;
        }
    }
    /**
     * A sibling inner class of the outer type rather than of PaySuccedResponse, so it is created
     * from a PaySuccedResponseDto instance.
     */
    public class Coupondata implements Serializable {
        private String money;
        /**
         * Primitive int that reads 0 until set; money is text and must be parsed before any
         * arithmetic.
         */
        private int type;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
