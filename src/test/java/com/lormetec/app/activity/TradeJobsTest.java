/*
 * Robolectric tests drive the trade market as a user would: the list screen, the same market as a
 * fragment of the main screen, the post detail, the publish form and its success screen. The
 * helpers tap views, open the area and category popups and answer dialogs. They read results from
 * the rows on screen or from private fields reached by reflection. Each test changes the shared
 * server's "trades" data to shape the pages it expects. Loads finish later, so each action is
 * followed by a waitFor on the state that should come next. titles() sees only rows that are laid
 * out, so the 1400dp height keeps every list checked here on screen.
 */
package com.lormetec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lormetec.app.AppTestBase;
import com.lormetec.app.BuildConfig;
import com.lormetec.app.R;
import com.lormetec.app.event.TradeEvent;
import com.lormetec.app.model.BaseModel.Trade;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import cn.pedant.SweetAlert.SweetAlertDialog;

import stubserver.XynServer;

/** Browse, read and publish supply and demand posts, against the server stand-in. */
@Config(qualifiers = "h1400dp")
public class TradeJobsTest extends AppTestBase {

    /** The trade list as a person opens it: the launcher, then the home tile. */
    private static TradeActivity openFromHome() {
        // Starting from the launcher intent, not the activity class, tests the same entry path the
        // home screen uses.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        launch(MainActivity.class, launch).findViewById(R.id.iv_trade).performClick();
        TradeActivity trade = next(TradeActivity.class);
        // Sizes above 1 mean real entries beyond the leading 全部地区 and 全部 items, which the retry
        // test shows sit first in each list.
        waitFor("the list, cities and categories", () -> !titles(trade).isEmpty()
                && trade.mCityList.size() > 1 && trade.mParentList.size() > 1);
        return trade;
    }

    /** The titles of the rows on screen, top to bottom. */
    private static List<String> titles(Activity a) {
        return titles((RecyclerView) a.findViewById(R.id.xrcv));
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Child views without a tv_title are skipped, so only post rows are counted.
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null) l.add(t.getText().toString());
        }
        return l;
    }

    private static void waitForTitles(Activity a, String... expected) {
        // The order must match exactly, and an empty expected list waits for a list with no rows.
        waitFor("rows " + Arrays.toString(expected), () -> titles(a).equals(Arrays.asList(expected)));
    }

    /** Taps the row that shows the label, as a finger does (down and up on the row). */
    private static void tapRow(RecyclerView rv, String label) {
        // Waiting first matters because the row may not be bound yet after a filter or popup
        // change.
        waitFor("a row " + label, () -> row(rv, label) != null);
        View c = row(rv, label);
        // A tap at the centre of the row's bounds, given in the list's coordinates, lets the
        // RecyclerView itself find which child was hit.
        float x = (c.getLeft() + c.getRight()) / 2f, y = (c.getTop() + c.getBottom()) / 2f;
        touch(rv, MotionEvent.ACTION_DOWN, x, y);
        touch(rv, MotionEvent.ACTION_UP, x, y);
        // Its condition holds at once, so the call adds no check of its own.
        waitFor("the tap", () -> true);
    }

    private static View row(RecyclerView rv, String label) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            // text() output is split on "|" and only a whole segment counts. So 化肥 does not match
            // a row titled 求购复合肥20吨, although it is a substring.
            if (Arrays.asList(text(rv.getChildAt(i)).split("\\|")).contains(label)) return rv.getChildAt(i);
        }
        return null;
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so the pair reads as an instant tap at that point.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static RecyclerView popupList(TradeActivity trade, int button, int list) {
        trade.findViewById(button).performClick();
        waitFor("the popup", () -> true);
        // Any button other than btn_area is read as the category button, and its popup content is
        // searched.
        return (button == R.id.btn_area ? trade.mAreaPopupWindow : trade.mCatePopupWindow).getContentView().findViewById(list);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText() {
        Dialog d = dialog();
        // A SweetAlertDialog keeps its message in its content text, and other dialogs are read
        // from the whole window's text.
        return d instanceof SweetAlertDialog ? ((SweetAlertDialog) d).getContentText() : text(d.getWindow().getDecorView());
    }

    /** Picks a row of the form's list dialog (city, category). */
    private static void pickInDialog(TradePostActivity post, int opener, String label) {
        post.findViewById(opener).performClick();
        // The list dialog the opener shows holds a common_rcv list, and a real tap picks the row.
        tapRow(dialog().findViewById(R.id.common_rcv), label);
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static int itemCount(TradeActivity trade) {
        return trade.mXRcv.getAdapter().getItemCount() - 2; // less the stand-in's refresh header and load-more footer
    }

    private static JsonObject trade(String id, String title) {
        // deepCopy keeps the copy apart from trade 0, so changing id and title leaves the original
        // post as it was.
        JsonObject t = server.data().getAsJsonArray("trades").get(0).getAsJsonObject().deepCopy();
        t.addProperty("id", id);
        t.addProperty("title", title);
        return t;
    }

    private static boolean loaded(TradePostActivity post, String list) throws Exception {
        // getDeclaredField finds only fields declared on TradePostActivity itself, and the list is
        // read without calling into the activity.
        Field f = TradePostActivity.class.getDeclaredField(list);
        f.setAccessible(true);
        return !((List<?>) f.get(post)).isEmpty();
    }

    /** Fills every field of the publish form correctly except the code; the category is 农资/化肥 in 鞍山市. */
    private static void fillForm(TradePostActivity post, String title, String tel) {
        // The city and category pickers need these lists, so filling the form before they load
        // would find no rows to pick.
        waitFor("the form's cities and categories", () -> loaded(post, "mCityList") && loaded(post, "mCateList"));
        post.findViewById(R.id.rb_buy).performClick();
        type(post, R.id.et_post_title, title);
        type(post, R.id.et_post_price, "1200元/吨");
        type(post, R.id.et_post_describe, "长期收购尿素和复合肥，量大从优，欢迎厂家联系。");
        type(post, R.id.et_post_contacts, "赵先生");
        type(post, R.id.et_post_tel, tel);
        pickInDialog(post, R.id.tv_post_city, "鞍山市");
        pickInDialog(post, R.id.tv_info_main_cate, "农资");
        pickInDialog(post, R.id.tv_info_sub_cate, "化肥");
        post.findViewById(R.id.tv_post_validity).performClick();
        ((ListView) dialog().findViewById(R.id.common_lv)).performItemClick(null, 1, 1);
    }

    @Test
    public void browsePostsBySellOrBuyAreaCategoryAndKeyword() {
        TradeActivity trade = openFromHome();
        // By default only sell posts show, 5 of them in server order.
        waitForTitles(trade, "出售新鲜大白菜5000斤", "大量苹果出售", "盘锦大米批发", "二手拖拉机转让", "丹东草莓产地直销");

        trade.findViewById(R.id.trade_index_rb_want).performClick();
        // The buy tab shows the 3 buy posts, and the area and category tests below run on this
        // tab.
        waitForTitles(trade, "求购玉米种子", "求购复合肥20吨", "收购土豆");

        tapRow(popupList(trade, R.id.btn_area, R.id.rcv_area), "大连市");
        // Only one buy post is in 大连市, and the area button now shows the picked city.
        waitForTitles(trade, "收购土豆");
        assertEquals("大连市", trade.mBtnArea.getText().toString());

        // A category with no posts here: the list empties and says so.
        RecyclerView parents = popupList(trade, R.id.btn_category, R.id.rcv_parent);
        tapRow(parents, "农资");
        tapRow(trade.mCatePopupWindow.getContentView().findViewById(R.id.rcv_category), "种子");
        // tv_no_data must be visible as well, so an empty list that is still loading does not
        // pass.
        waitFor("no data", () -> titles(trade).isEmpty() && trade.findViewById(R.id.tv_no_data).isShown());
        tapRow(popupList(trade, R.id.btn_category, R.id.rcv_parent), "农产品");
        tapRow(trade.mCatePopupWindow.getContentView().findViewById(R.id.rcv_category), "蔬菜");
        waitForTitles(trade, "收购土豆");
        assertFalse(trade.findViewById(R.id.tv_no_data).isShown());
        assertEquals("蔬菜", trade.mBtnCategory.getText().toString());
        // Picking 全部 as the parent clears the category but keeps 大连市, so one row remains.
        tapRow(popupList(trade, R.id.btn_category, R.id.rcv_parent), "全部");
        waitForTitles(trade, "收购土豆");
        tapRow(popupList(trade, R.id.btn_area, R.id.rcv_area), "全部地区");
        waitForTitles(trade, "求购玉米种子", "求购复合肥20吨", "收购土豆");

        // An empty keyword gets the screen's own answer and no request.
        type(trade, R.id.trade_et_search, "  ");
        trade.mBtnSearch.performClick();
        // The warning comes at once, with no wait, because the check happens before any request.
        assertTrue(dialogText().contains("搜索的内容不能为空"));
        type(trade, R.id.trade_et_search, "复合肥");
        trade.mBtnSearch.performClick();
        waitForTitles(trade, "求购复合肥20吨");
        type(trade, R.id.trade_et_search, "拖拉机");
        trade.mBtnSearch.performClick();
        // No buy post matches 拖拉机; the sell post 二手拖拉机转让 stays out because the buy tab is still
        // selected.
        waitForTitles(trade);
        assertTrue(trade.findViewById(R.id.tv_no_data).isShown());
    }

    /** Scrolls to the end of the list and drags it up, which asks for the next page. */
    private static void dragAtTheEnd(RecyclerView rv) {
        // Scrolling to the last adapter item brings the footer into view first.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor("the end of the list", () -> true);
        long t = SystemClock.uptimeMillis();
        // An upward drag of 200 px, from y 600 to 400 over 400 ms, past the end of the list.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** The titles of every row that the list holds, in order, on screen or not. */
    private static List<String> listed(Object market) throws Exception {
        // The runtime class is used, so one helper serves TradeActivity and the fragment. Each
        // must declare mTradeList itself.
        Field f = market.getClass().getDeclaredField("mTradeList");
        f.setAccessible(true);
        List<String> l = new ArrayList<>();
        for (Object t : (List<?>) f.get(market)) l.add(((Trade) t).getTitle());
        return l;
    }

    /** 21 more sell posts like 501 (沈阳市), titled 白菜第1批 to 白菜第21批. */
    private static void addCabbageLots() {
        JsonArray trades = server.data().getAsJsonArray("trades");
        for (int i = 1; i <= 21; i++) {
            // Ids 601 to 621 do not overlap the base posts, and each copy keeps post 0's sell
            // type, city and category.
            trades.add(trade(String.valueOf(600 + i), "白菜第" + i + "批"));
        }
    }

    /** The market fragment, as the main screen shows it on a TradeEvent. */
    private static Fragment marketFragment() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        MainActivity main = launch(MainActivity.class, launch);
        // Posting the event is what swaps the market fragment into R.id.fl.
        EventBus.getDefault().post(new TradeEvent());
        waitFor("the fragment", () -> main.getSupportFragmentManager().findFragmentById(R.id.fl).getView() != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.fl);
    }

    private static int page(TradeActivity trade) throws Exception {
        // The page index is private, so reflection reads it to tell that the empty page 3 was
        // really asked for.
        Field f = TradeActivity.class.getDeclaredField("mCurPage");
        f.setAccessible(true);
        return f.getInt(trade);
    }

    @Test
    public void loadMoreAddsPagesToTheEndANewFilterOrSearchStartsAtPageOneAndPullingDownRefreshes() throws Exception {
        addCabbageLots();
        TradeActivity trade = launch(TradeActivity.class, new Intent());
        // 5 sell posts plus 21 lots make 26, and the first page holds 20 of them.
        waitFor("page 1", () -> itemCount(trade) == 20);
        RecyclerView rv = trade.mXRcv;
        dragAtTheEnd(rv);
        // Page 2 adds the other 6 to the end: 20 + 6 = 26.
        waitFor("page 2 added", () -> itemCount(trade) == 26);
        // Past the last page the list stays as it is.
        dragAtTheEnd(rv);
        // Waiting for both the page number and the end of the loading text makes sure the empty
        // reply has been handled before the count is checked.
        waitFor("the empty page 3", () -> page(trade) == 3 && !text(rv).contains("正在加载"));
        assertEquals(26, itemCount(trade));

        // 23 sell posts in 沈阳市: an area picked after a load-more shows its page 1, and so does a search.
        tapRow(popupList(trade, R.id.btn_area, R.id.rcv_area), "沈阳市");
        waitFor("page 1 of 沈阳市", () -> itemCount(trade) == 20);
        dragAtTheEnd(rv);
        // 23 in 沈阳市 are 21 lots plus 2 base sell posts, so page 2 adds 3.
        waitFor("page 2 of 沈阳市", () -> itemCount(trade) == 23);
        type(trade, R.id.trade_et_search, "白菜");
        trade.mBtnSearch.performClick();
        // The first row must be the base cabbage post, which proves the search reset to page 1 and
        // did not append.
        waitFor("page 1 of the search", () -> itemCount(trade) == 20 && titles(trade).get(0).equals("出售新鲜大白菜5000斤"));
        // A blank search changes nothing; the next page is the search's: 22 rows, each once, all matching.
        type(trade, R.id.trade_et_search, " ");
        trade.mBtnSearch.performClick();
        // Closes the blank-keyword warning. The 22 matches below show 白菜 is still the search in
        // effect.
        dialog().dismiss();
        dragAtTheEnd(rv);
        waitFor("page 2 of the search", () -> listed(trade).size() > 20);
        List<String> found = listed(trade);
        assertEquals(22, found.size());
        assertEquals(22, new HashSet<>(found).size());
        // 22 = the base cabbage post + 21 lots, and the HashSet check shows no page was loaded
        // twice.
        for (String title : found) assertTrue(title, title.contains("白菜"));

        JsonArray fresh = new JsonArray();
        // The new post goes first in the data, so it leads page 1 after the refresh.
        fresh.add(trade("700", "新到的土豆"));
        fresh.addAll(server.data().getAsJsonArray("trades"));
        server.data().add("trades", fresh);
        rv.scrollToPosition(0);
        waitFor("the top", () -> true);
        touch(rv, MotionEvent.ACTION_DOWN, 100, 50);
        // Down near the top, then up 400 px lower, with no move events in between.
        touch(rv, MotionEvent.ACTION_UP, 100, 450);
        waitFor("page 1 again", () -> itemCount(trade) == 20 && titles(trade).get(0).equals("新到的土豆"));
        // The pull ended the search: the next page is the plain list's.
        dragAtTheEnd(rv);
        // The area 沈阳市 stays picked, and its sell posts are now 24 with the new one, so page 2
        // adds 4.
        waitFor("page 2 of the plain list", () -> itemCount(trade) == 24);
    }

    @Test
    public void aRetryAfterAFailedLoadListsEachCityAndCategoryOnceEvenInAPopupOpenedBeforeThem() throws Exception {
        int port = server.port();
        // With the server down, the first loads of cities, categories and list all fail.
        server.stop();
        TradeActivity trade;
        try {
            trade = launch(TradeActivity.class, new Intent());
            waitFor("the reload offer", () -> trade.findViewById(R.id.frame_reload).isShown());
            // Opening the category popup before any categories have loaded is what later risks
            // listing them twice.
            popupList(trade, R.id.btn_category, R.id.rcv_parent);
            trade.mCatePopupWindow.dismiss();
        } finally {
            // The server is restarted in finally, even if the steps above throw, and on the same
            // port, so the screen's retries reach it.
            server = XynServer.start(port);
        }
        // Cities and categories come, the list fails again; a second retry brings the list.
        JsonElement trades = server.data().remove("trades");
        trade.findViewById(R.id.frame_reload).performClick();
        waitFor("the reload offer again", () -> trade.mParentList.size() > 1 && trade.mCityList.size() > 1
                && trade.findViewById(R.id.frame_reload).isShown());
        server.data().add("trades", trades);
        trade.findViewById(R.id.frame_reload).performClick();
        waitFor("the list", () -> !titles(trade).isEmpty());
        // Exactly one 全部 and three parents after two retries and an early popup, so nothing was
        // added twice.
        assertEquals(Arrays.asList("全部", "农产品", "农资", "农机"), trade.mParentList);
        assertEquals(15, trade.mCityList.size());
        assertEquals("全部地区", trade.mCityList.get(0).getRegionName());
        assertEquals("沈阳市", trade.mCityList.get(1).getRegionName());
        tapRow(popupList(trade, R.id.btn_category, R.id.rcv_parent), "农资");
        RecyclerView children = trade.mCatePopupWindow.getContentView().findViewById(R.id.rcv_category);
        // 农资 has 2 subcategories, each listed once.
        assertEquals(2, children.getAdapter().getItemCount());
        tapRow(children, "化肥");
        // No sell post is filed under 农资/化肥, so the list empties.
        waitForTitles(trade);
        tapRow(popupList(trade, R.id.btn_category, R.id.rcv_parent), "农产品");
        tapRow(trade.mCatePopupWindow.getContentView().findViewById(R.id.rcv_category), "蔬菜");
        waitForTitles(trade, "出售新鲜大白菜5000斤");
    }

    @Test
    public void theMarketAsAFragmentOfTheMainScreenListsSearchesAndSwitchesToBuyPosts() {
        Fragment f = marketFragment();
        RecyclerView rv = f.getView().findViewById(R.id.xrcv);
        List<String> sell = Arrays.asList("出售新鲜大白菜5000斤", "大量苹果出售", "盘锦大米批发", "二手拖拉机转让", "丹东草莓产地直销");
        // The fragment starts on sell posts in the same order as the activity.
        waitFor("the sell posts", () -> titles(rv).equals(sell));
        ((EditText) f.getView().findViewById(R.id.trade_et_search)).setText("苹果");
        f.getView().findViewById(R.id.btn_search).performClick();
        waitFor("the search", () -> titles(rv).equals(Arrays.asList("大量苹果出售")));
        f.getView().findViewById(R.id.trade_index_rb_want).performClick();
        waitFor("the buy posts", () -> titles(rv).equals(Arrays.asList("求购玉米种子", "求购复合肥20吨", "收购土豆")));
        // Switching to buy posts clears the search box as well as the search.
        assertEquals("", ((EditText) f.getView().findViewById(R.id.trade_et_search)).getText().toString());
    }

    @Test
    public void theMarketFragmentsPageButtonsPageTheSearchWhichStartsAtPageOne() throws Exception {
        addCabbageLots();
        Fragment f = marketFragment();
        // 26 sell posts make the first page 20.
        waitFor("page 1", () -> listed(f).size() == 20);
        nextPage(f);
        // Unlike the activity, the fragment's list holds only the current page: 6, not 26.
        waitFor("page 2", () -> listed(f).size() == 6);
        ((EditText) f.getView().findViewById(R.id.trade_et_search)).setText("白菜");
        f.getView().findViewById(R.id.btn_search).performClick();
        waitFor("page 1 of the search", () -> listed(f).size() == 20 && listed(f).get(0).equals("出售新鲜大白菜5000斤"));
        nextPage(f);
        waitFor("page 2 of the search", () -> listed(f).size() != 20);
        // 22 matches leave 2 for page 2, and the last two lots are listed in data order.
        assertEquals(Arrays.asList("白菜第20批", "白菜第21批"), listed(f));
    }

    /** Scrolls to the page buttons below the list and taps 下一页. */
    private static void nextPage(Fragment market) {
        RecyclerView rv = market.getView().findViewById(R.id.xrcv);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // The buttons sit below the rows, so they exist only after scrolling to the end.
        waitFor("the page buttons", () -> rv.findViewById(R.id.tv_next_page) != null && rv.findViewById(R.id.tv_next_page).isShown());
        rv.findViewById(R.id.tv_next_page).performClick();
    }

    @Test
    public void readPostsFromTheListWithOrWithoutPicturesAndOneThatIsGone() {
        TradeActivity trade = launch(TradeActivity.class, new Intent());
        waitForTitles(trade, "出售新鲜大白菜5000斤", "大量苹果出售", "盘锦大米批发", "二手拖拉机转让", "丹东草莓产地直销");
        // A plain click on the row view is used here instead of tapRow's touch events.
        row(trade.mXRcv, "出售新鲜大白菜5000斤").performClick();
        TradeDetailActivity detail = next(TradeDetailActivity.class);
        waitFor("the post", () -> text(detail).contains("出售新鲜大白菜5000斤"));
        for (String s : new String[]{"出售新鲜大白菜5000斤，质量保证，欢迎来电咨询洽谈。", "0.6元/斤", "张先生", "13900000001",
                "2024-05-18", "沈阳市", "蔬菜"}) {
            // The "|" on both sides make each value match a whole field of the page text.
            assertTrue(s, text(detail).contains("|" + s + "|"));
        }
        // The first post has two pictures, each added to trade_detail_img as an ImageView.
        assertEquals(2, pictures(detail));

        row(trade.mXRcv, "二手拖拉机转让").performClick();
        TradeDetailActivity plain = next(TradeDetailActivity.class);
        waitFor("the post", () -> text(plain).contains("二手拖拉机转让"));
        assertEquals(0, pictures(plain));

        // Taken down after the list was shown: the page says there is nothing.
        server.data().getAsJsonArray("trades").remove(1);
        row(trade.mXRcv, "大量苹果出售").performClick();
        TradeDetailActivity gone = next(TradeDetailActivity.class);
        waitFor("the no-data state", () -> gone.findViewById(R.id.tv_no_data).isShown());
        assertFalse(text(gone).contains("大量苹果出售"));
    }

    private static int pictures(Activity detail) {
        LinearLayout l = detail.findViewById(R.id.trade_detail_img);
        int n = 0;
        for (int i = 0; i < l.getChildCount(); i++) {
            // Only ImageView children count, so other views in the layout do not add to the total.
            if (l.getChildAt(i) instanceof ImageView) n++;
        }
        return n;
    }

    /** What the success screen's QR code says. */
    private static String qr(Activity succ) throws Exception {
        Bitmap b = ((BitmapDrawable) ((ImageView) succ.findViewById(R.id.trade_public_succ_qrcode)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // getPixels fills px row by row with the bitmap's width as stride, the layout
        // RGBLuminanceSource expects.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // HybridBinarizer turns the pixels to black and white, and decode throws if no QR code is
        // found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    private static JsonObject newest() {
        // Reads post 0 of the data, which the publish tests treat as the newest post.
        return server.data().getAsJsonArray("trades").get(0).getAsJsonObject();
    }

    private static void answerPermission(TradePostActivity post, int result) {
        ShadowActivity.PermissionsRequest req = shadowOf(post).getLastRequestedPermission();
        if (result == PackageManager.PERMISSION_GRANTED) {
            // The grant goes into the shadow application only for GRANTED, so a later permission
            // check agrees with the answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
        }
        int[] results = new int[req.requestedPermissions.length];
        Arrays.fill(results, result);
        // The callback is called directly, with the request's own code and every result set to the
        // same value.
        post.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
    }

    @Test
    public void publishAPostWithAPhotoThenItsQrCodeAndItsPlaceInTheList() throws Exception {
        TradeActivity trade = openFromHome();
        trade.mBtnPublish.performClick();
        TradePostActivity post = next(TradePostActivity.class);
        fillForm(post, "求购尿素50吨", "13900000099");
        post.findViewById(R.id.btn_getvercode).performClick();
        waitFor("the code", () -> server.lastSmsCode("13900000099") != null);
        // The code the server recorded for this number is typed back, so the form passes its code
        // check.
        type(post, R.id.et_post_vercode_input, server.lastSmsCode("13900000099"));

        // The photo: the camera and storage permissions are granted, then a picture from the gallery.
        post.findViewById(R.id.iv_upload).performClick();
        answerPermission(post, PackageManager.PERMISSION_GRANTED);
        dialog().findViewById(R.id.pcd_but_changeimg).performClick();
        // Using the started intent lets receiveResult match the request that picked the image.
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "field.png");
        // A 64x48 RGB PNG is written to the cache so the returned URI points to a real image file.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(((ImageView) post.findViewById(R.id.iv_upload)).getDrawable() instanceof BitmapDrawable);

        post.findViewById(R.id.btn_post).performClick();
        waitFor("the post", post::isFinishing);
        TradePostSuccActivity succ = next(TradePostSuccActivity.class);
        assertEquals("求购尿素50吨", newest().get("title").getAsString());
        String id = newest().get("id").getAsString();
        // The QR code holds the post's page address built from its new id.
        assertEquals("http://wap.trade.example/supplyImg/" + id, qr(succ));
        assertEquals("http://img.example/trade/" + id + ".png", newest().get("ImgUrl").getAsString());

        // Back in the list, the post shows under its type, city and category.
        trade.findViewById(R.id.trade_index_rb_want).performClick();
        tapRow(popupList(trade, R.id.btn_area, R.id.rcv_area), "鞍山市");
        tapRow(popupList(trade, R.id.btn_category, R.id.rcv_parent), "农资");
        tapRow(trade.mCatePopupWindow.getContentView().findViewById(R.id.rcv_category), "化肥");
        // The new post comes before the older matching buy post.
        waitForTitles(trade, "求购尿素50吨", "求购复合肥20吨");
        row(trade.mXRcv, "求购尿素50吨").performClick();
        TradeDetailActivity detail = next(TradeDetailActivity.class);
        waitFor("the new post", () -> text(detail).contains("|赵先生|"));
        assertEquals(1, pictures(detail));
    }

    @Test
    public void theFormsChecksThenAPostWithoutAPhotoSendsNoImage() throws Exception {
        TradePostActivity post = launch(TradePostActivity.class, new Intent());
        post.findViewById(R.id.btn_post).performClick();
        // All seven missing fields come in one dialog, joined by newlines. Price and validity are
        // not among them.
        assertEquals("标题必须填写！\n描述必须填写！\n信息类别必须填写！\n所在城市必须填写！\n联系人必须填写！\n手机号必须填写！\n验证码必须填写！",
                dialogText());

        type(post, R.id.et_post_tel, "1390000");
        post.findViewById(R.id.btn_getvercode).performClick();
        assertTrue(dialogText().contains("请输入正确的手机号！"));
        // A 7-digit number is refused before any request, so no code is recorded for it.
        assertNull(server.lastSmsCode("1390000"));
        post.findViewById(R.id.iv_upload).performClick();
        answerPermission(post, PackageManager.PERMISSION_DENIED);
        // A denied permission gives a toast, not the photo dialog.
        assertEquals("请打开相机权限", ShadowToast.getTextOfLatestToast());

        fillForm(post, "求购有机肥", "13900000088");
        type(post, R.id.et_post_describe, "有机肥要得急");
        type(post, R.id.et_post_vercode_input, "123456");
        post.findViewById(R.id.btn_post).performClick();
        // 有机肥要得急 is 6 characters, under 15, and 123456 fails because no code was sent yet.
        assertEquals("描述应为15到400字！\n验证码填写错误！", dialogText());

        type(post, R.id.et_post_describe, "求购腐熟有机肥三十吨，要求无异味，送货到村。");
        post.findViewById(R.id.btn_getvercode).performClick();
        waitFor("the code", () -> server.lastSmsCode("13900000088") != null);
        String code = server.lastSmsCode("13900000088");
        // Whatever the real code is, the one typed differs from it: 000001 if it is 000000, else
        // 000000.
        type(post, R.id.et_post_vercode_input, code.equals("000000") ? "000001" : "000000");
        post.findViewById(R.id.btn_post).performClick();
        assertEquals("验证码填写错误！", dialogText());
        // Still the 8 base posts, so no refused submit saved anything.
        assertEquals(8, server.data().getAsJsonArray("trades").size());

        type(post, R.id.et_post_vercode_input, code);
        post.findViewById(R.id.btn_post).performClick();
        waitFor("the post", post::isFinishing);
        TradePostSuccActivity succ = next(TradePostSuccActivity.class);
        assertEquals("求购有机肥", newest().get("title").getAsString());
        // With no photo the saved post has an empty ImgUrl.
        assertEquals("", newest().get("ImgUrl").getAsString());
        assertEquals("http://wap.trade.example/supplyImg/" + newest().get("id").getAsString(), qr(succ));
    }
}
