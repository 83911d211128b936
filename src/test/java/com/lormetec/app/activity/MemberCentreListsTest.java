/*
 * Walks the user centre's sub-screens after a real login: coupon tabs and their recreation, the
 * paged points history and its pull-to-refresh, favourites with removal, the promotion list with
 * sharing and referrer binding by QR scan, and settings. The tests edit the server's data through
 * account() and server.data() to set up empty, changed or failing answers, then wait for the
 * screen to show them. The h2000dp qualifier gives a 2000dp-tall screen so that full pages of rows
 * are laid out. row and rows look only at rows the RecyclerView has laid out; toast and dialogText
 * read the newest toast or showing dialog.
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
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.lormetec.app.AppTestBase;
import com.lormetec.app.R;
import com.lormetec.app.ServerLoginTest;
import com.lormetec.app.fragment.CouponFragment;
import com.lormetec.app.util.ImageController;
import com.lormetec.app.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The user centre's coupons, points, favourites, promotion and settings. */
@Config(qualifiers = "h2000dp")
public class MemberCentreListsTest extends AppTestBase {

    /** Logs in from home and opens the user centre from the title bar, its summary loaded. */
    private static Activity userCentre() {
        // A non-empty name means the summary request has returned, so the centre's rows act on
        // loaded data.
        Activity main = ServerLoginTest.logInFromHome("13800000001", "123456");
        main.findViewById(R.id.iv_title_right).performClick();
        Activity centre = next(UserCenterActivity.class);
        TextView name = centre.findViewById(R.id.tv_name);
        waitFor("the summary", () -> name.getText().length() > 0);
        return centre;
    }

    private static JsonObject account() {
        // The first user in the server's data; tests change its coupons, points, favourites and
        // balance to alter later answers.
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /** The shown row of the list that holds the text. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message includes the whole list's text, to show what was there instead.
        throw new AssertionError("no row with " + text + " in " + text(list));
    }

    /** How many shown rows of the list hold a view with that id. */
    private static int rows(RecyclerView list, int id) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without the id add nothing, so only item rows of the given kind are
            // counted.
            n += list.getChildAt(i).findViewById(id) != null ? 1 : 0;
        }
        return n;
    }

    /** Back to the top, then a finger drawn down the list, as XRecyclerView's pull-refresh expects. */
    private static void pullDown(RecyclerView list) {
        list.scrollToPosition(0);
        waitFor("the scroll", () -> true);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 10 and lifts at y 400 after 300 ms: a 390-pixel downward drag
        // from the top.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    /** The list's last row in view and the scroll at rest: XRecyclerView asks for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the scroll", () -> true);
        // scrollToPosition jumps without a drag or fling, so the idle scroll state is reported
        // directly.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** The latest toast's text, from MyToast's custom view or a plain Toast. */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        // MyToast shows its text in a child tagged text. A plain Toast has no such view, so its
        // text comes from the shadow.
        View v = t.getView() == null ? null : t.getView().findViewWithTag("text");
        return v != null ? ((TextView) v).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string rather than null when no dialog is showing, so callers can call
        // contains on the result.
        return d == null || !d.isShowing() ? "" : text(d.getWindow().getDecorView());
    }

    // ---------------------------------------------------------------- 16 coupons

    @Test
    public void couponsShowUnderTheirStatusTabs() {
        userCentre().findViewById(R.id.ll_coupon).performClick();
        CouponActivity coupons = next(CouponActivity.class);
        TabLayout tabs = coupons.findViewById(R.id.tabs);
        waitFor("all coupons", () -> text(coupons).contains("满200减30"));
        String all = text(coupons);
        assertTrue(all, all.contains("满100减10|2024-12-31") && all.contains("无门槛5元券") && all.contains("满50减8"));
        assertTrue(all.contains("满100可用") && !all.contains("满1可用"));

        // Tab 0 lists all coupons, tab 1 the used ones and tab 2 the expired ones. Each wait also
        // checks that a coupon of another status is gone, so an old list still on screen cannot
        // satisfy it.
        tabs.getTabAt(1).select();
        waitFor("used coupons", () -> text(coupons).contains("满50减8") && !text(coupons).contains("满200减30"));
        assertFalse(text(coupons).contains("满100减10"));
        tabs.getTabAt(2).select();
        waitFor("expired coupons", () -> text(coupons).contains("满200减30") && !text(coupons).contains("满50减8"));
        assertFalse(text(coupons).contains("满100减10"));
        tabs.getTabAt(0).select();
        waitFor("all again", () -> text(coupons).contains("满100减10") && text(coupons).contains("满50减8"));
    }

    @Test
    public void aRecreatedCouponScreenGetsItsTabsBackWithTheirStatus() {
        userCentre().findViewById(R.id.ll_coupon).performClick();
        // Building the screen from the intent the centre started gives an ActivityController,
        // which next does not, so the screen can be recreated.
        ActivityController<CouponActivity> screen = Robolectric.buildActivity(CouponActivity.class, nextStartedIntent()).setup();
        ((TabLayout) screen.get().findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor("used coupons", () -> text(screen.get()).contains("满50减8") && !text(screen.get()).contains("满200减30"));
        screen.recreate();
        List<String> status = new ArrayList<>();
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            status.add(f instanceof CouponFragment ? ((CouponFragment) f).mStatus : null);
        }
        // After recreation, some fragment must still hold the USED status, so the tabs' fragments
        // come back with their status.
        assertTrue(status.toString(), status.contains(CouponActivity.USED));
    }

    @Test
    public void couponRowsCarryTheirMarkTheListEndsQuietlyAndAnEmptyStatusSaysNoData() {
        JsonArray coupons = account().getAsJsonArray("coupons");
        coupons.remove(3); // the only expired one
        userCentre().findViewById(R.id.ll_coupon).performClick();
        CouponActivity screen = next(CouponActivity.class);
        waitFor("all coupons", () -> text(screen).contains("满50减8"));
        RecyclerView list = screen.mAllFragment.mXRcv;
        // Only the used coupon's row shows its status mark.
        assertEquals(View.VISIBLE, row(list, "满50减8").findViewById(R.id.iv_status).getVisibility());
        assertEquals(View.GONE, row(list, "满100减10").findViewById(R.id.iv_status).getVisibility());
        scrollToEnd(list);
        // With one page of coupons, asking for more ends the list with its end text and no no-data
        // message.
        waitFor("the end of the list", () -> text(list).contains("没有更多了"));
        assertFalse(text(screen).contains("暂无数据"));

        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(2).select();
        // With the only expired coupon removed, that tab's own no-data view must be shown; the
        // null check holds the wait until the fragment has a view.
        waitFor("no expired coupons", () -> screen.mExpiredFragment.getView() != null
                && screen.mExpiredFragment.getView().findViewById(R.id.tv_no_data).isShown());
        assertTrue(text(screen).contains("暂无数据"));
    }

    // ---------------------------------------------------------------- 17 points

    @Test
    public void pointsShowTheBalanceAndPageThroughTheHistory() {
        userCentre().findViewById(R.id.ll_point).performClick();
        ScoreActivity score = next(ScoreActivity.class);
        assertEquals("1280", ((TextView) score.findViewById(R.id.tv_score)).getText().toString());
        // Ten rows with a point value make one full first page; order 1010 and later come on the
        // next page.
        waitFor("the first page", () -> rows(score.mXRcv, R.id.tv_point) == 10);
        assertEquals("我的积分", score.mTvTitle.getText().toString());
        assertTrue(text(row(score.mXRcv, "订单1000")).contains("购物获得积分(订单1000)|"));
        assertTrue(text(row(score.mXRcv, "订单1000")).endsWith("+100|"));
        assertTrue(text(row(score.mXRcv, "订单1002")).endsWith("-50|"));
        assertFalse(text(score.mXRcv).contains("订单1010"));

        scrollToEnd(score.mXRcv);
        // The second page adds two rows (10 + 2 = 12), including the entry for order 1011.
        waitFor("the second page", () -> rows(score.mXRcv, R.id.tv_point) == 12);
        assertTrue(text(score.mXRcv).contains("积分抵扣(订单1011)"));
        scrollToEnd(score.mXRcv);
        waitFor("the end of the history", () -> text(score.mXRcv).contains("没有更多了"));
        // A third request adds nothing, so the count stays at 12.
        assertEquals(12, rows(score.mXRcv, R.id.tv_point));
    }

    @Test
    public void pullingDownReloadsTheBalanceAndTheFirstPageFromTheServer() {
        userCentre().findViewById(R.id.ll_point).performClick();
        ScoreActivity score = next(ScoreActivity.class);
        waitFor("the first page", () -> rows(score.mXRcv, R.id.tv_point) == 10);
        scrollToEnd(score.mXRcv);
        waitFor("the second page", () -> rows(score.mXRcv, R.id.tv_point) == 12);

        // A deep copy of the first entry keeps its other fields while the remark and point change;
        // the balance becomes 1200.
        JsonObject gain = account().getAsJsonArray("points").get(0).deepCopy().getAsJsonObject();
        gain.addProperty("remark", "签到");
        gain.addProperty("point", 20);
        account().getAsJsonArray("points").set(0, gain);
        account().addProperty("point", 1200);
        pullDown(score.mXRcv);
        TextView balance = score.findViewById(R.id.tv_score);
        waitFor("the new balance", () -> balance.getText().toString().equals("1200"));
        // Ten rows, not 12, show the list was replaced by page one rather than added to.
        waitFor("page one again", () -> rows(score.mXRcv, R.id.tv_point) == 10);
        assertTrue(text(row(score.mXRcv, "签到")).endsWith("+20|"));
        // The replaced first entry's old order no longer appears.
        assertFalse(text(score.mXRcv).contains("订单1000"));
    }

    // ---------------------------------------------------------------- 18 favourites

    @Test
    public void favouritesListRemoveOneAndOpenAnItemPage() {
        userCentre().findViewById(R.id.ll_collect).performClick();
        CollectActivity favs = next(CollectActivity.class);
        // Three rows with a remove button are the server's three favourites.
        waitFor("the favourites", () -> rows(favs.mXRcv, R.id.tv_cancel_collect) == 3);
        assertTrue(text(row(favs.mXRcv, "铁岭榛子 1kg")).contains("￥76.00"));

        row(favs.mXRcv, "铁岭榛子 1kg").findViewById(R.id.tv_cancel_collect).performClick();
        waitFor("the list without it", () -> rows(favs.mXRcv, R.id.tv_cancel_collect) == 2);
        assertEquals("删除成功", toast());
        assertFalse(text(favs.mXRcv).contains("铁岭榛子"));
        // The server's own list shrank to two, so the removal reached it.
        assertEquals(2, account().getAsJsonArray("favs").size());

        row(favs.mXRcv, "庄河海参").findViewById(R.id.ll_collect_container).performClick();
        BaseWebViewActivity page = next(BaseWebViewActivity.class);
        assertEquals("商品详情", page.mTvTitle.getText().toString());
        assertEquals("http://shop.example/wap/item.html?item_id=206", shadowOf(page.wv).getLastLoadedUrl());
    }

    @Test
    public void aFavouriteGoneFromTheServerGetsItsMessageAndAShortListEndsPaging() {
        userCentre().findViewById(R.id.ll_collect).performClick();
        CollectActivity favs = next(CollectActivity.class);
        waitFor("the favourites", () -> rows(favs.mXRcv, R.id.tv_cancel_collect) == 3);
        account().getAsJsonArray("favs").remove(0); // removed elsewhere meanwhile
        row(favs.mXRcv, "盘锦大米").findViewById(R.id.tv_cancel_collect).performClick();
        // The server's error text is shown as the toast, and the list keeps all three rows because
        // nothing was removed.
        waitFor("the server's answer", () -> "收藏不存在".equals(toast()));
        assertEquals(3, rows(favs.mXRcv, R.id.tv_cancel_collect));

        // Three favourites are fewer than a page, so asking for more ends the list without adding
        // rows.
        scrollToEnd(favs.mXRcv);
        waitFor("the end of the list", () -> text(favs.mXRcv).contains("没有更多了"));
        assertEquals(3, rows(favs.mXRcv, R.id.tv_cancel_collect));
    }

    // ---------------------------------------------------------------- 19 promotion

    private static ExtensionActivity promotion(Activity centre) {
        centre.findViewById(R.id.ll_extension).performClick();
        ExtensionActivity ext = next(ExtensionActivity.class);
        // A non-empty count means the promotion list's answer has been shown.
        waitFor("the promotion list", () -> ((TextView) ext.findViewById(R.id.tv_count)).getText().length() > 0);
        return ext;
    }

    /** Taps the scan button; the scanner was asked for, and answers with the code as CaptureManager does. */
    private static void scan(ExtensionActivity ext, String code) {
        ext.findViewById(R.id.iv_qrcode).performClick();
        // The scan must be requested with startActivityForResult and IntentIntegrator's request
        // code, which the answer is matched against.
        ShadowActivity.IntentForResult asked = shadowOf(ext).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, asked.requestCode);
        // A null code stands for a cancelled scan: no data and RESULT_CANCELED. Otherwise
        // CaptureManager builds the result intent from a QR code result, as the scanner would
        // return it.
        Intent answer = code == null ? null
                : CaptureManager.resultIntent(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null), null);
        shadowOf(ext).receiveResult(asked.intent, code == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
    }

    @Test
    public void promotionListSharesTheLinkAndBindsAReferrerByScanning() {
        Activity centre = userCentre();
        ExtensionActivity ext = promotion(centre);
        assertEquals("3", ((TextView) ext.findViewById(R.id.tv_count)).getText().toString());
        waitFor("the promoted members", () -> rows(ext.mXRcv, R.id.tv_status) == 3);
        assertTrue(text(ext.mXRcv).contains("137****0022"));
        assertTrue(text(ext).contains("邀请好友注册即可获得积分奖励。"));
        assertTrue(ext.findViewById(R.id.ll_code).isShown());

        ext.findViewById(R.id.iv_title_right).performClick();
        // The share button opens a popup whose copy row starts a chooser around an ACTION_SEND
        // carrying the signup link for the logged-in account.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_copy).performClick();
        Intent chooser = shadowOf(ext).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://mall.example/wap/passport-signup.html?recommend=13800000001",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // The camera permission is granted first, so the scan tap goes straight to the scanner
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan(ext, "SN10001");
        waitFor("the referrer", () -> ext.findViewById(R.id.ll_dpinfo).isShown());
        assertTrue(text(ext).contains("和平区农家便利店|辽宁省沈阳市和平区|王店长|02488880001|"));
        // Binding hides the code entry and shows the referrer's shop, and the shop name is saved
        // in preferences.
        assertFalse(ext.findViewById(R.id.ll_code).isShown());
        assertEquals("绑定成功", toast());
        assertEquals("和平区农家便利店", PreferencesUtils.getPreferences(ext, "SHOP_NAME"));

        // Opening promotion again from the centre shows the bound referrer, so the binding came
        // back from the server.
        ExtensionActivity again = promotion(centre);
        waitFor("the bound referrer", () -> again.findViewById(R.id.ll_dpinfo).isShown());
        assertTrue(text(again).contains("王店长"));
    }

    @Test
    public void aScanThatFailsOrIsCancelledOrHasNoCameraBindsNothing() {
        ExtensionActivity ext = promotion(userCentre());
        ext.findViewById(R.id.iv_qrcode).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(ext).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        ext.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请打开相机权限", toast());
        // Drains every recorded start; any start of ScanActivity fails the test.
        for (Intent i; (i = shadowOf(ext).getNextStartedActivity()) != null; ) {
            assertTrue(i.getComponent() == null || !i.getComponent().getClassName().equals(ScanActivity.class.getName()));
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan(ext, null);
        assertEquals("取消扫描", toast());
        // An unknown code is refused: the toast says so, the code entry stays, and the server's
        // account gains no recommend field.
        scan(ext, "SN99999");
        waitFor("the refusal", () -> "绑定失败".equals(toast()));
        assertTrue(ext.findViewById(R.id.ll_code).isShown());
        assertFalse(ext.findViewById(R.id.ll_dpinfo).isShown());
        assertNull(account().get("recommend"));

        // A bind that the server breaks on (an HTTP error, not an answer) closes the loading dialog.
        server.data().remove("screens");
        scan(ext, "SN10001");
        waitFor("the loading dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ext.findViewById(R.id.ll_code).isShown());
    }

    // ---------------------------------------------------------------- 20 settings

    @Test
    public void settingsOpenAboutAndFeedbackAndClearTheCache() throws Exception {
        // A file in the image store lets the cache clear be observed, because it must be gone
        // afterwards.
        File picture = new File(ImageController.getImageStorePath(), "old.jpg");
        picture.getParentFile().mkdirs();
        assertTrue(picture.createNewFile());
        userCentre().findViewById(R.id.ll_set).performClick();
        SettingActivity settings = next(SettingActivity.class);

        settings.findViewById(R.id.ll_aboutus).performClick();
        AboutUsActivity about = next(AboutUsActivity.class);
        assertEquals("关于我们", about.mTvTitle.getText().toString());

        // openCount counts feedback openings, and one tap must add exactly one.
        int opened = FeedbackAPI.openCount;
        settings.findViewById(R.id.ll_feedback).performClick();
        assertEquals(opened + 1, FeedbackAPI.openCount);
        waitFor("the next tap", () -> true); // ButterKnife takes one tap at a time

        settings.findViewById(R.id.ll_clear_cache).performClick();
        waitFor("the outcome", () -> dialogText().contains("清除成功"));
        assertFalse(picture.exists());
    }
}
