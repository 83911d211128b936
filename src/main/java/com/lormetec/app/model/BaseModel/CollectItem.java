/*
 * Holds one favourite goods entry from the server: the item id, name, price and default image,
 * with getters only.
 */
package com.lormetec.app.model.BaseModel;

/**
 * One favourite goods item.
 */
public class CollectItem {
    private int item_id;
    private String goods_name;
    /**
     * The price stays as text and is never parsed here.
     */
    private String goods_price;
    private String image_default_id;

    public int getItem_id() {
        return item_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    /**
     * The image URL.
     */
    public String getImage_default_id() {
        return image_default_id;
    }
}
