package com.lormetec.app.model.BaseModel;

import java.util.Map;

/**
 * A main category and its sub-categories, name to id, in the server's order.
 */
public class TradeCategory {
    private String parent;
    private Map<String, Integer> cate_list;

    public String getParent() {
        return parent;
    }

    public Map<String, Integer> getCate_list() {
        return cate_list;
    }
}
