/*
 * Exercises CommonFunction's static helpers under Robolectric: the login gate, the mobile number
 * format, price and order-status text, and the version code. The login test runs in a fixed order
 * on one activity. While logged out, checkLogin must refuse and start LoginActivity. Once the
 * Login preference is set, it must pass without starting anything. Finally, PreferencesUtils.reset
 * clears the flag, and isLogin must report false again.
 */
package com.lormetec.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lormetec.app.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonFunctionTest {

    @Test
    public void checkLoginOpensTheLoginScreenOnlyWhenLoggedOut() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(CommonFunction.checkLogin(app));
        // getNextStartedActivity removes the intent it returns, so the later null check only sees
        // activities started after this point.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());

        PreferencesUtils.setBooleanPreferences(app, "Login", true);
        assertTrue(CommonFunction.checkLogin(app));
        assertNull(shadowOf(app).getNextStartedActivity());

        PreferencesUtils.reset(app);
        assertFalse(CommonFunction.isLogin(app));
    }

    @Test
    public void mobileNumbersAreElevenDigitsStartingWithOneThenThreeToNine() {
        assertTrue(CommonFunction.isMobile("13800000001"));
        // This number fails because the second digit must be 3 to 9. The next two fail on a length
        // of ten and on a letter.
        assertFalse(CommonFunction.isMobile("12800000001"));
        assertFalse(CommonFunction.isMobile("1380000000"));
        assertFalse(CommonFunction.isMobile("1380000000a"));
        assertFalse(CommonFunction.isMobile(null));
    }

    @Test
    public void pricesAndOrderStatusesAreShownAsTheScreensExpect() {
        // Trailing zeros after the point are dropped, and so is the point itself when nothing
        // follows it. A whole number such as 120 keeps its own zeros.
        assertEquals("12.5", CommonFunction.removeZero("12.50"));
        assertEquals("12", CommonFunction.removeZero("12.00"));
        assertEquals("120", CommonFunction.removeZero("120"));
        assertEquals("待付款", CommonFunction.getNameByOrderStatus("WAIT_BUYER_PAY"));
        assertEquals("待收货", CommonFunction.getNameByOrderStatus("WAIT_BUYER_CONFIRM_GOODS"));
        assertEquals("已完成", CommonFunction.getNameByOrderStatus("TRADE_FINISHED"));
    }

    @Test
    public void versionIsTheManifestVersionCode() {
        // The value 14 must match the versionCode in the manifest used by the test build.
        assertEquals(14, CommonFunction.getVersion(RuntimeEnvironment.getApplication()));
    }
}
