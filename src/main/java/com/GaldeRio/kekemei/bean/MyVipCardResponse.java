/*
 * Holds a list of per-store records, each with store identifiers, an image string and its own list
 * of VipList entries, which gives two list levels: data, then each record's viplist. Lists are
 * stored and returned by reference without copying, and either level may be null until it is set.
 * VipList sits beside MyVipCardResponseDto rather than inside it, but both are non-static inner
 * classes of MyVipCardResponse, so each needs an outer instance to be created.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;
import java.util.List;

public class MyVipCardResponse implements Serializable{

    private List<MyVipCardResponseDto> data;

    public List<MyVipCardResponseDto> getData() {
        return data;
    }

    public void setData(List<MyVipCardResponseDto> data) {
        this.data = data;
    }

    /**
     * Serializable inner class, so a populated list can be serialized with the outer
     * object.
     */
    public class MyVipCardResponseDto implements Serializable {

        private String ctm_id;
        private String store_id;
        private String store_name;
        private String img;
        /**
         * Null until setViplist is called, so iterating getViplist() without a null check throws
         * NullPointerException for a record that has none.
         */
        private List<VipList> viplist;

        public String getCtm_id() {
            return ctm_id;
        }

        public void setCtm_id(String ctm_id) {
            this.ctm_id = ctm_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public List<VipList> getViplist() {
            return viplist;
        }

        public void setViplist(List<VipList> viplist) {
            this.viplist = viplist;
        }


    }


    public class VipList implements Serializable {
        /**
         * Primitive int that reads 0 until set; the other entry fields are strings, so residue,
         * vip_discount and vip_lines need parsing before any arithmetic.
         */
        private int is_del;
        private String residue;
        private String vipcard_id;
        private String vip_name;
        private String vip_discount;
        private String vip_lines;

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public String getResidue() {
            return residue;
        }

        public void setResidue(String residue) {
            this.residue = residue;
        }

        public String getVipcard_id() {
            return vipcard_id;
        }

        public void setVipcard_id(String vipcard_id) {
            this.vipcard_id = vipcard_id;
        }

        public String getVip_name() {
            return vip_name;
        }

        public void setVip_name(String vip_name) {
            this.vip_name = vip_name;
        }

        public String getVip_discount() {
            return vip_discount;
        }

        public void setVip_discount(String vip_discount) {
            this.vip_discount = vip_discount;
        }

        public String getVip_lines() {
            return vip_lines;
        }

        public void setVip_lines(String vip_lines) {
            this.vip_lines = vip_lines;
        }
    }
}
