/*
 * Runs the app's account screens end to end under Robolectric against the test server `server`,
 * whose lastSmsCode gives the latest SMS code sent to a number and whose data() holds the stored
 * users. The helpers tap views, run the main looper and read back the latest dialog, toast or
 * preference. Each test then asserts the app's side and the server's side of a flow: log-in,
 * sign-up with screen binding, password reset and change, mobile binding and log-out. Recorder
 * counts the LoginSuccessEvent and LogoutEvent posts.
 */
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
import com.lormetec.app.fragment.SignNextFragment;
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
import java.lang.reflect.Method;

/** Log in, register, bind a screen, reset and change the password, bind a mobile, log out. */
public class AccountJobsTest extends AppTestBase {
    /**
     * A seeded account. The tests expect its password to be "123456" and its stored mobile to
     * equal the account itself before they change them.
     */
    private static final String ACCOUNT = "13800000001";
    /**
     * JUnit makes a new test instance for each test, so the counts start at 0 every time.
     */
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
    public void freshClient() throws Exception {
        // Each test is a new app process (AppTestBase gives it a new EventBus): no connection of an
        // earlier client is left (another test may have restarted the server on its port).
        Field f = com.lormetec.app.network.ApiFactory.class.getDeclaredField("sXynApi");
        f.setAccessible(true);
        f.set(null, null);
        // Registered only after AppTestBase has given the process a fresh EventBus.
        EventBus.getDefault().register(events);
    }

    @After
    public void endTheProcess() throws Exception {
        // Unregistered first, so no later post reaches this test's Recorder.
        EventBus.getDefault().unregister(events);
        // The process ends with the test: the sign-up form's SMS countdown stops with it.
        if (SignNextFragment.mFragment != null) {
            Method stop = SignNextFragment.class.getDeclaredMethod("clearTimer");
            stop.setAccessible(true);
            stop.invoke(SignNextFragment.mFragment);
            SignNextFragment.mFragment = null;
        }
    }

    /**
     * Sets the text directly, without simulating a keyboard.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * A tap, then the main looper runs what it posted. ButterKnife drops a tap that comes before its
     * re-enabling runnable has run; a person's next tap always comes after it.
     */
    private static void click(Activity a, int id) {
        // Re-enabling the debounce first means taps made in quick succession in a test are not
        // dropped.
        rearm();
        a.findViewById(id).performClick();
        // Running the posted work lets the dialogs, toasts and started activities that the tap
        // causes exist before the next assertion.
        idle();
    }

    private static void rearm() {
        try {
            // "enabled" is the static flag ButterKnife checks before it passes on a click; a
            // missing field fails the test at once.
            Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" when there is no dialog or it has been dismissed, so contains checks on old
        // dialogs don't pass by mistake.
        return d == null || !d.isShowing() ? "" : text(d.getWindow().getDecorView());
    }

    /** The text of the latest toast, the app's own (MyToast) or the plain one. */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        String plain = ShadowToast.getTextOfLatestToast();
        // A plain toast has its text in ShadowToast. MyToast's custom view leaves that text empty,
        // so it is read from the TextView tagged "text".
        return t == null ? "" : plain != null && !plain.isEmpty() ? plain
                : ((TextView) t.getView().findViewWithTag("text")).getText().toString();
    }

    private static Activity home() {
        // Starts MainActivity with the launcher's own launch intent for the app's package.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        return launch(MainActivity.class, launch);
    }

    private static Activity loginScreen(Activity main) {
        // When logged out, the title bar's right-hand text opens the log-in screen.
        click(main, R.id.tv_title_right);
        return next(LoginActivity.class);
    }

    private static String pref(String key) {
        // Reads the same preferences file the app writes to; absent keys read as null.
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
        // The server answers asynchronously, so the test waits until the log-in screen finishes.
        waitFor("log-in", login::isFinishing);
        assertEquals(ACCOUNT, pref("Account"));
        assertEquals("123456", pref("PASSWORD"));
        assertTrue(pref("SESSONID").length() > 0);
        assertEquals(1, events.logins);
        // MainActivity stays alive underneath, and its title bar swaps the text for the icon after
        // the log-in.
        assertTrue(main.findViewById(R.id.iv_title_right).isShown());
        assertFalse(main.findViewById(R.id.tv_title_right).isShown());
        click(main, R.id.iv_title_right);
        assertNotNull(next(UserCenterActivity.class));
    }

    /** Register through the log-in screen's link: SMS code from the server's log, sign-up, automatic log-in. */
    private Activity signUpToTheBindScreen(Activity main, String tel) {
        Activity login = loginScreen(main);
        // In this flow the log-in screen's tv_updatepwd link opens the sign-up form.
        click(login, R.id.tv_updatepwd);
        // The sign-up form's views appear inside the same LoginActivity, so the wait is for its
        // code button to be found there.
        waitFor("the sign-up form", () -> login.findViewById(R.id.tv_tel_code) != null);
        type(login, R.id.et_tel, tel);
        click(login, R.id.tv_tel_code);
        // The code exists on the server only after the send succeeds, so the wait is for the
        // success dialog.
        waitFor("the SMS code", () -> dialogText().contains("发送成功"));
        type(login, R.id.et_telcode, server.lastSmsCode(tel));
        type(login, R.id.et_newpwd, "abc123");
        type(login, R.id.et_repwd, "abc123");
        click(login, R.id.tv_sign);
        // The scan icon iv_qcode marks the bind step that follows the automatic log-in.
        waitFor("the bind-screen step", () -> login.findViewById(R.id.iv_qcode) != null);
        return login;
    }

    /** Deliver the scanner's answer the way it returns: the activity result that IntentIntegrator parses. */
    private static void scan(Activity login, String contents) {
        // With the camera permission already granted, the tap goes straight to starting
        // ScanActivity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(login, R.id.iv_qcode);
        Intent scanner = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scanner.getComponent().getClassName());
        // A null contents stands for a scan the user backed out of, delivered as RESULT_CANCELED
        // with no data. Otherwise the scanned text is put under SCAN_RESULT with RESULT_OK.
        shadowOf(login).receiveResult(scanner, contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                contents == null ? null : new Intent().putExtra("SCAN_RESULT", contents));
    }

    private static com.google.gson.JsonObject user(String account) {
        // A linear search of the server's users by account; it returns null when there is none.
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
        // After a successful bind the skip button's label changes to "确定".
        assertEquals("确定", ((TextView) login.findViewById(R.id.tv_jump)).getText().toString());
        // The server stores the scanned screen number under the user's recommend.recommend_id.
        assertEquals("SN10001", user("13900000009").getAsJsonObject("recommend").get("recommend_id").getAsString());
        // Tapping the dialog's confirm button is what finishes the log-in screen.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        assertTrue(login.isFinishing());
        // The automatic log-in after sign-up posts exactly one LoginSuccessEvent; the bind does
        // not post another.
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
        // String.valueOf turns a missing toast into "null", so polling before any toast appears
        // compares as false instead of failing.
        waitFor("the reset code", () -> "此验证码30分钟有效".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(one, R.id.et_code, server.lastSmsCode(ACCOUNT));
        // On step one, the title bar's right-hand button moves on to step two.
        click(one, R.id.tv_title_right);
        Activity two = next(ResetPwdStepTwoActivity.class);
        assertEquals(ACCOUNT, two.getIntent().getStringExtra(ResetPwdStepTwoActivity.TEL));
        // Step two receives the number and the code as extras; the server checks the code when
        // step two saves.
        assertEquals(server.lastSmsCode(ACCOUNT), two.getIntent().getStringExtra(ResetPwdStepTwoActivity.CODE));
        type(two, R.id.et_newpwd, "654321");
        type(two, R.id.et_surepwd, "654321");
        click(two, R.id.tv_save);
        waitFor("the reset", two::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        // Saving finishes step one as well, which returns to the log-in screen that is still open.
        assertTrue(one.isFinishing());
        type(login, R.id.et_uname, ACCOUNT);
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.tv_login);
        waitFor("log-in with the new password", login::isFinishing);
        assertEquals(ACCOUNT, pref("Account"));
    }

    private static Activity securityCentre() {
        // Logs in from a fresh home screen, then goes through the user centre to the security
        // centre.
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
        // The screen shows nothing on success, so the test waits on the password the server has
        // stored.
        waitFor("the change", () -> "888888".equals(user(ACCOUNT).get("password").getAsString()));
        // The screen shows nothing on success; the new password now opens a session.
        Activity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.et_uname, ACCOUNT);
        type(login, R.id.et_pwd, "888888");
        click(login, R.id.tv_login);
        waitFor("log-in with the new password", login::isFinishing);
    }

    @Test
    public void bindANewMobileWithThePictureCaptchaAndTheSmsCode() {
        Activity security = securityCentre();
        click(security, R.id.ll_phone);
        Activity bind = next(BindNewMobileActivity.class);
        type(bind, R.id.et_tel, "13900000002");
        // The shared VerificationCode instance still holds the code from the captcha this screen
        // drew.
        type(bind, R.id.et_vercode, VerificationCode.getInstance().getCode());
        click(bind, R.id.tv_send_sms_code);
        // The wait is on the server's record, since the send answer is not shown in a form the
        // test checks.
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
        // No wait is needed: log-out clears the preferences and posts LogoutEvent within the tap
        // itself.
        assertNull(pref("Account"));
        assertNull(pref("SESSONID"));
        assertEquals(1, events.logouts);
        assertTrue(settings.isFinishing());
        // Both screens above MainActivity close, leaving the home screen in its logged-out state.
        assertTrue(centre.isFinishing());
        assertTrue(main.findViewById(R.id.tv_title_right).isShown());
        assertFalse(main.findViewById(R.id.iv_title_right).isShown());
        click(main, R.id.tv_title_right);
        assertNotNull(next(LoginActivity.class));
    }

    @Test
    public void logInChecksEachEmptyFieldThenShowsTheServersAnswerToAWrongPassword() {
        Activity login = loginScreen(home());
        // The fields are checked on the phone in order, first an empty user name and then an empty
        // password, before any request is sent.
        click(login, R.id.tv_login);
        assertTrue(dialogText().contains("用户名不能为空"));
        type(login, R.id.et_uname, ACCOUNT);
        click(login, R.id.tv_login);
        assertTrue(dialogText().contains("密码不能为空"));
        type(login, R.id.et_pwd, "wrong");
        click(login, R.id.tv_login);
        // A wrong password reaches the server, and its refusal is shown in a dialog.
        waitFor("the server's answer", () -> dialogText().contains("账号或密码错误"));
        assertFalse(login.isFinishing());
        assertNull(pref("SESSONID"));
        assertEquals(0, events.logins);
    }

    @Test
    public void signUpRefusesARegisteredNumberMismatchedPasswordsAndAWrongSmsCode() {
        Activity login = loginScreen(home());
        click(login, R.id.tv_updatepwd);
        waitFor("the sign-up form", () -> login.findViewById(R.id.tv_tel_code) != null);
        type(login, R.id.et_tel, ACCOUNT);
        click(login, R.id.tv_tel_code);
        // The server refuses to send a code to a registered number, so it records none.
        waitFor("the server's answer", () -> dialogText().contains("该手机号已注册"));
        assertNull(server.lastSmsCode(ACCOUNT));
        // The refused request leaves the code button ready for the next number.
        assertTrue(login.findViewById(R.id.tv_tel_code).isClickable());
        type(login, R.id.et_tel, "13900000008");
        type(login, R.id.et_telcode, "000000");
        type(login, R.id.et_newpwd, "abc123");
        type(login, R.id.et_repwd, "abc124");
        // Passwords that differ are refused on the phone, with no wait for the server.
        click(login, R.id.tv_sign);
        assertTrue(dialogText().contains("新密码与确认密码不同"));
        type(login, R.id.et_repwd, "abc123");
        click(login, R.id.tv_sign);
        // With matching passwords the request goes to the server, which rejects the made-up code
        // "000000"; no user is created.
        waitFor("the server's answer", () -> dialogText().contains("验证码错误"));
        assertNull(user("13900000008"));
        assertNull(pref("SESSONID"));
    }

    @Test
    public void bindScreenSendsOnlyAScannedNumberAndSkipOpensTheProfileForm() {
        Activity main = home();
        Activity login = signUpToTheBindScreen(main, "13900000007");
        // Clearing the recorded dialogs lets the next assertion prove that a cancelled scan shows
        // none.
        ShadowDialog.reset();
        scan(login, null);
        assertEquals("", dialogText());
        scan(login, "SN99999");
        // An unknown screen number is refused by the server and the user gets no recommend field.
        waitFor("the server's answer", () -> dialogText().contains("屏幕编号不存在"));
        assertFalse(user("13900000007").has("recommend"));
        // Skipping the bind opens the profile form and still keeps the session from the automatic
        // log-in.
        click(login, R.id.tv_jump);
        assertNotNull(next(UserInfoSupplyActivity.class));
        assertEquals(1, events.logins);
        assertTrue(login.isFinishing());
        assertTrue(main.findViewById(R.id.iv_title_right).isShown());
    }

    @Test
    public void resetChecksTheNumberTheCodeAndTheRepeatThenTheServerChecksTheCode() {
        // Opened directly, without a log-in, since the reset does not need one.
        Activity one = launch(ResetPwdStepOneActivity.class, new Intent());
        type(one, R.id.et_tel, "123");
        click(one, R.id.tv_code);
        // A three-digit number fails the phone's mobile-number check before any code is requested.
        assertEquals("请输入正确手机号码", toast());
        type(one, R.id.et_tel, ACCOUNT);
        click(one, R.id.tv_title_right);
        assertEquals("验证码不能为空！", toast());
        // An empty code keeps the user on step one, and no activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        type(one, R.id.et_code, "000000");
        // Step one checks only that a code was typed, so "000000" is enough to reach step two.
        click(one, R.id.tv_title_right);
        Activity two = next(ResetPwdStepTwoActivity.class);
        type(two, R.id.et_newpwd, "654321");
        type(two, R.id.et_surepwd, "654320");
        click(two, R.id.tv_save);
        assertEquals("两次密码不一致", toast());
        type(two, R.id.et_surepwd, "654321");
        click(two, R.id.tv_save);
        // The server rejects the code when step two saves, so the screen stays open and the stored
        // password is unchanged.
        waitFor("the server's answer", () -> "验证码错误".equals(toast()));
        assertFalse(two.isFinishing());
        assertEquals("123456", user(ACCOUNT).get("password").getAsString());
    }

    @Test
    public void changePasswordChecksBothFieldsThenTheServerChecksTheOldOne() {
        Activity pwd = securityCentre();
        click(pwd, R.id.ll_pwd);
        pwd = next(ModifyPwdActivity.class);
        click(pwd, R.id.tv_ok);
        // The empty fields are checked on the phone, the old password first and then the new one.
        assertEquals("请输入旧密码", toast());
        type(pwd, R.id.et_old_pwd, "111111");
        click(pwd, R.id.tv_ok);
        assertEquals("请输入新密码", toast());
        type(pwd, R.id.et_new_pwd, "888888");
        click(pwd, R.id.tv_ok);
        // Only the server knows the old password, so a wrong "111111" comes back as its refusal.
        waitFor("the server's answer", () -> "原密码错误".equals(toast()));
        assertEquals("123456", user(ACCOUNT).get("password").getAsString());
    }

    @Test
    public void bindMobileChecksThePictureCaptchaOnThePhoneAndTheSmsCodeOnTheServer() {
        Activity bind = securityCentre();
        click(bind, R.id.ll_phone);
        bind = next(BindNewMobileActivity.class);
        type(bind, R.id.et_tel, "13900000002");
        // The "x" prefix makes the typed captcha wrong, which is caught on the phone before any
        // SMS is requested.
        type(bind, R.id.et_vercode, "x" + VerificationCode.getInstance().getCode());
        click(bind, R.id.tv_send_sms_code);
        assertEquals("图片验证码不正确", toast());
        assertNull(server.lastSmsCode("13900000002"));
        type(bind, R.id.et_vercode, VerificationCode.getInstance().getCode());
        // With a correct captcha but no SMS code, binding is refused on the phone.
        click(bind, R.id.tv_bind);
        assertEquals("短信验证码不能为空", toast());
        type(bind, R.id.et_smscode, "000000");
        click(bind, R.id.tv_bind);
        // The made-up SMS code is rejected by the server, and the stored mobile stays the account
        // number.
        waitFor("the server's answer", () -> "验证码错误".equals(toast()));
        assertEquals(ACCOUNT, user(ACCOUNT).get("mobile").getAsString());
    }

    @Test
    public void titleBarRightLeadsToLogInWhenLoggedOutAndToTheUserCentreWhenLoggedIn() {
        Activity main = home();
        click(main, R.id.iv_hotline);
        Activity hotline = next(com.lormetec.app.activity.HotLineActivity.class);
        // The same title-bar pair as on the home screen, here on the hotline screen.
        View text = hotline.findViewById(R.id.tv_title_right), icon = hotline.findViewById(R.id.iv_title_right);
        assertTrue(text.isShown());
        assertFalse(icon.isShown());
        text.performClick();
        idle();
        Activity login = next(LoginActivity.class);
        type(login, R.id.et_uname, ACCOUNT);
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_login);
        waitFor("log-in", login::isFinishing);
        // The hotline screen stays below the log-in screen and updates its title bar after the
        // log-in.
        assertTrue(icon.isShown());
        assertFalse(text.isShown());
        icon.performClick();
        idle();
        assertNotNull(next(UserCenterActivity.class));
    }
}
