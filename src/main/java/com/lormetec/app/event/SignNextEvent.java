/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

/**
 * 积分任务
 */
public class SignNextEvent {
    public SignNextEvent(){
        super();
    }
}
