/*
 * Carries one final success flag: true when payment succeeded, false otherwise.
 */
package com.lormetec.app.event;

/**
 * 微信支付结果
 */
public class WxPayResultEvent {
    public final boolean isSuccess;
    public WxPayResultEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
