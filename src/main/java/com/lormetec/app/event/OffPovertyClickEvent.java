/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

/**
 * 精准脱贫
 */
public class OffPovertyClickEvent {
    public OffPovertyClickEvent(){
        super();
    }
}
