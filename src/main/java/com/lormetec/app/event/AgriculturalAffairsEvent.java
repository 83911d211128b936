/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

/**
 * 农事培训
 */
public class AgriculturalAffairsEvent {
    public AgriculturalAffairsEvent(){
        super();
    }
}
