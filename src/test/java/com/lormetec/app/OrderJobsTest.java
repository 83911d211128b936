/*
 * Drives the order screens under Robolectric against a stub server and checks the text of screens
 * and rows. userCentre logs in and opens the user centre, orders opens a list from one of its
 * entries, and rows, rowsText and row read that list. await hands over the next activity the app
 * started. order returns the first user's order objects from server.data(), which tests read to
 * check what a request stored or edit to change what a reload shows. The h2000dp qualifier makes
 * the window tall enough for every row to be laid out at once.
 */
package com.lormetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lormetec.app.activity.ApplyServiceActivity;
import com.lormetec.app.activity.BaseWebViewActivity;
import com.lormetec.app.activity.HomeActivity;
import com.lormetec.app.activity.LogiDetailActivity;
import com.lormetec.app.activity.LoginActivity;
import com.lormetec.app.activity.MainActivity;
import com.lormetec.app.activity.OrderDetailActivity;
import com.lormetec.app.activity.OrderListActivity;
import com.lormetec.app.activity.SearchOrderActivity;
import com.lormetec.app.activity.UserCenterActivity;
import com.lormetec.app.customview.CustomProgressDialog;
import com.lormetec.app.fragment.OrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.XynServer;

/** My orders by status and by title, the order detail, an after-sales request. */
@Config(qualifiers = "h2000dp")
public class OrderJobsTest extends AppTestBase {

    /** Logs in and opens the user centre (MyFragment) from the home title bar. */
    static Activity userCentre() {
        // Every test that touches orders starts here, so the stub server sees this user logged in
        // before any order screen asks for data.
        Activity main = ServerLoginTest.logInFromHome("13800000001", "123456");
        main.findViewById(R.id.iv_title_right).performClick();
        return await(UserCenterActivity.class);
    }

    /** The list's rows (the screen is tall enough to show them all). */
    static List<View> rows(Activity a) {
        RecyclerView l = a.findViewById(R.id.xrcv);
        // The rows only exist as view holders after a layout pass, so reading them while a layout
        // is still requested would find stale or missing holders.
        waitFor("the rows' layout", () -> !l.isLayoutRequested());
        List<View> rows = new ArrayList<>();
        // The first and last adapter positions are left out, so only the positions in between
        // count as order rows. With six orders the adapter holds eight items and this returns six
        // views.
        for (int i = 1; i < l.getAdapter().getItemCount() - 1; i++) {
            // findViewHolderForAdapterPosition returns null for a position that is not laid out,
            // which would throw here; the tall qualifier keeps all rows on screen.
            rows.add(l.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    static String rowsText(Activity a) {
        StringBuilder sb = new StringBuilder();
        for (View row : rows(a)) {
            sb.append(text(row)).append('\n');
        }
        return sb.toString();
    }

    static View row(Activity a, String tid) {
        for (View row : rows(a)) {
            // Matches by substring of the row text, so the first row containing the order number
            // wins.
            if (text(row).contains(tid)) return row;
        }
        // The failure message includes every row's text, so a missing order shows what the list
        // held instead.
        throw new AssertionError("no row " + tid + " in " + rowsText(a));
    }

    /** An order list opened from the user centre's entry; waits until its rows have arrived. */
    static Activity orders(Activity centre, int entry) {
        centre.findViewById(entry).performClick();
        Activity list = await(OrderListActivity.class);
        // The list is taken as loaded once any row's "订单编号" label appears; an empty result would
        // never satisfy this and the wait would time out.
        waitFor("the orders", () -> text(list).contains("订单编号"));
        return list;
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns an empty string when no toast has been shown yet, so callers can poll with
        // contains() without a null check. It strips the "|" separators that text() puts into its
        // result, so a one-line toast compares as plain text.
        return t == null ? "" : text(t.getView()).replace("|", "");
    }

    /** Waits for the app to start that activity (passing over the permission requests) and starts it. */
    static <A extends Activity> A await(Class<A> cls) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(cls.getSimpleName(), () -> {
            // Started intents with no component are popped and dropped, so the explicit start of
            // the wanted screen reaches the front. A call consumes them for good.
            while (app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() == null) {
                app.getNextStartedActivity();
            }
            return app.peekNextStartedActivity() != null;
        });
        // The wait only ensures some activity start is queued; next then checks that it is the
        // expected class.
        return next(cls);
    }

    static Activity detail(String tid) {
        // Opens the detail screen directly by order number, bypassing the list. It returns once
        // that number shows in the screen text.
        Activity d = launch(OrderDetailActivity.class, new Intent().putExtra(OrderDetailActivity.TID, tid));
        waitFor("the order " + tid, () -> text(d).contains(tid));
        return d;
    }

    static JsonObject order(String tid) {
        // Only the first user in the stub data is searched, which is the account userCentre logs
        // in with.
        for (com.google.gson.JsonElement o : server.data().getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("tid").getAsString().equals(tid)) return o.getAsJsonObject();
        }
        // An unknown order number fails the test at once, with the number as the message.
        throw new AssertionError(tid);
    }

    @Test
    public void ordersByStatusFromTheUserCentreThenSearchByTitle() {
        Activity centre = userCentre();
        String unpaid = rowsText(orders(centre, R.id.ll_wait_to_pay));
        assertEquals("订单编号:2024051000001|待付款|盘锦大米 5kg|共1件商品 实付款:￥69.9|立即付款|\n", unpaid);
        String toGet = rowsText(orders(centre, R.id.ll_wait_to_get));
        assertEquals("订单编号:2024050800003|待收货|铁岭榛子 1kg|共1件商品 实付款:￥86|查看物流|\n", toGet);
        String finished = rowsText(orders(centre, R.id.ll_order_finished));
        assertEquals("订单编号:2024050100004|已完成|盘锦大米 5kg|共3件商品 实付款:￥154.6|删除订单|查看物流|再次购买|\n", finished);
        Activity all = orders(centre, R.id.ll_order_all);
        // The all-orders list holds six rows, which is more than the three status lists above show
        // between them.
        assertEquals(6, rows(all).size());

        all.findViewById(R.id.frame_title_right).performClick();
        Activity search = await(SearchOrderActivity.class);
        waitFor("the orders", () -> text(search).contains("订单编号"));
        ((EditText) search.findViewById(R.id.et_search)).setText(" 大米 ");
        search.findViewById(R.id.iv_title_right).performClick();
        // The wait is on the row count rather than on text, because the previous results are
        // already on screen and contain the same order numbers.
        waitFor("the search", () -> rows(search).size() == 2);
        String found = rowsText(search);
        assertTrue(found, found.contains("2024051000001") && found.contains("2024050100004"));
        // No match: the list empties and says so.
        ((EditText) search.findViewById(R.id.et_search)).setText("榴莲");
        search.findViewById(R.id.iv_title_right).performClick();
        waitFor("no match", () -> rows(search).isEmpty());
        // The empty search is reported by a toast as well as by the empty list.
        assertEquals("没有查询到数据", toast());
    }

    @Test
    public void homeOrderTabAsksForLogInThenShowsAllOrders() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity main = launch(MainActivity.class, launch);
        main.findViewById(R.id.iv_store).performClick();
        Activity home = await(HomeActivity.class);
        home.findViewById(R.id.tab_order).performClick();
        Activity login = await(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_uname)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // The login screen finishing marks a successful log-in. The order tab is then tapped again
        // because the first tap only led to the login screen.
        waitFor("log-in", login::isFinishing);
        home.findViewById(R.id.tab_order).performClick();
        waitFor("the orders", () -> text(home).contains("订单编号"));
        // The home screen's order tab shows the same six orders as the user centre's all-orders
        // entry.
        assertEquals(6, rows(home).size());
    }

    @Test
    public void rowButtonsFollowTheStatus() {
        Activity all = orders(userCentre(), R.id.ll_order_all);
        // A refund under review shows no action buttons, which is why the asserted text ends
        // straight after the price.
        String refund = text(row(all, "2024041500006"));
        assertEquals("订单编号:2024041500006|退款审核中|庄河海参 500g|共1件商品 实付款:￥408|", refund);
        assertEquals("订单编号:2024042000005|已关闭|新民西瓜|共1件商品 实付款:￥35|删除订单|查看物流|再次购买|",
                text(row(all, "2024042000005")));

        row(all, "2024050900002").findViewById(R.id.tv_look_log).performClick();
        // This order gets a toast instead of a tracking screen, while the next order opens
        // LogiDetailActivity.
        waitFor("the toast", () -> toast().contains("暂无物流信息"));
        row(all, "2024050800003").findViewById(R.id.tv_look_log).performClick();
        Activity logi = await(LogiDetailActivity.class);
        waitFor("the tracking", () -> text(logi).contains("派件中"));
        assertTrue(text(logi), text(logi).contains("顺丰速运:SF1001001|沈阳和平营业部派件中|2024-05-09 14:30:00|"));

        row(all, "2024051000001").findViewById(R.id.tv_buy_now).performClick();
        BaseWebViewActivity pay = await(BaseWebViewActivity.class);
        assertEquals("商品支付", pay.<android.widget.TextView>findViewById(R.id.title_txt).getText().toString());
        // The pay button builds the pay-centre URL from the order number, and the title reads
        // "商品支付".
        assertEquals("http://mall.example/wap/paycenter.html?tid=2024051000001", shadowOf(pay.wv).getLastLoadedUrl());

        row(all, "2024050100004").findViewById(R.id.ll_order_container).performClick();
        assertEquals("http://shop.example/wap/trade-detail.html?tid=2024050100004",
                await(BaseWebViewActivity.class).mUrl);

        // A finished order's logistics button opens its own tracking.
        row(all, "2024050100004").findViewById(R.id.tv_look_log).performClick();
        Activity finished = await(LogiDetailActivity.class);
        waitFor("the tracking", () -> text(finished).contains("圆通速递:YT2002002"));

        // A reloaded row whose order now has a status with no buttons keeps none of the last order's.
        Activity search = launch(SearchOrderActivity.class, new Intent());
        waitFor("the orders", () -> text(search).contains("2024051000001"));
        // The stub data is changed in place, so the next search request returns the new status for
        // the same order.
        order("2024051000001").addProperty("status", "TRADE_CLOSED");
        search.findViewById(R.id.iv_title_right).performClick();
        waitFor("the reload", () -> text(search).contains("TRADE_CLOSED"));
        // The unknown status is shown as its raw value and the row text ends after the price, so
        // no button from this row's earlier unpaid state is left showing.
        assertEquals("订单编号:2024051000001|TRADE_CLOSED|盘锦大米 5kg|共1件商品 实付款:￥69.9|",
                text(row(search, "2024051000001")));
    }

    @Test
    public void orderListsKeepOneListWhenRecreatedAndAKeywordListFilters() {
        userCentre();
        ActivityController<OrderListActivity> list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("status", 4)).setup();
        ActivityController<SearchOrderActivity> search = Robolectric.buildActivity(SearchOrderActivity.class,
                new Intent()).setup();
        // After each recreate, the fragment container must still hold exactly one child.
        list.recreate();
        search.recreate();
        assertEquals(1, list.get().<ViewGroup>findViewById(R.id.fl).getChildCount());
        assertEquals(1, search.get().<ViewGroup>findViewById(R.id.fl).getChildCount());

        // A list built for a keyword shows only the orders with that title.
        OrderListActivity all = launch(OrderListActivity.class, new Intent());
        // commitNow puts the keyword fragment in place synchronously, so the wait below already
        // looks at its rows.
        all.getSupportFragmentManager().beginTransaction().replace(R.id.fl, OrderFragment.newInstance("大米")).commitNow();
        waitFor("the orders", () -> text(all).contains("订单编号"));
        String found = rowsText(all);
        assertEquals(found, 2, rows(all).size());
        assertTrue(found, found.contains("2024051000001") && found.contains("2024050100004"));
    }

    @Test
    public void trackingOfAShipmentWithNoEntriesYetOrWithNoAnswer() throws Exception {
        userCentre();
        JsonObject logi = order("2024050900002").getAsJsonObject("logi");
        logi.addProperty("logi_no", "ZT3003003");
        logi.addProperty("logi_name", "中通快递");
        logi.addProperty("corp_code", "ZTO");
        // An empty tracks array for the new number makes the tracking lookup succeed with no
        // entries, which the detail screen shows as "暂无物流信息".
        server.data().getAsJsonObject("tracks").add("ZT3003003", new JsonArray());
        Activity d = detail("2024050900002");
        waitFor("the tracking", () -> text(d).contains("暂无物流信息"));

        // With the server gone, the tracking screen's progress dialog still closes.
        int port = server.port();
        // The port is saved before stopping so the server can come back on the same address the
        // app uses.
        server.stop();
        try {
            Activity logiScreen = launch(LogiDetailActivity.class, new Intent()
                    .putExtra(LogiDetailActivity.LOGI_NO, "SF1001001").putExtra(LogiDetailActivity.CORP_CODE, "SF")
                    .putExtra(LogiDetailActivity.LOGI_NAME, "顺丰速运"));
            Dialog progress = CustomProgressDialog.getInstance(logiScreen);
            waitFor("the failed request", () -> !progress.isShowing());
        } finally {
            // Restarting in finally replaces the base class's server field even if the wait fails,
            // so the tracking request has no server to reach only inside this block.
            server = XynServer.start(port);
        }
    }

    @Test
    public void orderDetailShowsItemsTotalsAndTrackingThenBuysAgain() {
        userCentre();
        Activity d = detail("2024050100004");
        waitFor("the tracking", () -> text(d).contains("已签收"));
        String shown = text(d);
        assertTrue(shown, shown.contains("盘锦大米 5kg|59.90|x2|"));
        assertTrue(shown, shown.contains("东港蓝莓 500g|29.80|x1|"));
        // The totals include a discount shown as "-￥5.00" and another amount of "￥10.00". With the
        // ￥149.60 item total they give the order's ￥154.60: 149.60 - 5.00 + 10.00.
        assertTrue(shown, shown.contains("￥149.60|") && shown.contains("-￥5.00|") && shown.contains("￥10.00|")
                && shown.contains("￥154.60|"));
        d.findViewById(R.id.ll_logi).performClick();
        Activity logi = await(LogiDetailActivity.class);
        waitFor("the tracking", () -> text(logi).contains("圆通速递:YT2002002"));
        // The bottom button re-buys the first item, opening the shop's item page for item_id 201.
        d.findViewById(R.id.tv_buy_again).performClick();
        BaseWebViewActivity item = await(BaseWebViewActivity.class);
        assertEquals("http://shop.example/wap/item.html?item_id=201", item.mUrl);
    }

    @Test
    public void bottomButtonConfirmsReceiptOrPays() {
        userCentre();
        Activity waiting = detail("2024050900002");
        assertTrue(text(waiting).contains("暂无物流信息"));
        assertFalse(waiting.findViewById(R.id.tv_log_date).isShown());
        Activity shipped = detail("2024050800003");
        waitFor("the tracking", () -> text(shipped).contains("沈阳和平营业部派件中"));
        // The same bottom button confirms receipt here, because the order is waiting for delivery.
        // The stub server records TRADE_FINISHED, and a fresh detail screen then offers "再次购买".
        shipped.findViewById(R.id.tv_buy_again).performClick();
        waitFor("the confirmation", () -> toast().contains("确认收货成功"));
        assertEquals("TRADE_FINISHED", order("2024050800003").get("status").getAsString());
        assertTrue(text(detail("2024050800003")).contains("再次购买"));

        Activity unpaid = detail("2024051000001");
        // For an unpaid order this button opens the pay centre instead, with the same URL the list
        // row's pay button uses.
        unpaid.findViewById(R.id.tv_buy_again).performClick();
        assertEquals("http://mall.example/wap/paycenter.html?tid=2024051000001", await(BaseWebViewActivity.class).mUrl);
    }

    /** Picks the reason at that position of the spinner, as a tap on the list does. */
    static void pick(Activity a, String reason) {
        Spinner s = a.findViewById(R.id.spin_reason);
        // Every position whose item equals the reason is selected in turn, so the last match is
        // kept. A reason that is not listed leaves the selection unchanged and raises no error.
        for (int i = 0; i < s.getCount(); i++) {
            if (reason.equals(s.getItemAtPosition(i))) {
                s.setSelection(i);
            }
        }
        // The condition is already true, so this wait ends at once and only runs whatever waitFor
        // does before its first check.
        waitFor("the reason", () -> true);
    }

    @Test
    public void afterSalesRequestAsksForTheOtherReasonThenSendsIt() {
        userCentre();
        Activity d = detail("2024050100004");
        ViewGroup items = d.findViewById(R.id.ll_order_items);
        items.getChildAt(0).findViewById(R.id.tv_apply_service).performClick();
        Activity apply = await(ApplyServiceActivity.class);
        ((RadioButton) apply.findViewById(R.id.rb_tuikuan)).setChecked(true);
        // Picking "其他原因" brings up the free-text reason field, which the request then requires.
        pick(apply, "其他原因");
        assertTrue(apply.findViewById(R.id.et_other_reason).isShown());
        // With the other-reason field still empty the request is refused locally with "请填写原因", and
        // the screen stays open.
        apply.findViewById(R.id.tv_request).performClick();
        assertEquals("请填写原因", toast());
        waitFor("the button to take taps again", () -> true);
        ((EditText) apply.findViewById(R.id.et_other_reason)).setText("包装破损");
        ((EditText) apply.findViewById(R.id.et_description)).setText("袋子裂了");
        apply.findViewById(R.id.tv_request).performClick();
        waitFor("the request", apply::isFinishing);
        assertEquals("提交成功", toast());
        // The first item of the order's own item list is the one whose row was tapped, so its
        // after-sales fields hold the request. The reason sent is the typed text, not "其他原因".
        JsonObject sent = order("2024050100004").getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("WAIT_SELLER_AGREE", sent.get("aftersales_status").getAsString());
        assertEquals("{\"type\":\"ONLY_REFUND\",\"reason\":\"包装破损\",\"description\":\"袋子裂了\"}",
                sent.get("aftersales").toString());
        assertTrue(text(detail("2024050100004")).contains("等待卖家同意"));
    }

    @Test
    public void afterSalesSendsAListedReasonAndShowsTheServersRefusal() {
        userCentre();
        // OID 35 is taken, by the check below, to be the second item of the order.
        Intent intent = new Intent().putExtra(ApplyServiceActivity.TID, "2024050100004")
                .putExtra(ApplyServiceActivity.OID, "35");
        Activity apply = launch(ApplyServiceActivity.class, intent);
        pick(apply, "商品价格较贵");
        assertFalse(apply.findViewById(R.id.et_other_reason).isShown());
        apply.findViewById(R.id.tv_request).performClick();
        waitFor("the request", apply::isFinishing);
        // No radio button was set, and the request was sent with EXCHANGING_GOODS as its type and
        // an empty description.
        JsonObject sent = order("2024050100004").getAsJsonArray("orders").get(1).getAsJsonObject();
        assertEquals("{\"type\":\"EXCHANGING_GOODS\",\"reason\":\"商品价格较贵\",\"description\":\"\"}",
                sent.get("aftersales").toString());

        // A second request for the same item makes the server refuse it. The screen still
        // finishes, and the refusal text is shown as a toast.
        Activity again = launch(ApplyServiceActivity.class, intent);
        pick(again, "商品缺货");
        again.findViewById(R.id.tv_request).performClick();
        waitFor("the refusal", again::isFinishing);
        assertEquals("已申请过售后", toast());
    }
}
