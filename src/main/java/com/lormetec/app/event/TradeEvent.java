/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

/**
 * 跳转到农货交易
 */
public class TradeEvent {
    public TradeEvent(){
        super();
    }
}
