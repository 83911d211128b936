/*
 * Wraps the favourite goods of a server answer, read from the JSON key fav_info.
 */
package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.CollectItem;

import java.util.ArrayList;

public class MyCollectList {
    ArrayList<CollectItem> fav_info;

    public ArrayList<CollectItem> getFav_info() {
        return fav_info;
    }
}
