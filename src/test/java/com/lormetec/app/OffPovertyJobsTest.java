package com.lormetec.app;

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
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.lormetec.app.activity.BaseWebViewActivity;
import com.lormetec.app.activity.LiaoningActivity;
import com.lormetec.app.activity.LiaoningDetailActivity;
import com.lormetec.app.activity.MainActivity;
import com.lormetec.app.activity.NewsDetailActivity;
import com.lormetec.app.activity.NewsListActivity;
import com.lormetec.app.activity.OffPovertyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The off-poverty screen from the home tile, its three sections and where they lead. */
public class OffPovertyJobsTest extends AppTestBase {

    /** Taps the item at this adapter position, as a finger does (the screens listen to touches, not clicks). */
    public static void tap(RecyclerView rv, int position) {
        layOut(rv, 4000);
        View child = rv.findViewHolderForLayoutPosition(position).itemView;
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lays the list out 480 px wide and up to this high, so that many rows are in view. */
    public static void layOut(RecyclerView rv, int height) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
    }

    static OffPovertyActivity openFromHome() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity main = launch(MainActivity.class, launch);
        main.findViewById(R.id.iv_offpoverty).performClick();
        OffPovertyActivity off = next(OffPovertyActivity.class);
        waitFor("the sections", () -> !off.findViewById(R.id.progressBar).isShown());
        return off;
    }

    private static String shown(Activity a, int id) {
        return text(a.findViewById(id));
    }

    @Test
    public void sectionsCitiesAndWhereTheirLinksLead() {
        OffPovertyActivity off = openFromHome();
        // Policies: two pictures, then the third title alone on a text row; villages and products in picture pairs.
        assertEquals("产业扶贫政策汇编|易地搬迁扶贫政策|教育扶贫资助办法|加载更多|", shown(off, R.id.ll_fp));
        assertEquals("沈阳市康平县贫困村|大连市庄河市贫困村|朝阳市建平县贫困村|朝阳市喀左县贫困村|加载更多|", shown(off, R.id.ll_pkc));
        assertEquals("盘锦大米|丹东草莓|铁岭榛子|加载更多|", shown(off, R.id.ll_dsfp));

        // Poor villages by city: the grid starts with the whole province, then the 14 cities.
        RecyclerView cities = off.findViewById(R.id.offpoverty_index_pkc_city_gv);
        assertEquals(15, cities.getAdapter().getItemCount());
        tap(cities, 13);
        waitFor("Chaoyang's villages", () -> shown(off, R.id.ll_pkc).equals("朝阳市建平县贫困村|朝阳市喀左县贫困村|加载更多|"));

        // Another policy tab, its article, and its full list.
        off.findViewById(R.id.offpoverty_index_fpzc_rb2).performClick();
        waitFor("the news tab", () -> shown(off, R.id.ll_fp).equals("全省脱贫攻坚推进会召开|扶贫干部培训班开班|加载更多|"));
        off.findViewById(R.id.ll_fp).findViewWithTag("1040").performClick();
        NewsDetailActivity article = next(NewsDetailActivity.class);
        waitFor("the article", () -> text(article).contains("扶贫干部培训班开班"));
        off.findViewById(R.id.ll_fp).findViewById(R.id.rich_index_loadmore).performClick();
        NewsListActivity list = next(NewsListActivity.class);
        waitFor("the fpdt list", () -> text(list).contains("全省脱贫攻坚推进会召开|") && text(list).contains("扶贫干部培训班开班|"));

        // A product opens the Liaoning detail as a mall item; its "more" opens the Liaoning screen.
        off.findViewById(R.id.ll_dsfp).findViewWithTag("1048").performClick();
        LiaoningDetailActivity detail = next(LiaoningDetailActivity.class);
        waitFor("the product", () -> text(detail).contains("丹东草莓|益农商城价格39.00起|"));
        off.findViewById(R.id.ll_dsfp).findViewById(R.id.rich_index_loadmore).performClick();
        next(LiaoningActivity.class);

        // The poverty-relief web site.
        off.findViewById(R.id.btn_fpw).performClick();
        BaseWebViewActivity web = next(BaseWebViewActivity.class);
        assertEquals("http://www.lnfp.gov.cn", shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    @Test
    public void aCityWithoutPoorVillagesShowsNoDataUntilAnotherCityIsChosen() {
        OffPovertyActivity off = openFromHome();
        RecyclerView cities = off.findViewById(R.id.offpoverty_index_pkc_city_gv);
        tap(cities, 3); // 鞍山市
        waitFor("no villages", () -> off.findViewById(R.id.ll_pkc_nodata).isShown());
        assertEquals("", shown(off, R.id.ll_pkc));
        tap(cities, 0); // 辽宁省: all of them again
        waitFor("all villages", () -> shown(off, R.id.ll_pkc).startsWith("沈阳市康平县贫困村|大连市庄河市贫困村|"));
        assertFalse(off.findViewById(R.id.ll_pkc_nodata).isShown());
    }

    @Test
    public void travelTabLeadsToTravelDetailAndEmptySectionsShowNoData() {
        OffPovertyActivity off = openFromHome();
        off.findViewById(R.id.offoiverty_rg_tsly).performClick();
        waitFor("travel", () -> shown(off, R.id.ll_dsfp).equals("本溪水洞一日游|大连海滨农家乐|加载更多|"));
        off.findViewById(R.id.ll_dsfp).findViewWithTag("1051").performClick();
        LiaoningDetailActivity detail = next(LiaoningDetailActivity.class);
        assertEquals("旅游详情", ((TextView) detail.findViewById(R.id.title_txt)).getText().toString());
        waitFor("the trip", () -> text(detail).contains("大连海滨农家乐|益农旅游价格199.00起|市场价:260.00|"));

        // No articles at all: each section shows its own no-data panel and offers no "more".
        server.data().add("news", new JsonArray());
        OffPovertyActivity empty = launch(OffPovertyActivity.class, new Intent());
        waitFor("the empty sections", () -> !empty.findViewById(R.id.progressBar).isShown());
        for (int id : new int[]{R.id.ll_fp_nodata, R.id.ll_pkc_nodata, R.id.ll_dsfp_nodata}) {
            assertTrue(empty.findViewById(id).isShown());
        }
        assertEquals("", shown(empty, R.id.ll_fp) + shown(empty, R.id.ll_pkc) + shown(empty, R.id.ll_dsfp));
    }
}
