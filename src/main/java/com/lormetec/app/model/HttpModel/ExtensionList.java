package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.Extension;
import com.lormetec.app.model.BaseModel.ScreenNumber;

import java.util.ArrayList;

/**
 * A page of promoted members with their count, the share link, the explanation (HTML) and the
 * member's own referrer, if bound.
 */
public class ExtensionList {
    private ArrayList<Extension> list;
    private int count;
    private String url;
    private String content;
    private Recommened recommend;

    public ArrayList<Extension> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public Recommened getRecommend() {
        return recommend;
    }

    /**
     * An empty recommend_id means no referrer is bound.
     */
    public static class Recommened {
        private String recommend_id;
        private ScreenNumber.RecommendInfo recommend_info;

        public String getRecommend_id() {
            return recommend_id;
        }

        public ScreenNumber.RecommendInfo getRecommend_info() {
            return recommend_info;
        }
    }
}
