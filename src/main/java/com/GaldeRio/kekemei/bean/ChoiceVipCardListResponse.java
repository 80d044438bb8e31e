/*
 * Lists VIP card entries under data. Each entry holds its own id, a vipcard_id, an embedded
 * Vipcard and a residue string. Vipcard gives vip_name, vip_lines and vip_discount as text plus an
 * is_del code. Vipcard sits beside the entry class rather than inside it, so it is referenced as
 * ChoiceVipCardListResponse.Vipcard.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike its two nested classes, the outer class does not implement Serializable.
 */
public class ChoiceVipCardListResponse {

    private List<ChoiceVipCardListResponseDto> data;

    public List<ChoiceVipCardListResponseDto> getData() {
        return data;
    }

    public void setData(List<ChoiceVipCardListResponseDto> data) {
        this.data = data;
    }

    public class ChoiceVipCardListResponseDto  implements Serializable{

        private String id;
        /**
         * Both vipcard_id and vipcard.id are kept; nothing here checks that they match.
         */
        private String vipcard_id;
        private Vipcard vipcard;
        /**
         * residue is kept as text; no numeric parsing happens in this class.
         */
        private String residue;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVipcard_id() {
            return vipcard_id;
        }

        public void setVipcard_id(String vipcard_id) {
            this.vipcard_id = vipcard_id;
        }

        public String getResidue() {
            return residue;
        }

        public void setResidue(String residue) {
            this.residue = residue;
        }

        public Vipcard getVipcard() {
            return vipcard;
        }

        public void setVipcard(Vipcard vipcard) {
            this.vipcard = vipcard;
        }
    }

    public class Vipcard implements Serializable{
        private String id;
        private String vip_name;
        private String vip_lines;
        private String vip_discount;
        /**
         * Primitive int, so a card without this value reads 0.
         */
        private int is_del;

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVip_name() {
            return vip_name;
        }

        public void setVip_name(String vip_name) {
            this.vip_name = vip_name;
        }

        public String getVip_lines() {
            return vip_lines;
        }

        public void setVip_lines(String vip_lines) {
            this.vip_lines = vip_lines;
        }

        public String getVip_discount() {
            return vip_discount;
        }

        public void setVip_discount(String vip_discount) {
            this.vip_discount = vip_discount;
        }
    }
}
