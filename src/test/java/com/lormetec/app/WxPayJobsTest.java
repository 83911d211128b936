/*
 * Covers WeChat payment started from web pages, and the byte frame that PayModel builds.
 * paymentPage reaches an unpaid order's pay page through OrderJobsTest's helpers and copies its
 * extras. payFromThePage then calls the page's JavaScript bridge method directly, and assertSigned
 * checks the captured PayReq. Success is reached here only through a WxPayResultEvent that the
 * test posts.
 */
package com.lormetec.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.FormatException;

import com.lormetec.app.activity.BaseWebViewActivity;
import com.lormetec.app.activity.PayActivity;
import com.lormetec.app.activity.WxPayActivity;
import com.lormetec.app.event.WxPayResultEvent;
import com.lormetec.app.model.BaseModel.PayModel;
import com.lormetec.app.util.CommonFunction;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.lang.reflect.Method;

/** WeChat pay from a web page; the WeChat stand-in answers unpaid. */
public class WxPayJobsTest extends AppTestBase {

    /** The payment page's extras as the app sends them for an unpaid order (order detail, 立即付款). */
    static Intent paymentPage() {
        OrderJobsTest.userCentre();
        OrderJobsTest.detail("2024051000001").findViewById(R.id.tv_buy_again).performClick();
        // A copy of the opened screen's extras lets the test launch WxPayActivity on the same
        // payment page.
        return new Intent().putExtras(OrderJobsTest.await(BaseWebViewActivity.class).getIntent());
    }

    /** Calls Android.appWxPay on the interface that the screen registered, as the page's script does. */
    static PayReq payFromThePage(BaseWebViewActivity screen, String tid, String prepayId) throws Exception {
        // Cleared first, so a request left by an earlier call cannot pass for this one.
        WXAPIFactory.lastSent = null;
        Object android = shadowOf(screen.wv).getJavascriptInterface("Android");
        Method m = android.getClass().getDeclaredMethod("appWxPay", String.class, String.class);
        // setAccessible allows the call even when the interface's class is not public.
        m.setAccessible(true);
        m.invoke(android, tid, prepayId);
        waitFor("the request", () -> true);
        return WXAPIFactory.lastSent;
    }

    static void assertSigned(PayReq req, String prepayId) {
        assertEquals(prepayId, req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        assertTrue(req.nonceStr, req.nonceStr.matches("[0-9a-f]{32}"));
        // timeStamp is in seconds and must be within 60 of the current time.
        assertTrue(Math.abs(Long.parseLong(req.timeStamp) - System.currentTimeMillis() / 1000) < 60);
        assertTrue(req.sign, req.sign.matches("[0-9A-F]{32}"));
        // The sign must match what CommonFunction.getWxSign computes from the request. Changing
        // prepayId must change the sign, which shows that prepayId is part of what is signed.
        assertEquals(CommonFunction.getWxSign(req), req.sign);
        String sign = req.sign;
        // This edits the caller's request, so req should not be reused after the check.
        req.prepayId = prepayId + "x";
        assertNotEquals(sign, CommonFunction.getWxSign(req));
    }

    @Test
    public void wxPayFromThePaymentPageSendsASignedRequestThatStaysUnpaid() throws Exception {
        WxPayActivity pay = launch(WxPayActivity.class, paymentPage());
        assertEquals("http://mall.example/wap/paycenter.html?tid=2024051000001", shadowOf(pay.wv).getLastLoadedUrl());
        assertTrue(text(pay).contains("商品支付"));

        PayReq req = payFromThePage(pay, "2024051000001", "wx201405101230prepay01");
        assertSigned(req, "wx201405101230prepay01");
        // WeChat answers unpaid: nothing is shown and the page stays.
        assertFalse(pay.isFinishing());
        assertNotEquals("支付成功！", OrderJobsTest.toast());
        // The server still holds the order as awaiting payment.
        assertEquals("WAIT_BUYER_PAY", OrderJobsTest.order("2024051000001").get("status").getAsString());

        // A failed result leaves the screen open.
        EventBus.getDefault().post(new WxPayResultEvent(false));
        assertFalse(pay.isFinishing());
        // Only a test may report a payment: the screen then says so and closes.
        EventBus.getDefault().post(new WxPayResultEvent(true));
        assertEquals("支付成功！", OrderJobsTest.toast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payFrameKeepsItsPayNumberAndRefusesAFieldTooLong() throws Exception {
        PayModel m = new PayModel();
        m.setCpyCode("000001");
        m.setSumOfMoney("100");
        m.setPayType("1");
        m.setPayNumber("13800000001");
        byte[] frame = m.getbyteArrayByCMD("01");
        // Each setter's value lands at a fixed offset in the 268-byte frame. The amount 100 is
        // zero-padded to 12 characters at byte 77, and the pay number label is space-padded to 40
        // bytes at byte 145.
        assertEquals(268, frame.length);
        assertEquals("0257", new String(frame, 4, 4, "gb18030"));
        assertEquals("000000000100", new String(frame, 77, 12, "gb18030"));
        assertEquals("缴费号码：13800000001", new String(frame, 145, 40, "gb18030").trim());
        // Building the frame a second time gives the same bytes, so building does not change the
        // model.
        assertArrayEquals(frame, m.getbyteArrayByCMD("01"));

        // 81 'x' characters, which is 81 bytes in gb18030.
        m.setExtra(new String(new char[81]).replace('\0', 'x'));
        try {
            m.getbyteArrayByCMD("01");
            fail("an 81-byte extra was sent");
        } catch (Exception e) {
            assertEquals(FormatException.class, e.getClass());
        }
    }

    @Test
    public void payActivityPageSendsTheSameSignedRequestAndStaysOpen() throws Exception {
        Intent page = new Intent().putExtra(BaseWebViewActivity.URL, "http://mall.example/wap/paycenter.html?tid=2024051000001");
        PayActivity pay = launch(PayActivity.class, page);
        assertTrue(pay.findViewById(R.id.ll_df).isShown());
        assertSigned(payFromThePage(pay, "2024051000001", "wx201405101230prepay02"), "wx201405101230prepay02");
        assertFalse(pay.isFinishing());
    }
}
