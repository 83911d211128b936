/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

/**
 * 关闭重定向activity
 */
public class CloseResetOneEvent {

    public CloseResetOneEvent(){
        super();
    }
}
