/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

/**
 * 签到
 */
public class SignEvent {

    public SignEvent(){
        super();
    }

}
