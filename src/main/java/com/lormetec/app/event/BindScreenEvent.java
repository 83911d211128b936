/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

/**
 * 绑定设备
 */

public class BindScreenEvent {

    public BindScreenEvent(){
        super();
    }
}
