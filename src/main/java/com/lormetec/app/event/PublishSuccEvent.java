/*
 * Carries the published product's id in a field that can be reassigned.
 */
package com.lormetec.app.event;

/**
 * 商品发布成功
 */
public class PublishSuccEvent {
    public String productId;
    public PublishSuccEvent(String productId){
        this.productId = productId;
    }
}
