/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

/**
 * 退出登录
 */
public class LogoutEvent {

    public LogoutEvent(){
        super();
    }
}
