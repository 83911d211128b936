/*
 * Drives the app through its real screens to log in with a known account, then checks that the
 * session and the member summary come from what the server returned. Other test classes call
 * logInFromHome as their way to reach a logged-in home screen.
 */
package com.lormetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lormetec.app.activity.LoginActivity;
import com.lormetec.app.activity.MainActivity;
import com.lormetec.app.activity.UserCenterActivity;
import com.lormetec.app.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app against the server stand-in: log in through LoginFragment, then read MyFragment's summary. */
public class ServerLoginTest extends AppTestBase {

    /** Logs in from the home screen's title bar, as a person does; returns the home screen. */
    public static Activity logInFromHome(String account, String password) {
        // Taking the intent from the package manager starts MainActivity as the launcher would,
        // with the main action and launcher category.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity main = launch(MainActivity.class, launch);
        main.findViewById(R.id.tv_title_right).performClick();
        Activity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_uname)).setText(account);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        // Once the login screen finishes, the server's answer has been handled; the home screen,
        // not the finished login screen, is returned for later taps.
        waitFor("log-in", login::isFinishing);
        return main;
    }

    @Test
    public void logInThenTheMemberSummaryShowsThatAccount() {
        Activity main = logInFromHome("13800000001", "123456");
        // A non-empty session id under this key shows that the login answer was saved.
        assertTrue(PreferencesUtils.getPreferences(main, "SESSONID").length() > 0);
        main.findViewById(R.id.iv_title_right).performClick();
        Activity centre = next(UserCenterActivity.class);
        TextView name = centre.findViewById(R.id.tv_name);
        waitFor("the summary", () -> name.getText().length() > 0);
        assertEquals("张三", name.getText().toString());
        assertEquals("1280", ((TextView) centre.findViewById(R.id.tv_points)).getText().toString());
        assertEquals("zhangsan", PreferencesUtils.getPreferences(main, "USER_NAME"));
    }
}
