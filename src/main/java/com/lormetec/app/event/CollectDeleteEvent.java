/*
 * Carries one list position, fixed at construction and never changed later.
 */
package com.lormetec.app.event;

/**
 * 删除列表
 */

public class CollectDeleteEvent {

    public final int position;

    public CollectDeleteEvent(int position){
        this.position = position;
    }

}
