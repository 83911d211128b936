/*
 * Stand-in for the WeChat SDK's WXAPIFactory, which can't be had here. WeChat is a payment
 * service, so this one never pays: registerApp succeeds, and sendReq keeps the request in
 * lastSent (so tests can see what the app handed over) and returns false, nothing paid. No
 * answer is delivered, since the app has no handler for one.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    /** The last request handed to any IWXAPI from this factory. */
    public static PayReq lastSent;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                lastSent = req;
                return false;
            }
        };
    }
}
