package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.Trade;

import java.util.ArrayList;

/**
 * A page of supply and demand posts, under msg.
 */
public class SupplyList {
    ArrayList<Trade> msg;

    public ArrayList<Trade> getMsg() {
        return msg;
    }
}
