/*
 * Wraps the trades of an order list answer, read from the JSON key trades.
 */
package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.OrderListItem;

import java.util.ArrayList;

public class OrderList {
    ArrayList<OrderListItem> trades;

    public ArrayList<OrderListItem> getTrades() {
        return trades;
    }
}
