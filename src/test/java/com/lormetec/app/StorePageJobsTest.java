/*
 * Opens a product detail screen directly, with the extras its list screen would send. It checks
 * that the buy button leads to the store screen on the product's mobile page, or is hidden when
 * the server has no shop link. It also checks that the bill-pay tile opens a web page whose back
 * key walks its history before closing.
 */
package com.lormetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lormetec.app.activity.BaseWebViewActivity;
import com.lormetec.app.activity.LiaoningDetailActivity;
import com.lormetec.app.activity.MainActivity;
import com.lormetec.app.activity.StoreActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The store page from a Liaoning item's buy button, and the bill-pay tile's page. */
public class StorePageJobsTest extends AppTestBase {

    /** The detail screen as LiaoningActivity opens it for a tapped product. */
    static Activity detail(String newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiaoningDetailActivity.class)
                .putExtra(LiaoningDetailActivity.CATEGORY, "商城").putExtra(LiaoningDetailActivity.NEWS_ID, newsId);
        Activity detail = launch(LiaoningDetailActivity.class, intent);
        // Waits for the price label, so the item's details are on screen when detail returns.
        waitFor("the item", () -> text(detail).contains("益农商城价格"));
        return detail;
    }

    @Test
    public void buyOnALiaoningItemOpensTheStoreOnItsMobilePage() {
        Activity detail = detail("1047");
        assertTrue(text(detail).contains("盘锦大米"));
        detail.findViewById(R.id.btn_buy).performClick();
        StoreActivity store = next(StoreActivity.class);
        // The buy button must load the product's own item page, not the store's home.
        assertEquals("http://shop.example/wap/item.html?item_id=201", shadowOf(store.wv).getLastLoadedUrl());
        assertTrue(text(store).contains("益农商城"));
    }

    @Test
    public void anItemWithoutAShopLinkHasNoBuyButton() {
        // Removes shopurl from item 1048 in the server's data before the screen asks for it.
        server.data().getAsJsonArray("news").forEach(a -> {
            if ("1048".equals(a.getAsJsonObject().get("NewsId").getAsString())) {
                a.getAsJsonObject().remove("shopurl");
            }
        });
        Activity detail = detail("1048");
        assertEquals(View.GONE, detail.findViewById(R.id.btn_buy).getVisibility());
    }

    @Test
    public void billPayTileOpensTheBillListPageWhoseBackWalksItsHistory() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity main = launch(MainActivity.class, launch);
        main.findViewById(R.id.iv_pay).performClick();
        BaseWebViewActivity page = next(BaseWebViewActivity.class);
        assertEquals("http://shop.example/wap/bill-list.html", shadowOf(page.wv).getLastLoadedUrl());
        assertTrue(text(page).contains("便民缴费"));

        // The starting page and one followed link are pushed as history. The first back returns to
        // the starting page and keeps the screen open; the second back closes it.
        shadowOf(page.wv).pushEntryToHistory(page.mUrl);
        shadowOf(page.wv).pushEntryToHistory("http://shop.example/wap/bill-pay.html?type=water");
        page.onBackPressed();
        assertEquals(page.mUrl, page.wv.getUrl());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
