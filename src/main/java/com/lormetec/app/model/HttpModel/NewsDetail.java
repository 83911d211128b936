/*
 * Wraps a single News object in msg, which stays null until set.
 */
package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.News;

public class NewsDetail {
    News msg;

    public News getMsg() {
        return msg;
    }

    public void setMsg(News msg) {
        this.msg = msg;
    }
}
