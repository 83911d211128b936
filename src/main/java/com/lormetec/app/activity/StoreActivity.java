/*
 * A web-view store screen on BaseWebViewActivity, with its title on both the action bar and
 * mTvTitle. It can build a WeChat payment request from a prepay id. Once initScreenBroadCast
 * registers mScreenReceiver, it keeps mUrl in step with broadcast product ids, and onDestroy
 * unregisters the receiver.
 */
package com.lormetec.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.JavascriptInterface;

import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lormetec.app.util.CommonFunction;

import java.util.UUID;

public class StoreActivity extends BaseWebViewActivity {


    @Override
    public void setToolBar() {
        super.setToolBar();
        ab.setTitle("益农商城");
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("益农商城");
    }


    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * 模拟调起微信支付
     */
    private void wxPay(String prepareId) {

        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(),null);
        PayReq request = new PayReq();
        request.appId = "WX_APP_ID";
        request.partnerId = "WX_PARTNER_ID";
        request.prepayId= prepareId;
        request.packageValue = "Sign=WXPay";
        // nonceStr is a random UUID with its dashes removed, which leaves 32 hex characters.
        // timeStamp is in whole seconds, so 12345678 ms becomes "12345".
        request.nonceStr= UUID.randomUUID().toString().replace("-","");
        request.timeStamp= System.currentTimeMillis()/1000+"";
        // The sign is computed from the request after every other field is set, so changing a
        // field after this line would leave the sign stale.
        request.sign= CommonFunction.getWxSign(request);
        Logger.d("sign is " + request.sign);
        api.sendReq(request);
    }

    protected BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the product action is handled; the second action registered in
            // initScreenBroadCast also reaches this receiver and is ignored.
            if("com.ynw360.applications.broadcast.AGREEMENT_PRODUCT".equals(intent.getAction())){
                String url = intent.getStringExtra("product_id");
                // mUrl is replaced only when the incoming product_id differs, so a repeated id is
                // not logged again.
                if(!mUrl.equals(url)){
                    mUrl = url;
                    Logger.d("screen ad is " + mUrl + "date is " + System.currentTimeMillis());
                }
            }
        }
    };

    public void initScreenBroadCast(){

        IntentFilter filter=new IntentFilter();
        filter.addAction("com.ynw360.applications.broadcast.AGREEMENT_PRODUCT");
        filter.addAction("com.ynw360.applications.broadcast.AGREEMENT_EQUIPMENT_RESPONE");
        registerReceiver(mScreenReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mUrl != null && mUrl.contains("payment.html?")){
            Logger.d("reload");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, as when initScreenBroadCast was not called; the catch keeps onDestroy
            // from failing.
            unregisterReceiver(mScreenReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    private final class javaScriptInterface{
        public javaScriptInterface(){}

        @JavascriptInterface
        public void showPayActivity(String orderNum,String price,String type,String info,String number){

        }

        @JavascriptInterface
        public void appWxPay(String orderNum,String prepareId){
            wxPay(prepareId);
        }
    }
}
