/*
 * Models one trade as the order detail answer gives it. It holds the receiver contact, an address
 * split into state, city, district and street, money totals kept as text, and the order lines as
 * OrdersBean. Fields are private and have getters only.
 */
package com.lormetec.app.model.BaseModel;

import java.util.List;

/**
 * A trade with its receiver, money totals (text) and order lines.
 */
public class OrderDetail {
    private String tid;
    private String status;
    private String receiver_name;
    private String receiver_mobile;
    /**
     * The address arrives in four parts, so a full address has to be joined from state, city,
     * district and receiver_address.
     */
    private String receiver_state;
    private String receiver_city;
    private String receiver_district;
    private String receiver_address;
    /**
     * The money fields are strings, so parse them before doing any arithmetic. Adding "10.00" and
     * "5.00" as strings gives "10.005.00", not 15.
     */
    private String total_fee;
    private String discount_fee;
    private String payment;
    private String post_fee;
    /**
     * orders stays null when the JSON has no such key, so check it before iterating.
     */
    private List<OrdersBean> orders;

    public String getTid() {
        return tid;
    }

    public String getStatus() {
        return status;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public String getReceiver_state() {
        return receiver_state;
    }

    public String getReceiver_city() {
        return receiver_city;
    }

    public String getReceiver_district() {
        return receiver_district;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getDiscount_fee() {
        return discount_fee;
    }

    public String getPayment() {
        return payment;
    }

    public String getPost_fee() {
        return post_fee;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    /**
     * One order line. An empty aftersales_status means no after-sales request yet.
     */
    public static class OrdersBean {
        private String oid;
        /**
         * item_id and num are ints and default to 0 when their keys are missing from the JSON.
         */
        private int item_id;
        private String title;
        private String pic_path;
        private String price;
        private int num;
        private String aftersales_status;

        public String getOid() {
            return oid;
        }

        public int getItem_id() {
            return item_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic_path() {
            return pic_path;
        }

        public String getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }

        public String getAftersales_status() {
            return aftersales_status;
        }
    }
}
