package com.lormetec.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetec.app.fragment.HomeFragment;
import com.lormetec.app.fragment.LiaoningFragment;
import com.lormetec.app.fragment.OurVillageFragment;
import com.lormetec.app.fragment.TradeFragment;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

import stubserver.XynServer;

/**
 * Runs the app under Robolectric against the server stand-in: one server for the test JVM,
 * reset to its seed before each test; the app's base URL and the JVM's proxy point at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static XynServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = startStandIn();
        }
        server.reset();
        // Each test is a new app process: the fragments' process-wide instances start empty, and
        // ButterKnife's click guard, which the last test's discarded looper would have re-enabled, is on.
        // The last test's screens, never destroyed, leave the process-wide EventBus too.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        for (Class<?> c : new Class<?>[]{HomeFragment.class, OurVillageFragment.class, LiaoningFragment.class,
                TradeFragment.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Starts the server on a free port and points the app (base URL and proxy) at it. */
    public static XynServer startStandIn() throws Exception {
        XynServer s = XynServer.start(0);
        System.setProperty("xyn.base_url", "http://127.0.0.1:" + s.port() + "/");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        return s;
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 60000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    public static <A extends Activity> A launch(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity that the app last asked to start, as the system would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next(Class<A> expected) {
        Intent intent = nextStartedIntent();
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return launch(expected, intent);
    }

    /** Waits for the next screen that the app asks to start; permission requests are not screens. */
    public static Intent nextStartedIntent() {
        Intent[] found = new Intent[1];
        waitFor("a started activity", () -> {
            Intent i;
            do {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (i != null && i.getComponent() == null);
            found[0] = i;
            return i != null;
        });
        return found[0];
    }

    /** All the text that the view shows, for assertions on what a person sees. */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        } else if (view.getContentDescription() != null) {
            sb.append(view.getContentDescription()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(text(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }
}
