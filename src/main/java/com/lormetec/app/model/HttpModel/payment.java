package com.lormetec.app.model.HttpModel;

/**
 * Answer of paying an order: the payment page to open.
 */
public class payment {
    private String payment_url;

    public String getPayment_url() {
        return payment_url;
    }
}
