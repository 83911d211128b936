/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

/**
 * 服务
 */
public class ServiceListEvent {

    public ServiceListEvent(){
        super();
    }

}
