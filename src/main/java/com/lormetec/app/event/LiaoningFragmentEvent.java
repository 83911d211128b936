/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

/**
 * 首页新闻点击事件
 */
public class LiaoningFragmentEvent {
    public LiaoningFragmentEvent(){
        super();
    }
}
