/*
 * Carries one item id string in a field that can be reassigned.
 */
package com.lormetec.app.event;

/**
 * 农货详情
 */
public class TradeDetailEvent {
    public String newsId;
    public TradeDetailEvent(String newsId) {
        this.newsId = newsId;
    }
}
