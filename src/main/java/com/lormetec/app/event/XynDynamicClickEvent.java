/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

/**
 * 幸农动态
 */
public class XynDynamicClickEvent {
    public XynDynamicClickEvent() {
        super();
    }
}
