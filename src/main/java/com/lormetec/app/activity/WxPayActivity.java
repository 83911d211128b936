/*
 * Hosts a web page that starts WeChat payments and closes itself when payment succeeds. Page
 * scripts call appWxPay on the bridge object. wxPay builds a signed PayReq from the prepay id, a
 * fresh nonce and the current time, then hands it to the WeChat SDK. The result returns as a
 * WxPayResultEvent over EventBus, which the activity receives between registering in onCreate and
 * unregistering in onDestroy.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lormetec.app.customview.MyToast;
import com.lormetec.app.event.WxPayResultEvent;
import com.lormetec.app.util.CommonFunction;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WxPayActivity extends BaseWebViewActivity {
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    @Subscribe
    public void onEvent(WxPayResultEvent wxPayResultEvent) {
        // Only a success event closes the screen; any other result leaves the page open with no
        // message.
        if (wxPayResultEvent.isSuccess) {
            Logger.d("支付成功");
            MyToast.showMsg(WxPayActivity.this, "支付成功！");
            finish();
        }
    }

    @Override protected void initView() {
        super.initView();
        // Page scripts reach appWxPay through the name given here, so it must match what the
        // loaded page calls.
        wv.addJavascriptInterface(new javaScriptInterface(), "Android");
    }

    // Exposed to page scripts under the name "Android"
    private final class javaScriptInterface {
        @JavascriptInterface public void appWxPay(String orderNum, String prepareId) {
            wxPay(prepareId);
        }

    }
    private void wxPay(String prepareId){
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = "YOUR_WX_PARTNER_ID";
        request.prepayId = prepareId;
        request.packageValue = "Sign=WXPay";
        // A random UUID with its four hyphens removed gives a 32-character hex nonce.
        request.nonceStr = UUID.randomUUID().toString().replace("-", "");
        // Seconds since the epoch as text; for example, 1700000000123 ms becomes "1700000000".
        request.timeStamp =  System.currentTimeMillis()/1000+"";
        // The signature is computed from the request's fields, so it must come after every other
        // field is set.
        request.sign = CommonFunction.getWxSign(request);
        Logger.d("sign is "+request.sign);
        api.sendReq(request);
    }
}
