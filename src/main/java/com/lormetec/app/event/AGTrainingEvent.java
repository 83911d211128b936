/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

/**
 * 打开农事培训
 */
public class AGTrainingEvent {

    public AGTrainingEvent(){
        super();
    }
}
