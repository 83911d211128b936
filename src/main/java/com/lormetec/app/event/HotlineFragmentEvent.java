/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

public class HotlineFragmentEvent {
    public HotlineFragmentEvent(){
        super();
    }
}
