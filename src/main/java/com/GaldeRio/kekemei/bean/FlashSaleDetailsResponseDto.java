/*
 * Describes one flash sale under data. It holds the sale price and the item price, the number,
 * sell_count and sell values, the is_end flag, and a comment summary made of a star rating, two
 * counts and a comment list. It also holds label data, the store, a list of items, a list of
 * coupons and the item itself. It gathers types from the card, evaluation, home and project bean
 * packages into one object. The detail class is a non-static inner class, so each instance holds a
 * reference to its FlashSaleDetailsResponseDto.
 */
package com.GaldeRio.kekemei.bean;

import com.GaldeRio.kekemei.bean.card.CouponResponse;
import com.GaldeRio.kekemei.bean.card.CurrentType;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationDto;
import com.GaldeRio.kekemei.bean.home.StoreDetailInfoResponse;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;

import java.io.Serializable;
import java.util.List;

public class FlashSaleDetailsResponseDto implements Serializable {

    private FlashSaleDetailsResponse data;

    public FlashSaleDetailsResponse getData() {
        return data;
    }

    public void setData(FlashSaleDetailsResponse data) {
        this.data = data;
    }

    public class FlashSaleDetailsResponse implements Serializable {

        private String id;
        private String store_id;
        private String item_id;
        /**
         * price and item_price are both text, and no difference or discount is computed here, so
         * any arithmetic must parse them first.
         */
        private String price;
        private String item_price;
        /**
         * number, sell_count and sell are all Strings, and this class does not relate sell_count
         * to sell.
         */
        private String number;
        private String sell_count;
        private String sell;             //销量
        /**
         * is_del is a String here, unlike the int is_del in ChoiceVipCardListResponse.Vipcard, so
         * checks must compare text.
         */
        private String is_del;
        /**
         * updated_time is text, unlike the long add_time in BillingDetailsResponse; nothing here
         * parses it.
         */
        private String updated_time;
        /**
         * Primitive int, so an unset value reads 0.
         */
        private int is_end;
        private String commentStar;      //星级
        /**
         * commentCount and commentnum are separate ints; nothing here keeps them equal to each
         * other or to the size of commentList.
         */
        private int commentCount;
        private List<EvaluationDto> commentList;  //评论列表
        private int commentnum;
        /**
         * List fields stay null when never set, so callers must check them before iterating.
         */
        private List<CurrentType> labeldata;
        private StoreDetailInfoResponse store;   //店铺推荐
        private List<ProjectInfoResponse> itemList;//项目列表
        private List<CouponResponse> couponlist;   //优惠券
        /**
         * item holds a single ProjectInfoResponse, while itemList holds several of the same type.
         */
        private ProjectInfoResponse item; //项目详情

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getItem_price() {
            return item_price;
        }

        public void setItem_price(String item_price) {
            this.item_price = item_price;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getSell_count() {
            return sell_count;
        }

        public void setSell_count(String sell_count) {
            this.sell_count = sell_count;
        }

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public String getUpdated_time() {
            return updated_time;
        }

        public void setUpdated_time(String updated_time) {
            this.updated_time = updated_time;
        }

        public int getIs_end() {
            return is_end;
        }

        public void setIs_end(int is_end) {
            this.is_end = is_end;
        }

        public String getCommentStar() {
            return commentStar;
        }

        public void setCommentStar(String commentStar) {
            this.commentStar = commentStar;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public List<EvaluationDto> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<EvaluationDto> commentList) {
            this.commentList = commentList;
        }

        public int getCommentnum() {
            return commentnum;
        }

        public void setCommentnum(int commentnum) {
            this.commentnum = commentnum;
        }

        public List<CurrentType> getLabeldata() {
            return labeldata;
        }

        public void setLabeldata(List<CurrentType> labeldata) {
            this.labeldata = labeldata;
        }

        public String getSell() {
            return sell;
        }

        public void setSell(String sell) {
            this.sell = sell;
        }

        public StoreDetailInfoResponse getStore() {
            return store;
        }

        public void setStore(StoreDetailInfoResponse store) {
            this.store = store;
        }

        public List<ProjectInfoResponse> getItemList() {
            return itemList;
        }

        public void setItemList(List<ProjectInfoResponse> itemList) {
            this.itemList = itemList;
        }

        public List<CouponResponse> getCouponlist() {
            return couponlist;
        }

        public void setCouponlist(List<CouponResponse> couponlist) {
            this.couponlist = couponlist;
        }

        public ProjectInfoResponse getItem() {
            return item;
        }

        public void setItem(ProjectInfoResponse item) {
            this.item = item;
        }
    }

}
