/*
 * Tests the hotline screen reached from the home tile: its price list, region switch, service
 * records, market analyses, experts, and the list screens behind the "more" links. openFromHome
 * launches the main screen with the package's launch intent, clicks the tile and waits until the
 * hotline's scroll container shows. shown, prices and row read what a person would see; shown and
 * row pass RecyclerViews through layOut at 4000 first so that rows exist as children. prices binds
 * fresh view holders rather than reading children, because a timer scrolls that list. find walks a
 * view tree depth-first and is used to reach the region dialog's list.
 */
package com.lormetec.app;

import static com.lormetec.app.OffPovertyJobsTest.layOut;
import static com.lormetec.app.OffPovertyJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lormetec.app.activity.ExpertDetailActivity;
import com.lormetec.app.activity.ExpertListActivity;
import com.lormetec.app.activity.HotLineActivity;
import com.lormetec.app.activity.MainActivity;
import com.lormetec.app.activity.NewsDetailActivity;
import com.lormetec.app.activity.NewsListActivity;
import com.lormetec.app.activity.ServiceListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The 12316 hotline from the home tile, its sections and lists, and the experts. */
public class HotLineJobsTest extends AppTestBase {

    /**
     * The app's own launch intent starts MainActivity as the launcher would; the hotline is the
     * next activity started after the tile is clicked.
     */
    private static HotLineActivity openFromHome() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity main = launch(MainActivity.class, launch);
        main.findViewById(R.id.iv_hotline).performClick();
        HotLineActivity hotline = next(HotLineActivity.class);
        // Returns only once the scroll container is shown, so callers can read the sections
        // straight away.
        waitFor("the hotline", () -> hotline.findViewById(R.id.sv_container).isShown());
        return hotline;
    }

    /**
     * Text of one view by id, with a RecyclerView laid out first. An invisible view gives ""
     * through text().
     */
    private static String shown(Activity a, int id) {
        View v = a.findViewById(id);
        if (v instanceof RecyclerView) {
            layOut((RecyclerView) v, 4000);
        }
        return text(v);
    }

    /** The first two rows of the endless price list, bound as the list binds them (the timer scrolls it). */
    private static String prices(Activity a) {
        // Creates and binds a new holder of view type 0 for positions 0 and 1, so the result does
        // not depend on how far the list has scrolled. Each row adds name, price with any trend
        // arrow, and unit, each followed by "|".
        RecyclerView rv = a.findViewById(R.id.rcv_product);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(holder, i);
            sb.append(text(holder.itemView));
        }
        return sb.toString();
    }

    /** The row of a list that shows this text, for a tap. */
    private static View row(RecyclerView rv, String text) {
        // Lays out first. The first child whose text contains the given text wins, so if two rows
        // share that text, the upper one is returned.
        layOut(rv, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        // Fails the test when no laid-out row shows the text.
        throw new AssertionError("no row shows " + text);
    }

    /**
     * One walk through the whole screen, checking each section before and after a region switch,
     * then opening each kind of detail and "more" list.
     */
    @Test
    public void regionPricesRecordsAnalysisExpertsAndTheMoreLists() {
        HotLineActivity hotline = openFromHome();
        // The default tab's first two products: price, trend arrow and unit each. The retail tab
        // below brings other products.
        assertEquals("大白菜|0.50 ↓|元/斤|土豆|0.90 ↑|元/斤|", prices(hotline));
        hotline.findViewById(R.id.hotline_cate_retail).performClick();
        assertEquals("猪肉|13.50 ↓|元/斤|鸡蛋|4.60|元/斤|", prices(hotline));
        assertTrue(shown(hotline, R.id.ll_service).startsWith("水稻叶子发黄怎么办？|李专家|2024-05-11|玉米何时播种合适？|"));
        assertEquals("李明|研究员|省农业科学院|王芳|高级农艺师|沈阳市农技推广站|赵刚|教授|沈阳农业大学|",
                shown(hotline, R.id.ll_expert));

        // Another region: the labels change, the retail tab stays, every section follows.
        hotline.findViewById(R.id.tv_area).performClick();
        // The region picker is the latest dialog. Tapping position 1 of its list picks the second
        // region, and prices are polled because they reload from the server.
        Dialog regions = ShadowDialog.getLatestDialog();
        tap(find(regions.getWindow().getDecorView(), RecyclerView.class), 1);
        waitFor("Shenyang", () -> prices(hotline).equals("猪肉|14.85 ↓|元/斤|鸡蛋|5.06|元/斤|"));
        // The area label and the price-line label both take the chosen region's name.
        assertEquals("沈阳|", shown(hotline, R.id.tv_area));
        assertEquals("沈阳(元/公斤)|", shown(hotline, R.id.tv_line_price));
        assertTrue(shown(hotline, R.id.ll_service).startsWith("大棚黄瓜霜霉病防治|王专家|2024-05-10|生猪腹泻如何处理？|"));

        // A service record's detail dialog, an analysis article, an expert.
        ((ViewGroup) hotline.findViewById(R.id.ll_service)).getChildAt(0).performClick();
        // The first service record opens a dialog rather than a screen, so its text is read from
        // the latest dialog's window.
        String record = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(record, record.contains("服务实况详情|发病初期喷施烯酰吗啉，注意通风降湿。|"));
        ((ViewGroup) hotline.findViewById(R.id.ll_market)).getChildAt(2).performClick();
        // The third child of the market section opens an article screen, which loads its text
        // asynchronously.
        NewsDetailActivity article = next(NewsDetailActivity.class);
        waitFor("the analysis", () -> text(article).contains("生猪价格走势分析|"));
        ((ViewGroup) ((ViewGroup) hotline.findViewById(R.id.ll_expert)).getChildAt(0)).getChildAt(1).performClick();
        // The second child of the first expert row opens a profile; the text checked below names
        // the second expert listed.
        ExpertDetailActivity expert = next(ExpertDetailActivity.class);
        waitFor("the expert", () -> text(expert).contains("王芳|"));

        // The three "more" lists.
        hotline.findViewById(R.id.tv_service_more).performClick();
        ServiceListActivity services = next(ServiceListActivity.class);
        // The "more" screens load asynchronously, so their backing lists are polled for the full
        // counts: 5 records, 3 analyses and 4 experts.
        waitFor("all records", () -> services.mArrayList.size() == 5);
        assertTrue(shown(services, R.id.xrcv).contains("苹果树花期管理|"));
        hotline.findViewById(R.id.tv_market_more).performClick();
        NewsListActivity analysis = next(NewsListActivity.class);
        assertEquals("市场分析|", shown(analysis, R.id.title_txt));
        waitFor("the analyses", () -> analysis.mArrayList.size() == 3);
        hotline.findViewById(R.id.tv_expert_more).performClick();
        ExpertListActivity experts = next(ExpertListActivity.class);
        waitFor("the experts", () -> experts.mArrayList.size() == 4);
    }

    /**
     * The listener is added before the prices arrive, because their arrival starts the timer and
     * the first scroll-state change must be recorded.
     */
    @Test
    public void thePriceListScrollsItselfOnTheMainThread() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        launch(MainActivity.class, launch).findViewById(R.id.iv_hotline).performClick();
        HotLineActivity hotline = next(HotLineActivity.class);
        // Listening before the prices arrive, which start the timer.
        List<Thread> scrolls = new CopyOnWriteArrayList<>();
        ((RecyclerView) hotline.findViewById(R.id.rcv_product)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                scrolls.add(Thread.currentThread());
            }
        });
        // After the first scroll the test keeps collecting for a further second. Each recorded
        // change must have run on the main looper's thread.
        waitFor("the list scrolls", () -> !scrolls.isEmpty());
        long end = System.currentTimeMillis() + 1000;
        waitFor("a second of scrolling", () -> System.currentTimeMillis() > end);
        for (Thread t : scrolls) {
            assertEquals(Looper.getMainLooper().getThread(), t);
        }
    }

    @Test
    public void expertsListLeadsToEachExpertsProfile() {
        HotLineActivity hotline = openFromHome();
        hotline.findViewById(R.id.tv_expert_more).performClick();
        ExpertListActivity list = next(ExpertListActivity.class);
        waitFor("the experts", () -> list.mArrayList.size() == 4);
        // Rows are found by text in the list's own RecyclerView. The list activity stays alive
        // under the profile, so a second row can be clicked straight away.
        row(list.mXRcv, "孙丽").performClick();
        ExpertDetailActivity sun = next(ExpertDetailActivity.class);
        waitFor("孙丽", () -> text(sun).contains("孙丽|兽医师|省畜牧兽医局|"));
        // The achievements lose their markup; the other fields are shown as formatted text.
        assertEquals("孙丽的主要成果。|", shown(sun, R.id.tv_product));
        assertEquals("生猪疫病防治|", shown(sun, R.id.tv_goodat).replace("\n", ""));
        row(list.mXRcv, "赵刚").performClick();
        ExpertDetailActivity zhao = next(ExpertDetailActivity.class);
        waitFor("赵刚", () -> text(zhao).contains("赵刚|教授|沈阳农业大学|"));
    }

    @Test
    public void unknownExpertShowsNoDataAndARegionWithoutDataShowsEmptySections() {
        // An expert id the server does not know leaves the no-data view shown.
        ExpertDetailActivity nobody = launch(ExpertDetailActivity.class, new Intent().putExtra(ExpertDetailActivity.EXPERT_ID, "99"));
        waitFor("no data", () -> nobody.findViewById(R.id.tv_no_data).isShown());

        HotLineActivity hotline = openFromHome();
        hotline.findViewById(R.id.tv_area).performClick();
        // Position 3 of the region list is a region whose service records are empty on the server.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class), 3); // 鞍山
        assertEquals("鞍山(元/公斤)|", shown(hotline, R.id.tv_line_price));
        // The records section is polled until empty, because switching region reloads it, while
        // the market section still has content.
        waitFor("no records", () -> shown(hotline, R.id.ll_service).isEmpty());
        assertTrue(shown(hotline, R.id.ll_market).startsWith("本周蔬菜价格小幅回落|"));
    }

    @Test
    public void aPriceRowReusedForAProductWithoutPriceShowsNoPrice() {
        // Blanks the potato price on the server before the screen loads it; it is the second
        // product, at position 1.
        for (com.google.gson.JsonElement p : server.data().getAsJsonArray("prices")) {
            if (p.getAsJsonObject().get("name").getAsString().equals("土豆")) {
                p.getAsJsonObject().addProperty("price", "");
            }
        }
        HotLineActivity hotline = openFromHome();
        RecyclerView rv = hotline.findViewById(R.id.rcv_product);
        // One holder is bound to position 0 and then reused for position 1, so a price left from
        // the first binding would still show. The blank price must clear the price view while the
        // unit stays.
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(row, 0);
        assertEquals("大白菜|0.50 ↓|元/斤|", text(row.itemView));
        rv.getAdapter().bindViewHolder(row, 1);
        assertEquals("土豆||元/斤|", text(row.itemView));
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, Class<V> cls) {
        // Pre-order search: the root itself is checked first, then each child subtree in order. It
        // returns null if nothing matches.
        if (cls.isInstance(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), cls);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
