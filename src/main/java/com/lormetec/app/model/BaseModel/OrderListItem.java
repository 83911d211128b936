/*
 * Models one trade as shown in the order list: status, refund state, item count, total as text,
 * and a short list of OrderBean holding a title and picture per line.
 */
package com.lormetec.app.model.BaseModel;

import java.util.ArrayList;

/**
 * A trade in the order list. cancel_status is "NO_APPLY_CANCEL" unless a refund was asked for.
 */
public class OrderListItem {
    private String tid;
    private String status;
    private String cancel_status;
    /**
     * The server sends itemnum as its own value; nothing here computes it from the order list.
     */
    private int itemnum;
    private String total_fee;
    private ArrayList<OrderBean> order;

    public String getTid() {
        return tid;
    }

    public String getStatus() {
        return status;
    }

    public String getCancel_status() {
        return cancel_status;
    }

    public int getItemnum() {
        return itemnum;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public ArrayList<OrderBean> getOrder() {
        return order;
    }

    public static class OrderBean {
        private String title;
        private String pic_path;

        public String getTitle() {
            return title;
        }

        public String getPic_path() {
            return pic_path;
        }
    }
}
