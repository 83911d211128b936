/*
 * Checks the first moments after launch. The launcher intent must resolve to MainActivity, whose
 * home screen shows nine tiles, each with its visible name. A start-up update check must also
 * survive a server that accepts a connection and never answers, leaving the home screen up.
 */
package com.lormetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lormetec.app.activity.MainActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.XynServer;

public class StartTest extends AppTestBase {

    /**
     * TILES and NAMES are parallel: NAMES[i] is the word expected beside TILES[i], so both arrays
     * must keep the same order and length.
     */
    private static final int[] TILES = {R.id.iv_hotline, R.id.iv_news, R.id.iv_offpoverty, R.id.iv_trade,
            R.id.iv_store, R.id.iv_liaoning, R.id.iv_service, R.id.iv_pay, R.id.iv_train};
    private static final String[] NAMES = {"12316热线", "农业政务", "精准扶贫", "供求信息", "益农商城", "辽宁特产", "生活服务",
            "便民缴费", "技能培训"};

    private Activity launchFromLauncher() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return launch(MainActivity.class, launch);
    }

    @Test
    public void launcherStartsMainActivityWithHomeFragmentsNineTiles() throws Exception {
        Activity main = launchFromLauncher();
        for (int i = 0; i < TILES.length; i++) {
            View tile = main.findViewById(TILES[i]);
            assertTrue(tile.isShown());
            // Its name is a word on the tile, not only a description for screen readers.
            ArrayList<View> words = new ArrayList<>();
            main.getWindow().getDecorView().findViewsWithText(words, NAMES[i], View.FIND_VIEWS_WITH_TEXT);
            assertEquals(NAMES[i], 1, words.size());
            // Sharing a parent with the tile ties each word to its own tile rather than to any
            // view on the screen.
            assertTrue(NAMES[i], words.get(0).isShown() && words.get(0).getParent() == tile.getParent());
        }
        // AppController registered push from the main process.
        assertEquals(AppController.APP_ID, MiPushClient.appId);
    }

    @Test
    public void startUpUpdateCheckReachesTheNetworkWithoutACrashWhenNoServerAnswers() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int port = server.port();
        // The server is stopped so that a bare socket can take its port and accept a connection
        // without replying.
        server.stop();
        // Atomic because the accept thread increments it while the test thread reads it.
        AtomicInteger connections = new AtomicInteger();
        try (ServerSocket silent = new ServerSocket(port)) {
            Thread accept = new Thread(() -> {
                try (Socket s = silent.accept()) {
                    connections.incrementAndGet();
                } catch (Exception ignored) {
                    // closed by the test
                }
            });
            accept.start();
            Activity main = launchFromLauncher();
            waitFor("the version request", () -> connections.get() > 0);
            // About 200 ms of idling and sleeping (20 rounds of 10 ms) lets late callbacks from
            // the unanswered request reach the main thread before the checks.
            for (int i = 0; i < 20; i++) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertFalse(main.isFinishing());
            assertTrue(main.findViewById(R.id.iv_hotline).isShown());
        } finally {
            // try-with-resources closes the silent socket before finally runs, so the port is free
            // again. Assigning the shared server field gives later tests a running server.
            server = XynServer.start(port);
        }
    }
}
