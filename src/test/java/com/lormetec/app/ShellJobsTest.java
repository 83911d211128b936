/*
 * Exercises three paths: the update check reached from Settings, a push notification that opens
 * the shop shell, and the shop shell (HomeActivity) with its web tabs, deep links and login
 * gating. The helpers build on each other: settings starts from ServerLoginTest.logInFromHome,
 * dialogSaying picks out a newly shown dialog by identity and text, push feeds a message through
 * the push broadcast, and shownWeb finds the visible web fragment. Several tests change the
 * server's data before acting, so each expectation follows what the server returns at that moment.
 */
package com.lormetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.lormetec.app.activity.HomeActivity;
import com.lormetec.app.activity.LoginActivity;
import com.lormetec.app.activity.MainActivity;
import com.lormetec.app.activity.SettingActivity;
import com.lormetec.app.activity.UserCenterActivity;
import com.lormetec.app.event.LogoutEvent;
import com.lormetec.app.fragment.BaseWebFragment;
import com.lormetec.app.service.UpdateService;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Update from Settings, a push that opens the shop shell, the shop shell itself. */
public class ShellJobsTest extends AppTestBase {

    /** Settings, reached as a person does: log in, the user centre, its settings row. */
    static Activity settings() {
        Activity main = ServerLoginTest.logInFromHome("13800000001", "123456");
        main.findViewById(R.id.iv_title_right).performClick();
        Activity centre = next(UserCenterActivity.class);
        // The row is looked up until it exists, so the click below never lands on a null view.
        waitFor("the settings row", () -> centre.findViewById(R.id.ll_set) != null);
        centre.findViewById(R.id.ll_set).performClick();
        return next(SettingActivity.class);
    }

    /** Waits for a dialog, shown after `before`, whose text has `content`. */
    static Dialog dialogSaying(Dialog before, String content) {
        // Comparing with before by identity skips a dialog that was already showing with the same
        // text, such as the first dialog in the version test.
        waitFor("a dialog saying " + content, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d != null && d.isShowing() && text(d.getWindow().getDecorView()).contains(content);
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateFromSettingsDownloadsTheNamedFileAndHandsItToTheInstaller() throws Exception {
        Activity settings = settings();
        // Captured before the tap, so dialogSaying accepts only a dialog that the tap produced.
        Dialog before = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.ll_checkupdate).performClick();
        Dialog dialog = dialogSaying(before, "新版本为：15");
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();

        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService removes the intent from the shadow's queue, so a later check sees
        // only services started after this one.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        assertEquals("http://www.update-host.example/xyn_v15.apk", start.getStringExtra("download_url"));
        // Starts recorded by earlier screens are dropped, so the next started activity can only be
        // the installer that UpdateService launches.
        shadowOf(app).clearNextStartedActivities();
        // The service is built and started by hand with flags 0 and start id 1, because the shadow
        // application only records the start request.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        waitFor("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent's data is a file URI; reading that path back shows the downloaded
        // bytes were saved where the installer is pointed.
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        assertEquals("stand-in apk, version 15", new String(apk, StandardCharsets.UTF_8));
    }

    @Test
    public void theCheckFollowsTheServersVersionAndCancelStartsNoDownload() {
        // The server now offers version 14, which counts as no update; 16 below does count, and
        // the default data offers 15 in the test above.
        server.data().getAsJsonObject("version").addProperty("title", 14);
        Activity settings = settings();
        Dialog before = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.ll_checkupdate).performClick();
        Dialog same = dialogSaying(before, "暂无更新");
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, ((SweetAlertDialog) same).getAlerType());

        server.data().getAsJsonObject("version").addProperty("title", 16);
        settings.findViewById(R.id.ll_checkupdate).performClick();
        // same is passed as before, so the wait is for the second tap's dialog and not the success
        // dialog still recorded.
        Dialog newer = dialogSaying(same, "新版本为：16");
        newer.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        // Cancel must start no service, so the queue of started services stays empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /** What the push service delivers for a notification click (or `type`) with that content. */
    static void push(String type, String content) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("key_message_type", type).putExtra("key_message", message));
        // Robolectric delivers broadcasts on the main looper, so idling it runs the receiver
        // before push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The web view of the shell's shown tab, once its fragment is in place. */
    static WebView shownWeb(FragmentActivity shell) {
        waitFor("a shown web tab", () -> shownWebFragment(shell) != null);
        return shownWebFragment(shell).wv;
    }

    /**
     * Returns the first BaseWebFragment that is added, not hidden and has a view, which is the tab
     * on screen; it returns null while none qualifies, and shownWeb waits that out.
     */
    static BaseWebFragment shownWebFragment(FragmentActivity shell) {
        for (Fragment f : shell.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseWebFragment && f.isAdded() && !f.isHidden() && f.getView() != null) {
                return (BaseWebFragment) f;
            }
        }
        return null;
    }

    @Test
    public void aPushedNotificationClickOpensTheShopShellOnItsUrl() {
        String url = "http://shop.example/wap/item.html?item_id=201";
        push("clicked", url);
        HomeActivity shell = next(HomeActivity.class);
        // The shown tab's last load must be the pushed URL itself, not the shop's home page.
        assertEquals(url, shadowOf(shownWeb(shell)).getLastLoadedUrl());
        assertTrue(text(shell).contains("丰收商城"));
    }

    @Test
    public void onlyAClickWithContentOpensAnything() {
        push("arrived", "http://shop.example/wap/item.html?item_id=202");
        push("passthrough", "http://shop.example/wap/item.html?item_id=203");
        push("clicked", "");
        // All three pushes share the started-activity queue, so one null shows that none of them
        // opened a screen, including the click with empty content.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void storeTileOpensTheShopTabWhoseBackWalksTheWebHistory() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity main = launch(MainActivity.class, launch);
        main.findViewById(R.id.iv_store).performClick();
        HomeActivity shell = next(HomeActivity.class);
        WebView shop = shownWeb(shell);
        assertEquals("http://shop.example/", shadowOf(shop).getLastLoadedUrl());

        // Robolectric's web view keeps no history of its own: the loaded page, then a link followed.
        shadowOf(shop).pushEntryToHistory(shadowOf(shop).getLastLoadedUrl());
        shadowOf(shop).pushEntryToHistory("http://shop.example/wap/item.html?item_id=201");
        // With two entries, the first back goes back inside the web view: goBack runs once and the
        // shell stays open on the shop's home page.
        shell.onBackPressed();
        assertEquals(1, shadowOf(shop).getGoBackInvocations());
        assertEquals("http://shop.example/", shop.getUrl());
        assertFalse(shell.isFinishing());
        // At the first entry there is nothing left to go back to, so back closes the shell.
        shell.onBackPressed();
        assertTrue(shell.isFinishing());
    }

    @Test
    public void orderCartAndMyTabsAskForLogInWhenLoggedOut() {
        HomeActivity shell = launch(HomeActivity.class, new Intent());
        Application app = RuntimeEnvironment.getApplication();
        // Each tab is tried in turn. getNextStartedActivity consumes each start, so every pass
        // checks the login request made by that tab alone. The shown page must still be the shop's
        // home, which means the tab did not switch.
        for (int tab : new int[]{R.id.tab_order, R.id.tab_car, R.id.tab_my}) {
            shell.findViewById(tab).performClick();
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertEquals("http://shop.example/", shadowOf(shownWeb(shell)).getLastLoadedUrl());
        }
    }

    @Test
    public void loggedInTheOrderCartAndMyTabsShowTheirPagesAndBackLeadsToTheShop() {
        Activity main = ServerLoginTest.logInFromHome("13800000001", "123456");
        main.findViewById(R.id.iv_store).performClick();
        HomeActivity in = next(HomeActivity.class);
        in.findViewById(R.id.tab_order).performClick();
        waitFor("the orders", () -> text(in).contains("订单编号:2024051000001"));
        in.findViewById(R.id.tab_car).performClick();
        assertEquals("http://shop.example/wap/cart.html", shadowOf(shownWeb(in)).getLastLoadedUrl());
        in.findViewById(R.id.tab_my).performClick();
        waitFor("the member summary", () -> text(in).contains("张三"));
        // Back from the member tab returns to the shop tab instead of closing the shell.
        in.onBackPressed();
        assertEquals("http://shop.example/", shadowOf(shownWeb(in)).getLastLoadedUrl());
        assertFalse(in.isFinishing());
    }

    @Test
    public void anIntentWithAUrlParameterOpensTheShellOnThatUrl() {
        String url = "http://shop.example/wap/item.html?item_id=202";
        // Uri.encode escapes the inner URL's ? and =, so it survives as a single url query value.
        HomeActivity shell = launch(HomeActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("xyn://shop?url=" + Uri.encode(url))));
        assertEquals(url, shadowOf(shownWeb(shell)).getLastLoadedUrl());
        // An address off the shop's site opens the shop's home instead.
        HomeActivity other = launch(HomeActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("xyn://shop?url=" + Uri.encode("http://news.example/a.html"))));
        assertEquals("http://shop.example/", shadowOf(shownWeb(other)).getLastLoadedUrl());
    }

    /** Collects what the screens' event handlers throw. */
    public static class Failures {
        final java.util.List<SubscriberExceptionEvent> seen = new java.util.ArrayList<>();

        @Subscribe
        public void on(SubscriberExceptionEvent e) {
            seen.add(e);
        }
    }

    @Test
    public void logInAndOutReachEveryOpenScreenWithoutAFault() {
        // Failures collects SubscriberExceptionEvent, which EventBus posts when a subscriber
        // throws. Registering it first records any failing LogoutEvent handler instead of losing
        // it.
        Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        try {
            Activity main = ServerLoginTest.logInFromHome("13800000001", "123456");
            // A separate LoginActivity is opened, so the logout event reaches a login screen as
            // well as the home screen.
            Activity login = launch(LoginActivity.class, new Intent());
            EventBus.getDefault().post(new LogoutEvent());
            // After logout, the home screen's title bar shows its login entry again, and the open
            // login screen stays open.
            assertTrue(((TextView) main.findViewById(R.id.tv_title_right)).isShown());
            assertFalse(login.isFinishing());
            assertEquals(0, failures.seen.size());
        } finally {
            // The default bus is a shared singleton. Unregistering in finally keeps this
            // subscriber out of later tests even when an assertion fails.
            EventBus.getDefault().unregister(failures);
        }
    }
}
