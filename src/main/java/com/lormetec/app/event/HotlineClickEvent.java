/*
 * Carries one news id string, fixed at construction; it may be null.
 */
package com.lormetec.app.event;

/**
 * 重点热线
 */
public class HotlineClickEvent {
    public final String mNewsId;

    public HotlineClickEvent(String newsId) {
        mNewsId = newsId;
    }
}
