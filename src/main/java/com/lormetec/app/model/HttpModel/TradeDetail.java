/*
 * Wraps one Trade object in msg, with no copying, and it is null until set.
 */
package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.Trade;

public class TradeDetail {
    Trade msg;

    public Trade getMsg() {
        return msg;
    }

    public void setMsg(Trade msg) {
        this.msg = msg;
    }
}
