/*
 * Models a list of red packet entries, each naming a store by store_id and store_name together
 * with an image, a ctm_id and an amount. Every value is a string stored and returned unchanged,
 * and the list itself is kept by reference.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 红包
 */
public class RedpacketResponseDto implements Serializable {

    /**
     * Null unless set, so a missing list and an empty list are two different states the caller has
     * to handle.
     */
    private List<RedpacketResponse> data;

    public List<RedpacketResponse> getData() {
        return data;
    }

    public void setData(List<RedpacketResponse> data) {
        this.data = data;
    }

    public class RedpacketResponse implements Serializable{
        private String ctm_id;
        private String img;
        /**
         * The amount is text; parsing it as a number is left to the caller.
         */
        private String redpacketmoney;
        private String store_id;
        private String store_name;

        public String getCtm_id() {
            return ctm_id;
        }

        public void setCtm_id(String ctm_id) {
            this.ctm_id = ctm_id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getRedpacketmoney() {
            return redpacketmoney;
        }

        public void setRedpacketmoney(String redpacketmoney) {
            this.redpacketmoney = redpacketmoney;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }
    }
}
