/*
 * Carries one category string in a public field that can be reassigned.
 */
package com.lormetec.app.event;

/**
 * 新闻分类item点击事件
 */
public class NewsCateItemClickEvent {
    public String cate;
    public NewsCateItemClickEvent(String cate) {
        this.cate = cate;
    }
}
