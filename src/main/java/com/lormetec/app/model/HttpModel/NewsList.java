/*
 * Wraps the news items of a server answer, read from the JSON key list.
 */
package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.News;

import java.util.ArrayList;

public class NewsList {
    ArrayList<News> list;

    public ArrayList<News> getList() {
        return list;
    }
}
