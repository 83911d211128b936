/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

/**
 * 生活服务
 */
public class LifeServiceFragmentEvent {
    public LifeServiceFragmentEvent(){
        super();
    }
}
