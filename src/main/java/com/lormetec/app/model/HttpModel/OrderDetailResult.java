/*
 * Pairs a trade with its logistics record from one order detail answer. Either field stays null if
 * its key is absent.
 */
package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.Logi;
import com.lormetec.app.model.BaseModel.OrderDetail;

public class OrderDetailResult {
    private OrderDetail trade;
    private Logi logi;

    public OrderDetail getTrade() {
        return trade;
    }

    public Logi getLogi() {
        return logi;
    }
}
