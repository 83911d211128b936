/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

/**
 * 登录成功
 */
public class LoginSuccessEvent {

    public LoginSuccessEvent(){
        super();
    }
}
