/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

/**
 * 专家
 */
public class ExpertListEvent {

    public ExpertListEvent(){
        super();
    }
}
