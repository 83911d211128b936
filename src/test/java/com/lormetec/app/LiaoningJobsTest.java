/*
 * Tests the speciality screen reached from the home tile: the region list and the product and
 * travel filter, paging with load-more at the end and refresh at the top, and the detail screen
 * whose buy button opens the web store screen. It also shows the same detail as a page inside the
 * home screen, reached through an event. Tests change the server's news array before opening
 * screens. They read results through items and count, which treat the adapter's two extra
 * positions as non-products. restAtTheEnd and pullDown imitate the gestures that trigger load-more
 * and refresh.
 */
package com.lormetec.app;

import static com.lormetec.app.OffPovertyJobsTest.layOut;
import static com.lormetec.app.OffPovertyJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lormetec.app.activity.LiaoningActivity;
import com.lormetec.app.activity.LiaoningDetailActivity;
import com.lormetec.app.activity.MainActivity;
import com.lormetec.app.activity.StoreActivity;
import com.lormetec.app.event.LiaoningDetailFragmentEvent;
import com.lormetec.app.fragment.LiaoningDetailFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Liaoning specialities screen from the home tile, its filters and pages, the detail and buying. */
public class LiaoningJobsTest extends AppTestBase {

    /**
     * Uses the app's launch intent, clicks the speciality tile and returns the next activity
     * started, which must be the speciality screen.
     */
    private static LiaoningActivity openFromHome() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity main = launch(MainActivity.class, launch);
        main.findViewById(R.id.iv_liaoning).performClick();
        return next(LiaoningActivity.class);
    }

    /** The titles of the rows, all laid out as on a long screen (no pull bar or footer). */
    private static String items(Activity a) {
        // A height of 20000 makes every row a child. Only ViewGroup children are read, which skips
        // the list's other children.
        RecyclerView rv = a.findViewById(R.id.xrcv);
        layOut(rv, 20000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i) instanceof ViewGroup) {
                sb.append(text(rv.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static int count(Activity a) {
        // Subtracts the two non-product positions, so 3 products make the adapter report 5.
        return ((RecyclerView) a.findViewById(R.id.xrcv)).getAdapter().getItemCount() - 2;
    }

    @Test
    public void regionsProductsTravelDetailAndBuy() {
        LiaoningActivity ln = openFromHome();
        RecyclerView regions = ln.findViewById(R.id.rcv_city);
        // Waits for both the 15 region entries and the 3 products, since either may arrive first.
        waitFor("regions and products", () -> regions.getAdapter().getItemCount() == 15 && count(ln) == 3);
        assertEquals("盘锦大米|丹东草莓|铁岭榛子|", items(ln));

        // Position 6 of the region list narrows the products to a single one.
        tap(regions, 6); // 丹东市
        waitFor("Dandong's products", () -> items(ln).equals("丹东草莓|"));
        // Dandong has no travel offers: the code's own answer.
        ln.findViewById(R.id.rb_travel).performClick();
        waitFor("no travel in Dandong", () -> "没有更多产品".equals(toast()));
        assertEquals(0, count(ln));
        assertTrue(ln.findViewById(R.id.tv_no_data).isShown());
        // Position 0 is all regions, which brings back both travel offers and hides the no-data
        // view again.
        tap(regions, 0); // 全部地区
        waitFor("all travel offers", () -> items(ln).equals("本溪水洞一日游|大连海滨农家乐|"));
        assertFalse(ln.findViewById(R.id.tv_no_data).isShown());

        // Adapter position 2 is the second travel offer, because position 0 holds a non-product
        // item.
        tap(ln.findViewById(R.id.xrcv), 2);
        LiaoningDetailActivity detail = next(LiaoningDetailActivity.class);
        waitFor("the trip", () -> text(detail).contains("大连海滨农家乐|益农旅游价格199.00起|市场价:260.00|"));
        assertEquals("旅游详情|", text(detail.findViewById(R.id.title_txt)));
        detail.findViewById(R.id.btn_buy).performClick();
        // Buy starts a screen for a result with the shop URL as its extra. The store screen is
        // launched with that intent, and its web view must load the same URL.
        Intent buy = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("http://shop.example/wap/item.html?item_id=302", buy.getStringExtra("url"));
        StoreActivity store = launch(StoreActivity.class, buy);
        assertEquals("http://shop.example/wap/item.html?item_id=302",
                shadowOf((WebView) store.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    @Test
    public void moreAppendsTheNextPageUntilTheEndAndRefreshStartsOver() {
        // Adds 21 copies of entry 46 under new ids and titles, for 24 items in all. Page 1 holds
        // 20 and page 2 the other 4.
        JsonArray news = server.data().getAsJsonArray("news");
        JsonObject rice = news.get(46).getAsJsonObject();
        for (int i = 1; i <= 21; i++) {
            JsonObject copy = rice.deepCopy();
            copy.addProperty("NewsId", "9" + i);
            copy.addProperty("NewsTitle", "大米" + i);
            news.add(copy);
        }
        LiaoningActivity ln = openFromHome();
        RecyclerView list = ln.findViewById(R.id.xrcv);
        waitFor("page 1", () -> count(ln) == 20);
        restAtTheEnd(list);
        waitFor("page 2 appended", () -> count(ln) == 24 && items(ln).endsWith("大米20|大米21|"));
        restAtTheEnd(list);
        // Page 3 is empty, so the end toast shows and the count stays at 24.
        waitFor("the end", () -> "没有更多产品".equals(toast()));
        assertEquals(24, count(ln));
        // The end leaves the list in view, and a later load-more asks for the same page 3 again.
        assertFalse(ln.findViewById(R.id.tv_no_data).isShown());
        // 17 more copies make 41 items. Page 3 again covers items 41 to 60, so only the last copy
        // arrives: count 25, right after the 21st copy.
        for (int i = 22; i <= 38; i++) {
            JsonObject copy = rice.deepCopy();
            copy.addProperty("NewsId", "9" + i);
            copy.addProperty("NewsTitle", "大米" + i);
            news.add(copy);
        }
        restAtTheEnd(list);
        waitFor("page 3 appended", () -> count(ln) == 25 && items(ln).endsWith("大米21|大米38|"));

        // Drops the last copy, then refreshes from the top. Page 1 comes back with 20 items
        // starting with the three seeded products.
        news.remove(news.size() - 1);
        pullDown(list);
        waitFor("page 1 again", () -> count(ln) == 20);
        assertTrue(items(ln).startsWith("盘锦大米|丹东草莓|铁岭榛子|大米1|"));
    }

    @Test
    public void detailWithoutShopLinkOrMarketPriceHidesThemAndAnUnknownItemShowsNoData() {
        // Entry 48, opened below by its id, loses its shop link and gets a zero market price, so
        // both the market price and the buy button stay hidden.
        JsonObject hazel = server.data().getAsJsonArray("news").get(48).getAsJsonObject();
        hazel.remove("shopurl");
        hazel.getAsJsonObject("shop").addProperty("mkt_price", "0.00");
        Intent intent = new Intent().putExtra(LiaoningDetailActivity.NEWS_ID, "1049")
                .putExtra(LiaoningDetailActivity.CATEGORY, "商城");
        LiaoningDetailActivity detail = launch(LiaoningDetailActivity.class, intent);
        waitFor("the hazelnuts", () -> text(detail).contains("铁岭榛子|益农商城价格76.00起|"));
        assertFalse(detail.findViewById(R.id.tv_market_price).isShown());
        assertFalse(detail.findViewById(R.id.btn_buy).isShown());

        // putExtra replaces the id in the same intent. An unknown id leaves the no-data view
        // shown.
        LiaoningDetailActivity unknown = launch(LiaoningDetailActivity.class, intent.putExtra(LiaoningDetailActivity.NEWS_ID, "999"));
        waitFor("no data", () -> unknown.findViewById(R.id.tv_no_data).isShown());
    }

    @Test
    public void detailOfAnItemWithoutShopDataShowsItsTextWithoutPrices() {
        // Without shop data the body still loads into the web view and the title shows. The price
        // is hidden and the reload frame stays out of view.
        server.data().getAsJsonArray("news").get(48).getAsJsonObject().remove("shop");
        Intent intent = new Intent().putExtra(LiaoningDetailActivity.NEWS_ID, "1049")
                .putExtra(LiaoningDetailActivity.CATEGORY, "商城");
        LiaoningDetailActivity detail = launch(LiaoningDetailActivity.class, intent);
        WebView wv = detail.findViewById(R.id.wv_content);
        waitFor("the hazelnuts", () -> shadowOf(wv).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("铁岭榛子，详情请咨询当地农业部门。"));
        assertEquals("铁岭榛子|", text(detail.findViewById(R.id.tv_title)));
        assertFalse(detail.findViewById(R.id.tv_yn_price).isShown());
        assertFalse(detail.findViewById(R.id.frame_reload).isShown());

        // The same item opened inside the home screen, as its detail page.
        MainActivity main = launch(MainActivity.class, new Intent());
        // Posting the event on the default bus makes the home screen put the detail fragment in
        // its container. The same checks then run on that fragment's view.
        EventBus.getDefault().post(new LiaoningDetailFragmentEvent("1049", "商城"));
        waitFor("the detail page", () -> main.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof LiaoningDetailFragment);
        View page = main.getSupportFragmentManager().findFragmentById(R.id.fl).getView();
        WebView body = page.findViewById(R.id.wv_content);
        waitFor("its text", () -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("铁岭榛子，详情请咨询当地农业部门。"));
        assertFalse(page.findViewById(R.id.tv_yn_price).isShown());
    }

    /** The message of the app's own toast (MyToast shows a view of its own). */
    static String toast() {
        // Robolectric's latest toast, or null if none has shown. The message is read from the view
        // tagged "text" in the toast's own layout, and a later toast replaces an earlier one, so
        // callers poll.
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewWithTag("text")).getText().toString();
    }

    /** The list comes to rest with its last row in view, as after scrolling to the end. */
    private static void restAtTheEnd(RecyclerView rv) {
        // Scrolls to the last adapter position and lays the list out at 800 so the end is in view.
        // It then reports the idle scroll state directly, as a fling would end.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        layOut(rv, 800);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Back at the top, a finger pulls the list down. */
    private static void pullDown(RecyclerView rv) {
        // From the top, sends a down event 10 px below the top edge, a move 100 dp lower (100
        // times density, e.g. 150 px at density 1.5) and an up there. The events are 100 ms apart,
        // all at x 100.
        rv.scrollToPosition(0);
        layOut(rv, 800);
        float y = 100 * rv.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 10 + y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 10 + y, 0));
    }
}
