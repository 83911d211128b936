package com.lormetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.lormetec.app.activity.BindNewMobileActivity;
import com.lormetec.app.activity.LoginActivity;
import com.lormetec.app.activity.MainActivity;
import com.lormetec.app.activity.ModifyPwdActivity;
import com.lormetec.app.activity.ResetPwdStepOneActivity;
import com.lormetec.app.activity.ResetPwdStepTwoActivity;
import com.lormetec.app.activity.ScanActivity;
import com.lormetec.app.activity.SecurityCenterActivity;
import com.lormetec.app.activity.SettingActivity;
import com.lormetec.app.activity.UserCenterActivity;
import com.lormetec.app.activity.UserInfoSupplyActivity;
import com.lormetec.app.event.LoginSuccessEvent;
import com.lormetec.app.event.LogoutEvent;
import com.lormetec.app.util.PreferencesUtils;
import com.lormetec.app.util.VerificationCode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Jobs 5 to 11: log in, register, bind a screen, reset and change the password, bind a mobile, log out. */
public class AccountJobsTest extends AppTestBase {
    private static final String ACCOUNT = "13800000001";
    private final Recorder events = new Recorder();

    /** Counts the account events that the app posts. */
    public static class Recorder {
        int logins, logouts;

        @Subscribe
        public void on(LoginSuccessEvent e) {
            logins++;
        }

        @Subscribe
        public void on(LogoutEvent e) {
            logouts++;
        }
    }

    @Before
    public void freshEventBus() throws Exception {
        // Each test is a new app process: no subscriber of an earlier test's screens is left.
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
        EventBus.getDefault().register(events);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(events);
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : text(d.getWindow().getDecorView());
    }

    private static Activity home() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        return launch(MainActivity.class, launch);
    }

    private static Activity loginScreen(Activity main) {
        click(main, R.id.tv_title_right);
        return next(LoginActivity.class);
    }

    private static String pref(String key) {
        return PreferencesUtils.getPreferences(RuntimeEnvironment.getApplication(), key);
    }

    @Test
    public void logInWritesThePrefsPostsTheEventAndTheTitleBarShowsTheIcon() {
        Activity main = home();
        assertTrue(main.findViewById(R.id.tv_title_right).isShown());
        Activity login = loginScreen(main);
        type(login, R.id.et_uname, ACCOUNT);
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_login);
        waitFor("log-in", login::isFinishing);
        assertEquals(ACCOUNT, pref("Account"));
        assertEquals("123456", pref("PASSWORD"));
        assertTrue(pref("SESSONID").length() > 0);
        assertEquals(1, events.logins);
        assertTrue(main.findViewById(R.id.iv_title_right).isShown());
        assertFalse(main.findViewById(R.id.tv_title_right).isShown());
        click(main, R.id.iv_title_right);
        assertNotNull(next(UserCenterActivity.class));
    }

    /** Register through the log-in screen's link: SMS code from the server's log, sign-up, automatic log-in. */
    private Activity signUpToTheBindScreen(Activity main, String tel) {
        Activity login = loginScreen(main);
        click(login, R.id.tv_updatepwd);
        waitFor("the sign-up form", () -> login.findViewById(R.id.tv_tel_code) != null);
        type(login, R.id.et_tel, tel);
        click(login, R.id.tv_tel_code);
        waitFor("the SMS code", () -> dialogText().contains("发送成功"));
        type(login, R.id.et_telcode, server.lastSmsCode(tel));
        type(login, R.id.et_newpwd, "abc123");
        type(login, R.id.et_repwd, "abc123");
        click(login, R.id.tv_sign);
        waitFor("the bind-screen step", () -> login.findViewById(R.id.iv_qcode) != null);
        return login;
    }

    /** Deliver the scanner's answer the way it returns: the activity result that IntentIntegrator parses. */
    private static void scan(Activity login, String contents) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(login, R.id.iv_qcode);
        Intent scanner = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(login).receiveResult(scanner, contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                contents == null ? null : new Intent().putExtra("SCAN_RESULT", contents));
    }

    private static com.google.gson.JsonObject user(String account) {
        for (com.google.gson.JsonElement u : server.data().getAsJsonArray("users")) {
            if (account.equals(u.getAsJsonObject().get("account").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void registerLogsInThenBindsTheScannedScreen() {
        Activity main = home();
        Activity login = signUpToTheBindScreen(main, "13900000009");
        assertEquals("13900000009", pref("Account"));
        assertTrue(pref("SESSONID").length() > 0);
        scan(login, "SN10001");
        waitFor("the bind", () -> dialogText().contains("绑定成功"));
        assertEquals("确定", ((TextView) login.findViewById(R.id.tv_jump)).getText().toString());
        assertEquals("SN10001", user("13900000009").getAsJsonObject("recommend").get("recommend_id").getAsString());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(login.isFinishing());
        assertEquals(1, events.logins);
        assertTrue(main.findViewById(R.id.iv_title_right).isShown());
    }

    @Test
    public void resetTheForgottenPasswordThenLogInWithTheNewOne() {
        Activity login = loginScreen(home());
        click(login, R.id.tv_forgetpwd);
        Activity one = next(ResetPwdStepOneActivity.class);
        type(one, R.id.et_tel, ACCOUNT);
        click(one, R.id.tv_code);
        waitFor("the reset code", () -> "此验证码30分钟有效".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(one, R.id.et_code, server.lastSmsCode(ACCOUNT));
        click(one, R.id.tv_title_right);
        Activity two = next(ResetPwdStepTwoActivity.class);
        assertEquals(ACCOUNT, two.getIntent().getStringExtra(ResetPwdStepTwoActivity.TEL));
        assertEquals(server.lastSmsCode(ACCOUNT), two.getIntent().getStringExtra(ResetPwdStepTwoActivity.CODE));
        type(two, R.id.et_newpwd, "654321");
        type(two, R.id.et_surepwd, "654321");
        click(two, R.id.tv_save);
        waitFor("the reset", two::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(one.isFinishing());
        type(login, R.id.et_uname, ACCOUNT);
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.tv_login);
        waitFor("log-in with the new password", login::isFinishing);
        assertEquals(ACCOUNT, pref("Account"));
    }

    private static Activity securityCentre() {
        Activity main = ServerLoginTest.logInFromHome(ACCOUNT, "123456");
        click(main, R.id.iv_title_right);
        Activity centre = next(UserCenterActivity.class);
        click(centre, R.id.ll_safe);
        return next(SecurityCenterActivity.class);
    }

    @Test
    public void changeThePasswordFromTheSecurityCentre() {
        Activity modify = securityCentre();
        click(modify, R.id.ll_pwd);
        Activity pwd = next(ModifyPwdActivity.class);
        type(pwd, R.id.et_old_pwd, "123456");
        type(pwd, R.id.et_new_pwd, "888888");
        click(pwd, R.id.tv_ok);
        waitFor("the change", () -> "888888".equals(user(ACCOUNT).get("password").getAsString()));
    }

    @Test
    public void bindANewMobileWithThePictureCaptchaAndTheSmsCode() {
        Activity security = securityCentre();
        click(security, R.id.ll_phone);
        Activity bind = next(BindNewMobileActivity.class);
        type(bind, R.id.et_tel, "13900000002");
        type(bind, R.id.et_vercode, VerificationCode.getInstance().getCode());
        click(bind, R.id.tv_send_sms_code);
        waitFor("the SMS code", () -> server.lastSmsCode("13900000002") != null);
        type(bind, R.id.et_smscode, server.lastSmsCode("13900000002"));
        click(bind, R.id.tv_bind);
        waitFor("the bind", () -> "13900000002".equals(user(ACCOUNT).get("mobile").getAsString()));
        waitFor("the answer", () -> "成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void logOutFromSettingsClearsThePrefsAndTheScreensShowLoggedOut() {
        Activity main = ServerLoginTest.logInFromHome(ACCOUNT, "123456");
        click(main, R.id.iv_title_right);
        Activity centre = next(UserCenterActivity.class);
        click(centre, R.id.ll_set);
        Activity settings = next(SettingActivity.class);
        click(settings, R.id.tv_login_out);
        assertNull(pref("Account"));
        assertNull(pref("SESSONID"));
        assertEquals(1, events.logouts);
        assertTrue(settings.isFinishing());
        assertTrue(centre.isFinishing());
        assertTrue(main.findViewById(R.id.tv_title_right).isShown());
        assertFalse(main.findViewById(R.id.iv_title_right).isShown());
        click(main, R.id.tv_title_right);
        assertNotNull(next(LoginActivity.class));
    }
}
