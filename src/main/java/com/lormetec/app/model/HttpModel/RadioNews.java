/*
 * Wraps a list of SimpleNews in news_list, exposed by a getter and setter that pass the list
 * reference through unchanged.
 */
package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.SimpleNews;

import java.util.ArrayList;

public class RadioNews {

    ArrayList<SimpleNews> news_list;

    public ArrayList<SimpleNews> getNews_list() {
        return news_list;
    }

    public void setNews_list(ArrayList<SimpleNews> news_list) {
        this.news_list = news_list;
    }
}
