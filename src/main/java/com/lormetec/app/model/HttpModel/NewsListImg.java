/*
 * Wraps a list of News in msg; the getter returns that same list, not a copy.
 */
package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.News;

import java.util.ArrayList;

public class NewsListImg {
    ArrayList<News> msg;

    public ArrayList<News> getMsg() {
        return msg;
    }

    public void setMsg(ArrayList<News> msg) {
        this.msg = msg;
    }
}
