/*
 * Robolectric tests that drive the member centre, the profile-completion form and the one-field
 * profile editors against the stub server in the inherited server field. They check both what the
 * screens show and what the server's first user record and the saved preferences hold afterwards.
 * Most tests log in from the home screen through ServerLoginTest, open the centre from the title
 * bar and wait on conditions rather than fixed delays. click and tap run the main looper after
 * acting. edit and save launch each editor by hand from the intent the profile screen asked for,
 * then pass its result back with receiveResult. toast reads the newest toast's text whichever way
 * that text is held.
 */
package com.lormetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lormetec.app.activity.ChangeBirthdayActivity;
import com.lormetec.app.activity.ChangeNickActivity;
import com.lormetec.app.activity.ChangeSexActivity;
import com.lormetec.app.activity.ChangeUnameActivity;
import com.lormetec.app.activity.LoginActivity;
import com.lormetec.app.activity.PersonInfoActivity;
import com.lormetec.app.activity.UserCenterActivity;
import com.lormetec.app.activity.UserInfoSupplyActivity;
import com.lormetec.app.customview.widget.WheelView;
import com.lormetec.app.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member summary, completing the profile and editing its fields. */
public class MemberProfileJobsTest extends AppTestBase {

    /** No update on offer, so the home screen asks for no permission while these tests run. */
    @Before
    public void currentVersion() {
        server.data().getAsJsonObject("version").addProperty("title", 14);
    }

    /**
     * Reads a saved preference through the app's own PreferencesUtils on the application context,
     * so it sees what any activity stored under that key; the tests compare it with expected
     * strings, so a missing key shows up as a mismatch.
     */
    static String pref(String key) {
        return PreferencesUtils.getPreferences(RuntimeEnvironment.getApplication(), key);
    }

    /**
     * Throws if the id is absent from the activity's layout or names a view that is not a
     * TextView, so a wrong id fails the test at once rather than comparing empty text.
     */
    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The class of the activity that the app last asked to start, without starting it. */
    static String started() {
        return nextStartedIntent().getComponent().getClassName();
    }

    /** Opens the member centre from the home screen's title bar, as a logged-in person does. */
    static Activity openCentre(Activity main) {
        click(main, R.id.iv_title_right);
        Activity centre = next(UserCenterActivity.class);
        // The name field fills only after the summary request has answered, so waiting for
        // non-empty text hands back a centre that already shows the server's data.
        waitFor("the summary", () -> shown(centre, R.id.tv_name).length() > 0);
        return centre;
    }

    @Test
    public void summaryShowsTheServersFiguresAndBadgesAndCachesThem() {
        Activity centre = openCentre(ServerLoginTest.logInFromHome("13800000001", "123456"));
        // The name can appear before the figures, so a second wait covers the collection count and
        // the rest of the summary.
        waitFor("the figures", () -> shown(centre, R.id.tv_collection).length() > 0);
        // The five fields joined with "|" in one assertion show every mismatch at once, e.g. a
        // wrong points value shows as the third part differing.
        assertEquals("张三|银牌会员|1280|3|100.00", shown(centre, R.id.tv_name) + "|" + shown(centre, R.id.tv_grade_name) + "|"
                + shown(centre, R.id.tv_points) + "|" + shown(centre, R.id.tv_collection) + "|" + shown(centre, R.id.tv_pre_money));
        // Both order badges show because the first user has orders on file; the expired-session
        // test empties that list and expects both gone.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_dfk).getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_dsh).getVisibility());
        // The summary is also cached in preferences; the area is a comma-joined province, city and
        // district code.
        assertEquals("3|100.00|银牌会员|1280|男|210000,210100,210102", pref("USER_COLLECT") + "|" + pref("USER_MONEY") + "|"
                + pref("USER_GRADE") + "|" + pref("USER_POINT") + "|" + pref("USER_SEX") + "|" + pref("USER_AREA_CODER"));
    }

    @Test
    public void aRecreatedCentreHoldsOneSummary() {
        click(ServerLoginTest.logInFromHome("13800000001", "123456"), R.id.iv_title_right);
        // Building the centre through an ActivityController gives a handle whose recreate runs a
        // full destroy-and-create cycle on the same instance state.
        ActivityController<UserCenterActivity> centre = Robolectric.buildActivity(UserCenterActivity.class, nextStartedIntent()).setup();
        waitFor("the summary", () -> shown(centre.get(), R.id.tv_name).length() > 0);
        centre.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // One fragment after recreation: a second would mean the centre added its summary fragment
        // again on top of the one the fragment manager restored.
        assertEquals(1, centre.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void anExpiredSessionLogsInAgainWithTheSavedAccountThenLoadsTheSummaryAsItIsNow() {
        Activity main = ServerLoginTest.logInFromHome("13800000001", "123456");
        // The orders are emptied on the server after log-in, so the badges checked below can only
        // come from a summary loaded after the re-login.
        user().add("orders", new JsonArray());
        // Overwriting the stored session makes the next summary request fail, which sends the
        // centre through a silent log-in with the saved account.
        PreferencesUtils.setPreferences(main, "SESSONID", "expired");
        Activity centre = openCentre(main);
        assertEquals("张三", shown(centre, R.id.tv_name));
        assertEquals(View.GONE, centre.findViewById(R.id.iv_dfk).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.iv_dsh).getVisibility());
        // The silent log-in stores a fresh session, and the centre stays open while it happens.
        assertNotEquals("expired", pref("SESSONID"));
        assertFalse(centre.isFinishing());
    }

    /** The cached summary shows at once; a refused silent log-in opens the log-in screen. */
    @Test
    public void anExpiredSessionWithAWrongSavedPasswordShowsTheCacheAndOpensTheLogIn() {
        Activity main = ServerLoginTest.logInFromHome("13800000001", "123456");
        // A first visit fills the cached summary, then closes the centre so the next click opens a
        // new one.
        openCentre(main).finish();
        PreferencesUtils.setPreferences(main, "SESSONID", "expired");
        // With a wrong saved password the silent log-in is refused.
        PreferencesUtils.setPreferences(main, "PASSWORD", "wrong");
        click(main, R.id.iv_title_right);
        Activity centre = next(UserCenterActivity.class);
        // Waiting only for the view to exist, not for any request, means the name and points
        // asserted next come from the cache.
        waitFor("the fragment", () -> centre.findViewById(R.id.tv_name) != null);
        assertEquals("张三|1280", shown(centre, R.id.tv_name) + "|" + shown(centre, R.id.tv_points));
        // peekNextStartedActivity leaves the intent in place, so started() can still read it
        // afterwards.
        waitFor("the log-in screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), started());
        assertFalse(centre.isFinishing());
    }

    @Test
    public void noSavedAccountOpensTheLogInAndClosesTheCentre() {
        // No log-in has happened, so no account is saved when the centre starts from an empty
        // intent.
        Activity centre = launch(UserCenterActivity.class, new Intent());
        waitFor("the centre to close", centre::isFinishing);
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void aSummaryWithNoAreaOpensTheProfileFormWhichSendsTheChosenWheelsCodes() {
        Activity main = ServerLoginTest.logInFromHome("13800000001", "123456");
        // Without a username, name and area on the server, the summary counts the profile as
        // incomplete.
        for (String k : new String[]{"username", "name", "area"}) {
            user().remove(k);
        }
        click(main, R.id.iv_title_right);
        Activity centre = next(UserCenterActivity.class);
        // The centre opens the form by itself once the summary lacks an area; next() then picks up
        // that started intent.
        waitFor("the profile form", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity form = next(UserInfoSupplyActivity.class);
        // With no area on file, "我的信息" opens this form too.
        click(centre, R.id.ll_myinfo);
        // started() reads only the intent the click asked for; the form already open is the one
        // checked below.
        assertEquals(UserInfoSupplyActivity.class.getName(), started());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_area_choose).getVisibility());
        // Before any wheel moves, the form shows the first province, city and district.
        assertEquals("辽宁省-沈阳市-和平区", shown(form, R.id.tv_address));
        click(form, R.id.tv_save);
        // The username is checked before the nickname, one toast per refused save.
        assertEquals("请输入用户名", toast());
        ((EditText) form.findViewById(R.id.et_name)).setText("lisi");
        click(form, R.id.tv_save);
        assertEquals("请输入昵称", toast());
        ((EditText) form.findViewById(R.id.et_nick)).setText("李四");
        // 吉林省, then its second city 吉林市, then that city's second district 龙潭区.
        for (int id : new int[]{R.id.provinceView, R.id.cityView, R.id.districtView}) {
            ((WheelView) form.findViewById(id)).setCurrentItem(1);
        }
        assertEquals("吉林省-吉林市-龙潭区", shown(form, R.id.tv_address));
        click(form, R.id.tv_save);
        waitFor("the form to close", form::isFinishing);
        // The saved codes follow the wheels: province 220000, city 220200, district 220203.
        assertEquals("lisi|李四|220000,220200,220203", user().get("username").getAsString() + "|"
                + user().get("name").getAsString() + "|" + user().get("area").getAsString());
        // The new area is cached locally too, so later summaries and screens read it from
        // preferences.
        assertEquals("220000,220200,220203", pref("USER_AREA_CODER"));
        // With an area on file, "我的信息" now opens the profile itself.
        click(centre, R.id.ll_myinfo);
        Activity info = next(PersonInfoActivity.class);
        assertEquals("lisi|李四", shown(info, R.id.tv_username) + "|" + shown(info, R.id.tv_nickname));
    }

    @Test
    public void profileFieldsAreEditedOneScreenEachAndShownOnReturn() {
        Activity centre = openCentre(ServerLoginTest.logInFromHome("13800000001", "123456"));
        click(centre, R.id.ll_myinfo);
        Activity info = next(PersonInfoActivity.class);
        assertEquals("zhangsan|张三|男|1985-06-01", shown(info, R.id.tv_username) + "|" + shown(info, R.id.tv_nickname) + "|"
                + shown(info, R.id.tv_sex) + "|" + shown(info, R.id.tv_birthday));
        edit(info, R.id.ll_username, ChangeUnameActivity.class, "zhangsan2");
        edit(info, R.id.ll_nickname, ChangeNickActivity.class, "三哥");
        edit(info, R.id.ll_birthday, ChangeBirthdayActivity.class, "1986-07-02");
        // With no value, edit only opens the sex editor; the sex is chosen through its dialog
        // instead of a text field.
        Activity sex = edit(info, R.id.ll_sex, ChangeSexActivity.class, null);
        click(sex, R.id.ll_sex);
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.common_rcv);
        // The dialog fills its list after it shows, so the wait holds until all three choices are
        // laid out.
        waitFor("the choices", () -> choices.getChildCount() == 3);
        // The second of the three choices is 女, as the next assertion checks.
        tap(choices, choices.getChildAt(1));
        assertEquals("女", shown(sex, R.id.tv_sex));
        save(info, sex);
        assertEquals("zhangsan2|三哥|女|1986-07-02", shown(info, R.id.tv_username) + "|" + shown(info, R.id.tv_nickname) + "|"
                + shown(info, R.id.tv_sex) + "|" + shown(info, R.id.tv_birthday));
        // The server keeps sex as a code, 1 before (shown as 男) and 0 after choosing 女; the area
        // is untouched by these edits.
        assertEquals("zhangsan2|三哥|0|1986-07-02|210000,210100,210102", user().get("username").getAsString() + "|"
                + user().get("name").getAsString() + "|" + user().get("sex").getAsString() + "|"
                + user().get("birthday").getAsString() + "|" + user().get("area").getAsString());
    }

    /** Each editor refuses empty or blank input with its own toast and sends nothing. */
    @Test
    public void emptyInputGetsEachEditorsToastAndARefusedSaveKeepsTheEditorOpen() {
        Activity centre = openCentre(ServerLoginTest.logInFromHome("13800000001", "123456"));
        click(centre, R.id.ll_myinfo);
        Activity info = next(PersonInfoActivity.class);
        int[] rows = {R.id.ll_username, R.id.ll_nickname, R.id.ll_birthday, R.id.ll_sex};
        Class<?>[] editors = {ChangeUnameActivity.class, ChangeNickActivity.class, ChangeBirthdayActivity.class, ChangeSexActivity.class};
        String[] toasts = {"请输入新的用户名", "请输入新昵称", "请输入生日", "请输入性别"};
        for (int i = 0; i < rows.length; i++) {
            Activity editor = edit(info, rows[i], editors[i].asSubclass(Activity.class), null);
            // An editor without this text field is saved with its value left as it opened.
            EditText field = editor.findViewById(R.id.et_new_name);
            if (field != null) {
                // Spaces alone must count as empty, as the blank-input toasts below show.
                field.setText("   ");
            }
            click(editor, R.id.tv_save);
            assertEquals(toasts[i], toast());
            assertFalse(editor.isFinishing());
        }
        // Every refused save left the server record as it was, sex still coded 1.
        assertEquals("zhangsan|张三|1|1985-06-01", user().get("username").getAsString() + "|" + user().get("name").getAsString()
                + "|" + user().get("sex").getAsString() + "|" + user().get("birthday").getAsString());

        // A save that the server refuses shows its message and keeps the editor open.
        PreferencesUtils.setPreferences(info, "SESSONID", "expired");
        Activity editor = edit(info, R.id.ll_nickname, ChangeNickActivity.class, null);
        ((EditText) editor.findViewById(R.id.et_new_name)).setText("三哥");
        click(editor, R.id.tv_save);
        // The refusal arrives after a request, so the wait holds until the toast shows that exact
        // message.
        waitFor("the refusal", () -> "登录已失效，请重新登录".equals(toast()));
        assertFalse(editor.isFinishing());
        assertEquals("张三", user().get("name").getAsString());
    }

    /** Opens an editor from the profile row, types the value (if any) and, with a value, saves. */
    static Activity edit(Activity info, int row, Class<? extends Activity> cls, String value) {
        click(info, row);
        // getNextStartedActivityForResult takes the intent the profile screen started for a
        // result, so the editor gets the same extras as in the app.
        Activity editor = launch(cls, shadowOf(info).getNextStartedActivityForResult().intent);
        if (value != null) {
            ((EditText) editor.findViewById(R.id.et_new_name)).setText(value);
            save(info, editor);
        }
        return editor;
    }

    /** Saves, waits for the editor to close and hands its result back to the profile screen. */
    static void save(Activity info, Activity editor) {
        click(editor, R.id.tv_save);
        waitFor("the editor to close", editor::isFinishing);
        assertEquals("修改成功", toast());
        // receiveResult finds the request code by matching the editor's start intent with the
        // profile screen's recorded request, which is why editors are launched with that intent.
        shadowOf(info).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /**
     * Clicks as a person does, then lets the main looper run: ButterKnife ignores every click
     * until its post after a click has run.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the child of the list as a finger does: down and up on its middle. */
    static void tap(View list, View child) {
        // Down and up share the down time t and come 50 ms apart, a quick tap rather than a press;
        // x and y are the child's centre, e.g. a child spanning 0 to 200 across gives x = 100.
        long t = SystemClock.uptimeMillis();
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The latest toast's text, also for MyToast's toasts, whose text sits in a view tagged "text". */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            // Null when no toast has shown yet, so a test comparing it with a message fails rather
            // than throwing.
            return null;
        }
        View v = ShadowToast.getLatestToast().getView();
        // A toast with a custom view may hold its text in a child tagged "text"; otherwise the
        // plain toast text is read.
        View text = v == null ? null : v.findViewWithTag("text");
        return text != null ? ((TextView) text).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * The tests treat the first entry of the server's users array as the logged-in account, read
     * back after each edit.
     */
    static JsonObject user() {
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }
}
