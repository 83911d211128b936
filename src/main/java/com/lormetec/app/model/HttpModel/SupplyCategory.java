/*
 * Wraps a list of TradeCategory; setList stores the given reference as is, so later changes to
 * that list show here too.
 */
package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.TradeCategory;

import java.util.ArrayList;

public class SupplyCategory {
    ArrayList<TradeCategory> list;

    public ArrayList<TradeCategory> getList() {
        return list;
    }

    public void setList(ArrayList<TradeCategory> list) {
        this.list = list;
    }
}
