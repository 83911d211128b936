/*
 * Carries a news id and a category string, both fixed at construction and stored unchecked, so
 * either may be null.
 */
package com.lormetec.app.event;

/**
 * 新闻详情
 */
public class LiaoningDetailFragmentEvent {

    public final String mNewsId;
    public final String mCategory;

    public LiaoningDetailFragmentEvent(String newsId, String category){
        mNewsId = newsId;
        mCategory = category;
    }

}
