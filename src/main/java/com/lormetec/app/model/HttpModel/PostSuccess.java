/*
 * Holds one productId, kept as a String and null until set.
 */
package com.lormetec.app.model.HttpModel;

public class PostSuccess {
    String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
