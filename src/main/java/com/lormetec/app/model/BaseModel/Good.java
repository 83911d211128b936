package com.lormetec.app.model.BaseModel;

/**
 * Goods attached to a News item (News.shop): market price, shop price and description.
 */
public class Good {
    private String mkt_price;
    private String GoodsPrice;
    private String GoodsDesc;

    public String getMkt_price() {
        return mkt_price;
    }

    public String getGoodsPrice() {
        return GoodsPrice;
    }

    public String getGoodsDesc() {
        return GoodsDesc;
    }
}
