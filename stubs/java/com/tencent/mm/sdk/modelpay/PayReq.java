/*
 * Stand-in for the WeChat SDK's PayReq, which can't be had here: a payment request, just the
 * fields the app fills in before handing it to IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
