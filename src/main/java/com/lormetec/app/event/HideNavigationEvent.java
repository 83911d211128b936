/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

/**
 * 隐藏底部Navigation
 */
public class HideNavigationEvent {

    public HideNavigationEvent(){
        super();
    }
}
