/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

/**
 * 网站首页
 */
public class onWebHomeEvent {
    public onWebHomeEvent(){
        super();
    }
}
