/*
 * Robolectric tests for the screens opened from the home screen's news, service and training
 * icons. They cover agricultural affairs with its category tabs, dynamic sub-tabs and
 * region-filtered photo posts; the news list fragment and activity with paging and article detail;
 * and the life-service and skill-training web tabs. They also cover the reload offers that appear
 * while the stub server is down. The private helpers find views by their shown text, tap rows with
 * real touch events, read rows by scrolling through a list, and read the URL last loaded into the
 * web fragment shown in a container. Failure tests stop the server and start a new one on the same
 * port in a finally block, so later steps can reach it again.
 */
package com.lormetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormetec.app.activity.AgriAffairsActivity;
import com.lormetec.app.activity.HotLineActivity;
import com.lormetec.app.activity.LifeServiceActivity;
import com.lormetec.app.activity.MainActivity;
import com.lormetec.app.activity.NewsDetailActivity;
import com.lormetec.app.activity.NewsListActivity;
import com.lormetec.app.activity.SkillTrainActivity;
import com.lormetec.app.activity.UserCenterActivity;
import com.lormetec.app.event.AGTrainingEvent;
import com.lormetec.app.event.XynDynamicClickEvent;
import com.lormetec.app.fragment.BaseWebFragment;
import com.lormetec.app.fragment.NewsListFragment;
import com.lormetec.app.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;


import stubserver.XynServer;

/** Agricultural affairs, news lists and articles, life services, skill training. */
public class NewsTabsJobsTest extends AppTestBase {

    /**
     * The package's launch intent is what a launcher sends, so MainActivity starts as it would
     * from the home screen.
     */
    private static Activity home() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        return launch(MainActivity.class, launch);
    }

    /**
     * Each tab title is followed by "|", e.g. tabs A and B give "A|B|", and a TabLayout with no
     * tabs gives an empty string.
     */
    private static String tabs(TabLayout tabs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            sb.append(tabs.getTabAt(i).getText()).append('|');
        }
        return sb.toString();
    }

    /**
     * Returns the visible fragment whose root view sits directly in the container, or null;
     * fragments that are hidden or live in another container are skipped.
     */
    private static Fragment shown(FragmentActivity a, int container) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView().getParent() == a.findViewById(container)) {
                return f;
            }
        }
        return null;
    }

    private static ShadowWebView web(FragmentActivity a, int container) {
        // The cast fails when the container shows no web fragment, so the URL assertions also
        // check which kind of tab is on screen.
        return shadowOf(((BaseWebFragment) shown(a, container)).wv);
    }

    /** The first shown view with exactly this text. */
    private static View find(View root, String text) {
        // A view that is not shown is skipped with all its children; the search is depth-first in
        // child order and stops at the first exact match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static void tapText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        // The matched text view often has no click listener of its own, so the tap goes to the
        // nearest ancestor that has one, such as the row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** A finger's tap on the list's row that shows the text (for lists that watch touches). */
    private static void tapRow(RecyclerView list, String text) {
        // Only rows currently laid out are searched, so the row must be on screen; otherwise the
        // AssertionError names the missing text.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, text) != null) {
                float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** What the list's rows show, scrolled through from the first to the last. */
    private static String rows(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView binds only rows in view, so each position is scrolled to first; the
            // always-true wait lets that scroll's layout happen before the row is read.
            list.scrollToPosition(i);
            waitFor("the row", () -> true);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // A row that still is not laid out adds nothing instead of failing.
            sb.append(row == null ? "" : text(row.itemView));
        }
        // Scrolling back to the top leaves the first rows laid out for the taps that follow.
        list.scrollToPosition(0);
        waitFor("the top", () -> true);
        return sb.toString();
    }

    /** Pulls the list down from its top. */
    private static void pullToRefresh(XRecyclerView list) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down near the top at y 10 and lifts 390 px lower at y 400 after 300 ms,
        // a downward pull with no move events between.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** Scrolls to the list's end and lets it come to rest there. */
    private static void scrollToEnd(XRecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the scroll", () -> true);
        // A programmatic scroll need not report the idle scroll state itself, so it is reported
        // here; the list's check for loading more runs on that state.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Waits until the screen shows all the texts (and none of the "!"-marked ones). */
    private static void waitShows(Activity a, String... texts) {
        try {
            // E.g. waitShows(a, "X", "!Y") holds once X is on screen and Y is not.
            waitFor(String.join(",", texts), () -> {
                String t = text(a);
                for (String s : texts) {
                    if (s.startsWith("!") ? t.contains(s.substring(1)) : !t.contains(s)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            // On timeout the error adds the whole screen text, so the failure shows what appeared
            // instead.
            throw new AssertionError(e.getMessage() + " on " + text(a), e);
        }
    }

    private static void select(TabLayout tabs, int i) {
        tabs.getTabAt(i).select();
        // Selecting a tab changes fragments, so the wait lets that change run before the caller
        // reads the screen.
        waitFor("the tab", () -> true);
    }

    private static int stopServer() {
        // The port is kept so restartServer can bring the server back on the same address the app
        // keeps using.
        int port = server.port();
        server.stop();
        return port;
    }

    private static void restartServer(int port) throws Exception {
        // Replaces the shared server field, so later data() calls in the same test reach the new
        // instance.
        server = XynServer.start(port);
    }

    // Agricultural affairs
    @Test
    public void agriculturalAffairsShowsCategoryTabsTheUsersCitySiteAndTheDynamicTabs() {
        Activity main = ServerLoginTest.logInFromHome("13800000001", "123456");
        main.findViewById(R.id.iv_title_right).performClick();
        Activity centre = next(UserCenterActivity.class);
        // The area code in preferences means the summary has been cached; agricultural affairs
        // picks its local site tab from that city.
        waitFor("the member summary", () -> PreferencesUtils.getPreferences(main, "USER_AREA_CODER") != null);
        centre.finish();
        main.findViewById(R.id.iv_news).performClick();
        AgriAffairsActivity agri = next(AgriAffairsActivity.class);
        TabLayout tabs = agri.findViewById(R.id.tabs);
        // zwbl has no tab; the user's city (沈阳, 210100) has its own government site.
        waitFor("the tabs", () -> tabs.getTabCount() == 5);
        assertEquals("农业动态|政策法规|惠农信息|农业气象|沈阳政务|", tabs(tabs));
        waitShows(agri, "农业动态第1期");
        // The campaign option switches the dynamic list; the "!" check makes sure the earlier list
        // has gone.
        agri.findViewById(R.id.news_dynamic_rb_campaign).performClick();
        waitShows(agri, "农民丰收节活动启动", "!农业动态第1期");
        agri.findViewById(R.id.news_dynamic_rb_we).performClick();
        // Photo posts from every region are read through rows because they may lie past the
        // screen's edge.
        waitFor("photo posts of all regions", () -> rows(agri, R.id.rcv_news).contains("喀左村道路硬化完工"));
        select(tabs, 1);
        waitShows(agri, "农机购置补贴实施办法");
        select(tabs, 3);
        // The weather and local site tabs are web pages, checked by the URL loaded into the
        // container.
        assertEquals("http://www.agri-portal.example/weather.html", web(agri, R.id.agriaffaire_fl).getLastLoadedUrl());
        select(tabs, 4);
        assertEquals("http://www.shenyang.gov.example/", web(agri, R.id.agriaffaire_fl).getLastLoadedUrl());
    }

    @Test
    public void theLocalSiteFollowsTheSavedCityElseTheProvinceSite() {
        // Each case pairs a saved area code with the expected site tab: city 210200 gives 大连政务,
        // while no saved area or a province-only code falls back to the province site.
        String[][] cases = {{"210000,210200,210202", "大连政务"}, {null, "辽宁政务"}, {"210000", "辽宁政务"}};
        for (String[] c : cases) {
            PreferencesUtils.setPreferences(RuntimeEnvironment.getApplication(), "USER_AREA_CODER", c[0]);
            AgriAffairsActivity agri = launch(AgriAffairsActivity.class, new Intent());
            TabLayout tabs = agri.findViewById(R.id.tabs);
            waitFor("the site tab", () -> tabs.getTabCount() == 5);
            // The message names the case's code, "null" for the case with nothing saved.
            assertEquals(String.valueOf(c[0]), c[1], tabs.getTabAt(4).getText());
        }
    }

    @Test
    public void aCategoryWithoutKeyGetsAListTabAndNoCategoriesLeaveTheLocalSite() {
        JsonObject noKey = new JsonObject();
        noKey.addProperty("CatId", "106");
        noKey.addProperty("CatName", "农业百科");
        noKey.addProperty("CatUrl", "");
        // A category whose CatUrl is empty gets a list tab of its own, placed after the four
        // default categories.
        server.data().getAsJsonObject("cats").getAsJsonArray("snfw").add(noKey);
        AgriAffairsActivity agri = launch(AgriAffairsActivity.class, new Intent());
        TabLayout tabs = agri.findViewById(R.id.tabs);
        // The failure text also ends the wait, so a failed load reaches the assertion and shows
        // which tabs there are.
        waitFor("the tabs", () -> tabs.getTabCount() == 6 || text(agri).contains("加载失败"));
        assertEquals("农业动态|政策法规|惠农信息|农业气象|农业百科|辽宁政务|", tabs(tabs));
        waitShows(agri, "农业动态第1期");

        // With no categories at all, only the local site tab remains.
        server.data().getAsJsonObject("cats").add("snfw", new JsonArray());
        AgriAffairsActivity none = launch(AgriAffairsActivity.class, new Intent());
        TabLayout siteOnly = none.findViewById(R.id.tabs);
        waitFor("the site tab", () -> siteOnly.getTabCount() == 1 || text(none).contains("加载失败"));
        assertEquals("辽宁政务|", tabs(siteOnly));
        assertEquals("http://www.ln.gov.example/", web(none, R.id.agriaffaire_fl).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "h1400dp") // the whole list on screen, as on a tall phone
    public void photoPostsFollowTheChosenRegionAndOpenTheirDetail() {
        home().findViewById(R.id.iv_news).performClick();
        AgriAffairsActivity agri = next(AgriAffairsActivity.class);
        // The dynamic options exist only once the category tabs are built, so the click waits for
        // them.
        waitFor("the dynamic tab", () -> agri.findViewById(R.id.news_dynamic_rb_we) != null);
        agri.findViewById(R.id.news_dynamic_rb_we).performClick();
        waitFor("photo posts of all regions", () -> rows(agri, R.id.rcv_news).contains("喀左村道路硬化完工"));
        waitShows(agri, "鞍山市");
        RecyclerView cities = agri.findViewById(R.id.rcv_city);
        // A region with no posts: no data; a region picked after it shows its own posts.
        tapRow(cities, "鞍山市");
        View list = agri.findViewById(R.id.rcv_news);
        // A region with no posts hides the list with INVISIBLE and shows the empty message in its
        // place.
        waitFor("no data", () -> list.getVisibility() == View.INVISIBLE);
        assertTrue(text(agri).contains("暂无数据"));
        tapRow(cities, "大连市");
        waitFor("Dalian's posts", () -> {
            String posts = rows(agri, R.id.rcv_news);
            // Dalian's posts must replace, not join, the posts of the other regions.
            return posts.contains("庄河村民广场舞比赛") && !posts.contains("和平区") && !posts.contains("喀左");
        });
        tapText(agri, "庄河村民广场舞比赛");
        NewsDetailActivity detail = next(NewsDetailActivity.class);
        waitShows(detail, "庄河村民广场舞比赛");
    }

    @Test
    public void theFragmentsFailedLoadsOfferReloadAndReloadLoadsAgain() throws Exception {
        AgriAffairsActivity agri = launch(AgriAffairsActivity.class, new Intent());
        waitShows(agri, "农业动态第1期");
        // The server stops only after the first page has loaded, so just the next tab's request
        // fails.
        int port = stopServer();
        try {
            select(agri.findViewById(R.id.tabs), 1);
            waitShows(agri, "网络异常，点击重新加载");
        } finally {
            restartServer(port);
        }
        tapText(agri, "网络异常，点击重新加载");
        waitShows(agri, "农机购置补贴实施办法", "!网络异常");

        // Back on the first tab, the same check runs for the dynamic photo posts.
        select(agri.findViewById(R.id.tabs), 0);
        port = stopServer();
        try {
            agri.findViewById(R.id.news_dynamic_rb_we).performClick();
            waitShows(agri, "网络异常，点击重新加载");
        } finally {
            restartServer(port);
        }
        tapText(agri, "网络异常，点击重新加载");
        // Both the region list and the posts reload with the retry.
        waitFor("regions and posts", () -> text(agri).contains("全部地区") && rows(agri, R.id.rcv_news).contains("喀左村道路硬化完工"));
        // A region's failed posts, retried: the regions already shown are not added again.
        RecyclerView cities = agri.findViewById(R.id.rcv_city);
        assertEquals(15, cities.getAdapter().getItemCount());
        port = stopServer();
        try {
            tapRow(cities, "大连市");
            waitShows(agri, "网络异常，点击重新加载");
        } finally {
            restartServer(port);
        }
        tapText(agri, "网络异常，点击重新加载");
        waitFor("Dalian's posts", () -> rows(agri, R.id.rcv_news).contains("庄河村民广场舞比赛"));
        assertEquals(15, cities.getAdapter().getItemCount());
    }

    // News lists and articles
    @Test
    public void aNewsListRefreshesLoadsMoreAndOpensItsArticles() {
        AgriAffairsActivity agri = launch(AgriAffairsActivity.class, new Intent());
        waitShows(agri, "农业动态第1期");
        NewsListFragment yndt = NewsListFragment.newsListFragment;
        XRecyclerView list = yndt.mXRcv;
        // Page one holds ten items.
        assertEquals(10, yndt.mArrayList.size());
        scrollToEnd(list);
        // Page two adds two more items, twelve in all.
        waitFor("page two", () -> yndt.mArrayList.size() == 12);
        assertEquals("农业动态第12期：春耕备耕进展顺利", yndt.mArrayList.get(11).getNewsTitle());
        // Past the last page the list stays as it is and says that it ends.
        scrollToEnd(list);
        waitFor("the end", () -> {
            // The end marker is a footer row, so each check scrolls to it again before reading the
            // list's text.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return text(list).contains("没有更多了");
        });
        assertEquals(12, yndt.mArrayList.size());
        // Reaching the end keeps the items and does not switch to the empty message.
        assertFalse(text(agri).contains("暂无数据"));
        list.scrollToPosition(0);
        waitFor("the top", () -> true);
        pullToRefresh(list);
        // The count falls back to ten, so a refresh replaces the items instead of adding page one
        // again.
        waitFor("page one again", () -> yndt.mArrayList.size() == 10);
        tapText(agri, "农业动态第2期：春耕备耕进展顺利");
        NewsDetailActivity detail = next(NewsDetailActivity.class);
        waitShows(detail, "省农业农村厅");
        assertEquals("农业动态第2期：春耕备耕进展顺利", ((TextView) detail.findViewById(R.id.tv_news_title)).getText().toString());

        // The activity's list, as the hotline's "more" on market analysis opens it.
        Activity main = home();
        main.findViewById(R.id.iv_hotline).performClick();
        HotLineActivity hotline = next(HotLineActivity.class);
        hotline.findViewById(R.id.tv_market_more).performClick();
        NewsListActivity news = next(NewsListActivity.class);
        // The title and the list both follow the market-analysis category that the hotline's
        // "more" opened.
        assertEquals("市场分析", ((TextView) news.findViewById(R.id.title_txt)).getText().toString());
        waitShows(news, "生猪价格走势分析");
        tapText(news, "玉米收购价格稳中有升");
        NewsDetailActivity article = next(NewsDetailActivity.class);
        waitShows(article, "玉米收购价格稳中有升");
    }

    @Test
    public void theActivitysFailedLoadOffersReloadAndReloadLoadsAgain() throws Exception {
        // The CATE extra picks the category to load; the activity starts while the server is down.
        Intent intent = new Intent().putExtra(NewsListActivity.CATE, "scfx");
        int port = stopServer();
        NewsListActivity news;
        try {
            news = launch(NewsListActivity.class, intent);
            waitFor("the offer", () -> news.findViewById(R.id.frame_reload).isShown());
        } finally {
            restartServer(port);
        }
        news.findViewById(R.id.frame_reload).performClick();
        waitShows(news, "生猪价格走势分析");
        // A successful reload hides the reload offer again.
        assertFalse(news.findViewById(R.id.frame_reload).isShown());
    }

    @Test
    public void aRetryAfterAFailedLoadMoreShowsPageOneOnce() throws Exception {
        AgriAffairsActivity agri = launch(AgriAffairsActivity.class, new Intent());
        waitShows(agri, "农业动态第1期");
        NewsListFragment yndt = NewsListFragment.newsListFragment;
        int port = stopServer();
        try {
            // Scrolling to the end asks for page two while the server is down.
            scrollToEnd(yndt.mXRcv);
            waitFor("the offer", () -> yndt.getView().findViewById(R.id.tv_reload).isShown());
        } finally {
            restartServer(port);
        }
        yndt.getView().findViewById(R.id.tv_reload).performClick();
        waitFor("page one", () -> !yndt.getView().findViewById(R.id.tv_reload).isShown());
        // Ten items means the retry loaded page one once, not on top of the page already shown.
        assertEquals(10, yndt.mArrayList.size());
    }

    // Life services
    @Test
    public void lifeServicesShowWebTabsAndBackWalksThePageFirst() {
        Activity main = home();
        main.findViewById(R.id.iv_service).performClick();
        LifeServiceActivity life = next(LifeServiceActivity.class);
        TabLayout tabs = life.findViewById(R.id.tabs);
        waitFor("the tabs", () -> tabs.getTabCount() == 3);
        // 生活百科 has no page: no tab.
        assertEquals("违章查询|快递查询|便民电话|", tabs(tabs));
        // The first tab loads its page as soon as the tabs are built.
        assertEquals("http://www.agri-portal.example/list/wzgh.html", web(life, R.id.fl).getLastLoadedUrl());
        select(tabs, 2);
        ShadowWebView page = web(life, R.id.fl);
        assertEquals("http://www.agri-portal.example/phone.html", page.getLastLoadedUrl());
        // Two history entries let the shown web view go back once before the screen itself reacts
        // to back.
        page.pushEntryToHistory("http://www.agri-portal.example/phone.html");
        page.pushEntryToHistory("http://www.agri-portal.example/phone-2.html");
        life.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(life.isFinishing());
        // After one step back the shadow has no earlier entry, so this back closes the screen.
        life.onBackPressed();
        assertTrue(life.isFinishing());
    }

    @Test
    public void failedCategoryLoadsOfferReloadAndReloadBuildsTheTabs() throws Exception {
        int port = stopServer();
        // All three screens start with the server down and must each show the retry text.
        Activity[] screens = new Activity[3];
        try {
            screens[0] = launch(LifeServiceActivity.class, new Intent());
            screens[1] = launch(SkillTrainActivity.class, new Intent());
            screens[2] = launch(AgriAffairsActivity.class, new Intent());
            for (Activity a : screens) {
                waitShows(a, "加载失败，点击重试");
            }
        } finally {
            restartServer(port);
        }
        for (Activity a : screens) {
            tapText(a, "加载失败，点击重试");
            TabLayout tabs = a.findViewById(R.id.tabs);
            // At least three tabs, since the three screens build different numbers of tabs.
            waitFor("the tabs", () -> tabs.getTabCount() >= 3 && !text(a).contains("加载失败，点击重试"));
        }
    }

    // Skill training
    @Test
    public void skillTrainingShowsTheYnpxTabsAndTheTrainingSubTabs() {
        Activity main = home();
        main.findViewById(R.id.iv_train).performClick();
        SkillTrainActivity train = next(SkillTrainActivity.class);
        TabLayout tabs = train.findViewById(R.id.tabs);
        waitFor("the tabs", () -> tabs.getTabCount() == 4);
        assertEquals("农技培训|技能培训|职业培训|远程教育|", tabs(tabs));
        // The training list fragment changes its courses with the radio options below.
        waitFor("farming courses", () -> text(NewsListFragment.newsListFragment.getView()).contains("水稻育秧技术要点"));
        train.findViewById(R.id.rb_vegetable).performClick();
        waitFor("fruit and vegetables", () -> text(NewsListFragment.newsListFragment.getView()).contains("大棚草莓管理"));
        train.findViewById(R.id.rb_animal_husbandry).performClick();
        waitFor("livestock", () -> text(NewsListFragment.newsListFragment.getView()).contains("肉牛育肥技术"));
        // The container keeps one child, so switching course types replaces the list instead of
        // stacking lists.
        assertEquals(1, ((ViewGroup) train.findViewById(R.id.agtraining_fl)).getChildCount());
        select(tabs, 1);
        waitShows(train, "电商技能培训班招生");
        tapText(train, "农村电工培训通知");
        NewsDetailActivity detail = next(NewsDetailActivity.class);
        waitShows(detail, "农村电工培训通知");
        select(tabs, 2);
        // The last two training tabs are web pages.
        assertEquals("http://www.portal.example/zypx.html", web(train, R.id.fl).getLastLoadedUrl());
        select(tabs, 3);
        assertEquals("http://www.portal.example/member.html", web(train, R.id.fl).getLastLoadedUrl());
    }

    @Test
    public void backOnTheTrainingWebTabWalksItsPageFirstAndOtherTabsClose() {
        SkillTrainActivity train = launch(SkillTrainActivity.class, new Intent());
        TabLayout tabs = train.findViewById(R.id.tabs);
        waitFor("the tabs", () -> tabs.getTabCount() == 4);
        select(tabs, 2);
        ShadowWebView page = web(train, R.id.fl);
        page.pushEntryToHistory("http://www.portal.example/zypx.html");
        page.pushEntryToHistory("http://www.portal.example/zypx-2.html");
        train.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(train.isFinishing());
        // The first tab shows no web page, so back closes the screen and the web view's count
        // stays at one.
        select(tabs, 0);
        train.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(train.isFinishing());
    }

    @Test
    public void theDynamicAndTrainingScreensTakeTheirListsAlongWhenClosed() {
        FragmentActivity main = (FragmentActivity) home();
        for (Object open : new Object[]{new XynDynamicClickEvent(), new AGTrainingEvent()}) {
            NewsListFragment before = NewsListFragment.newsListFragment;
            // Each event opens a screen with its own list fragment; the wait holds until the
            // static field points at a new fragment that has items.
            EventBus.getDefault().post(open);
            waitFor("the list", () -> NewsListFragment.newsListFragment != before
                    && NewsListFragment.newsListFragment.mArrayList.size() > 0);
            NewsListFragment list = NewsListFragment.newsListFragment;
            main.onBackPressed();
            waitFor("the home screen", () -> true);
            // After back, the list must be neither added nor held by the home screen's fragment
            // manager.
            assertFalse(list.isAdded());
            assertFalse(main.getSupportFragmentManager().getFragments().contains(list));
        }
    }
}
