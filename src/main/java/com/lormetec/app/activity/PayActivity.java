/*
 * Hosts a web page that can start a WeChat payment. initView registers a JavaScript bridge under
 * the name Android. The page calls appWxPay with a prepay id, and wxPay then builds a signed PayReq
 * and hands it to the WeChat SDK.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;

import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lormetec.app.R;
import com.lormetec.app.util.CommonFunction;

import java.util.UUID;

public class PayActivity extends BaseWebViewActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pay);
    }

    @Override
    protected void initView() {
        super.initView();
        wv.addJavascriptInterface(new javaScriptInterface(), "Android");

    }

    private final class javaScriptInterface {

        public javaScriptInterface() {
        }

        @JavascriptInterface
        public void appWxPay(String orderNum, String prepareId) {
            wxPay(prepareId);
        }


    }


    /**
     * Every field must be set before getWxSign runs, since the sign is computed from req. nonceStr
     * is a random UUID with its four dashes removed, which leaves 32 hex characters. timeStamp is
     * in whole seconds, e.g. 1700000000999 ms gives "1700000000".
     */
    private void wxPay(String preid) {
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), null); // 初始化微信api
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = "YOUR_PARTNER_ID";
        req.prepayId = preid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        req.timeStamp = (System.currentTimeMillis() / 1000) + "";
        req.sign = CommonFunction.getWxSign(req);
        Logger.d("sign is " + req.sign);
        api.sendReq(req);
    }


}
