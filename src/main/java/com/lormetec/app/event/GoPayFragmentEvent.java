/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

/**
 * 业务办理界面点击缴费按钮
 */
public class GoPayFragmentEvent {
    public GoPayFragmentEvent(){
        super();
    }
}
