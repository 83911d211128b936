/*
 * Carries one category string in a public field that can be reassigned.
 */
package com.lormetec.app.event;

public class NewsListEvent {
    public NewsListEvent(String cate) {
        mCate = cate;
    }
    public String mCate;
}
