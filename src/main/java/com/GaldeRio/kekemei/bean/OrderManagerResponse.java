/*
 * One entry type serves two lists, orders and child orders, and each kind fills a different subset
 * of its fields. Order rows carry the ord_pro object and pay_money, while child rows carry item,
 * order and number instead, so code must choose getters by which list it fetched. Fields that a
 * kind leaves out keep Java defaults: 0 for the int fields and null for the boxed and object ones.
 * Staff holds the teacher details, and OrdPro, Item and Order hold the nested project and
 * parent-order data.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

/**
 * 订单列表 (order/allorder) 与子订单(预约)列表 (order/childOrder)；
 * 订单行用ord_pro/pay_money/starttime，子订单行用item/order/number/start_time
 */
public class OrderManagerResponse extends BaseResponse {

    private List<OrderManagerResponseDto> data;

    public List<OrderManagerResponseDto> getData() {
        return data;
    }

    /**
     * 一行订单或子订单
     */
    public static class OrderManagerResponseDto {
        /**
         * The same slot means different things per row kind. On a child row, use order_id to reach
         * the parent order.
         */
        private int id;//订单id；子订单时为预约id
        private int order_id;//子订单所属订单id
        private int status;//订单状态
        private int staff_id;//0 不需要显示服务老师
        private int item_id;
        private int store_id;
        private String one_price;//单价
        private String pay_money;//总价
        /**
         * Boxed, so an absent count is null. Unboxing it into an int then throws
         * NullPointerException, so check for null first.
         */
        private Integer number;//子订单数量
        /**
         * These Long values are null when absent, so guard them before arithmetic or unboxing.
         */
        private Long add_time;//下单时间
        /**
         * starttime and start_time are separate keys. Per the class note, an order row fills the
         * first and a child row the second, so reading the wrong one gives null.
         */
        private Long starttime;//预约时间
        private Long start_time;//子订单预约时间
        private OrdPro ord_pro;
        private Item item;
        private Order order;
        private Staff staff;

        public int getId() {
            return id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public int getStatus() {
            return status;
        }

        public int getStaff_id() {
            return staff_id;
        }

        public int getItem_id() {
            return item_id;
        }

        public int getStore_id() {
            return store_id;
        }

        public String getOne_price() {
            return one_price;
        }

        public String getPay_money() {
            return pay_money;
        }

        public Integer getNumber() {
            return number;
        }

        public Long getAdd_time() {
            return add_time;
        }

        public Long getStarttime() {
            return starttime;
        }

        public Long getStart_time() {
            return start_time;
        }

        public OrdPro getOrd_pro() {
            return ord_pro;
        }

        public Item getItem() {
            return item;
        }

        public Order getOrder() {
            return order;
        }

        public Staff getStaff() {
            return staff;
        }
    }

    /**
     * 订单中的项目
     */
    public static class OrdPro {
        private String name;
        private String item_img;
        private Integer number;//购买数量
        /**
         * An int, so an absent type reads as 0 rather than 3, and the time and teacher rows will
         * still be shown.
         */
        private int type;//3 不显示预约时间和老师

        public String getName() {
            return name;
        }

        public String getItem_img() {
            return item_img;
        }

        public Integer getNumber() {
            return number;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 子订单的项目
     */
    public static class Item {
        private int id;
        private String item_name;
        private String item_img;

        public int getId() {
            return id;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getItem_img() {
            return item_img;
        }
    }

    /**
     * 子订单所属订单
     */
    public static class Order {
        private String pay_money;

        public String getPay_money() {
            return pay_money;
        }
    }

    /**
     * 服务老师
     */
    public static class Staff {
        private int id;
        private String staff_name;
        private String staff_photo;
        private String telephone;

        public int getId() {
            return id;
        }

        public String getStaff_name() {
            return staff_name;
        }

        public String getStaff_photo() {
            return staff_photo;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
