/*
 * Wraps the news categories of a server answer, read from the JSON key list.
 */
package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.Category;

import java.util.ArrayList;

public class NewsCats {
    ArrayList<Category> list;

    public ArrayList<Category> getList() {
        return list;
    }
}
