/*
 * Drives the delivery-address screens end to end. A login from home opens the member centre, its
 * address entry opens the list, and the list's add and edit buttons start the form for a result.
 * The static helpers are the shared steps: openList waits for the seeded rows, tapAdd and tapRow
 * ask the list for a form, form launches it from the list's pending request, area turns the
 * wheels, and save finishes the round trip. Under Robolectric save has to deliver the form's
 * result to the list by hand. Each check compares the list's visible text with the server's
 * address data, which is read through user().
 */
package com.lormetec.app;

import static com.lormetec.app.MemberProfileJobsTest.click;
import static com.lormetec.app.MemberProfileJobsTest.openCentre;
import static com.lormetec.app.MemberProfileJobsTest.shown;
import static com.lormetec.app.MemberProfileJobsTest.toast;
import static com.lormetec.app.MemberProfileJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.lormetec.app.activity.AddAddressActivity;
import com.lormetec.app.activity.AddressListActivity;
import com.lormetec.app.customview.widget.WheelView;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Delivery addresses, listed, added and edited with the area wheels, and deleted. */
public class AddressJobsTest extends AppTestBase {

    @Before
    public void currentVersion() {
        server.data().getAsJsonObject("version").addProperty("title", 14);
    }

    /** Logs in and opens "收货地址" from the member centre; waits for the rows. */
    static Activity openList(int rows) {
        // The member centre is reached only through a login from the home screen. The list is the
        // next activity the centre starts after its address entry is clicked.
        Activity centre = openCentre(ServerLoginTest.logInFromHome("13800000001", "123456"));
        click(centre, R.id.ll_address);
        Activity list = next(AddressListActivity.class);
        // Waits for exactly the expected count, so a list that is still partly loaded is not taken
        // as ready; openList(2) needs both seeded addresses shown.
        waitFor("the rows", () -> rows(list).size() == rows);
        return list;
    }

    /** What each shown row says, top to bottom. */
    static List<String> rows(Activity list) {
        // Only children whose text contains the receiver label count as address rows; other
        // children of the list are skipped.
        RecyclerView rcv = list.findViewById(R.id.xrcv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rcv.getChildCount(); i++) {
            String t = text(rcv.getChildAt(i));
            if (t.contains("收货人")) {
                // Cuts each row's text at its default-address label, keeping receiver, phone and
                // area. A row without that label gives indexOf -1, and substring then throws.
                out.add(t.substring(0, t.indexOf("|默认地址")));
            }
        }
        return out;
    }

    /**
     * n counts only address rows, and because && short-circuits it is incremented only when the
     * label matches. So index 0 is the first address row even if some other child comes before it.
     */
    static View row(Activity list, int index) {
        RecyclerView rcv = list.findViewById(R.id.xrcv);
        for (int i = 0, n = 0; i < rcv.getChildCount(); i++) {
            if (text(rcv.getChildAt(i)).contains("收货人") && n++ == index) {
                return rcv.getChildAt(i);
            }
        }
        // Reached when fewer than index + 1 address rows are laid out.
        throw new AssertionError("no row " + index);
    }

    /** Taps a row's button (编辑 / 删除) and lets the main looper run. */
    static void tapRow(Activity list, int index, int button) {
        // Clicks the button view directly, then idles the main looper so that work posted by the
        // click runs before the caller continues.
        row(list, index).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "新建地址" at the foot of the list and starts the form it asks for. */
    static Activity tapAdd(Activity list) {
        // Every touchable under the container whose whole text is the new-address label, plus
        // text()'s trailing separator, is clicked. The form is then built from the list's last
        // for-result request.
        for (View v : list.findViewById(R.id.frame_list_container).getTouchables()) {
            if (text(v).equals("新建地址|")) {
                v.performClick();
            }
        }
        return form(list);
    }

    /** Starts the form that the list asked for, as the system would. */
    static Activity form(Activity list) {
        // Pops the list's most recent startActivityForResult intent, so each request can be turned
        // into a form only once. If nothing was requested, .intent throws.
        return launch(AddAddressActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
    }

    /** Picks the rows on the three area wheels. */
    static void area(Activity form, int province, int city, int district) {
        // Clicking the area field must open the wheel panel; the assertion fails at once if it
        // stays hidden.
        click(form, R.id.tv_address);
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_area_choose).getVisibility());
        int[] ids = {R.id.provinceView, R.id.cityView, R.id.districtView};
        int[] rows = {province, city, district};
        // ids and rows are matched by index, so the wheels are set in province, city, district
        // order. For area(add, 0, 1, 2) that is province row 0, city row 1 and district row 2.
        for (int i = 0; i < 3; i++) {
            ((WheelView) form.findViewById(ids[i])).setCurrentItem(rows[i]);
        }
    }

    /** Saves, waits for the form to close and hands its result back to the list. */
    static void save(Activity list, Activity form) {
        // Waits for the form to finish itself once the server has answered.
        click(form, R.id.tv_save);
        waitFor("the form to close", form::isFinishing);
        // Passes the form's launch intent, result code and result intent to the list as the system
        // would. Without this the list's onActivityResult is never called.
        shadowOf(list).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /**
     * Builds one "name area;" entry per stored address in server order, so count and order are
     * compared as one string; an empty array gives "".
     */
    static String serverAddresses() {
        StringBuilder sb = new StringBuilder();
        for (JsonElement a : user().getAsJsonArray("addresses")) {
            sb.append(a.getAsJsonObject().get("name").getAsString()).append(' ')
                    .append(a.getAsJsonObject().get("area").getAsString()).append(';');
        }
        return sb.toString();
    }

    /**
     * Covers a whole sequence on one list: it adds, edits and deletes rows, checking the list
     * after each step and the server store at the end.
     */
    @Test
    public void addressesAreListedAddedAndEditedOnTheWheelsAndTheChosenOneDeleted() {
        Activity list = openList(2);
        assertEquals("[收货人: 张三|13800000001|辽宁省/沈阳市/和平区, 收货人: 李四|13900000002|辽宁省/大连市/中山区]",
                rows(list).toString());

        // Add: 辽宁省, its second city 大连市, that city's third district 沙河口区.
        Activity add = tapAdd(list);
        ((EditText) add.findViewById(R.id.et_name)).setText("王五");
        ((EditText) add.findViewById(R.id.et_tel)).setText("13700000003");
        ((EditText) add.findViewById(R.id.et_zip)).setText("116021");
        ((EditText) add.findViewById(R.id.et_street)).setText("星海路3号");
        // Wheel rows are zero-based. The form shows the pick joined by hyphens, while the list
        // shows the same area with slashes.
        area(add, 0, 1, 2);
        assertEquals("辽宁省-大连市-沙河口区", shown(add, R.id.tv_address));
        save(list, add);
        // toast() returns the latest toast's message, so it is read right after save, before
        // anything else can replace it.
        assertEquals("地址添加成功", toast());
        // The new address is appended after the two seeded ones, as index 2.
        waitFor("the new row", () -> rows(list).size() == 3);
        assertEquals("收货人: 王五|13700000003|辽宁省/大连市/沙河口区", rows(list).get(2));

        // Edit 李四's row: the form shows it, the wheels move to 吉林省 / 长春市 / 宽城区, and it becomes the default.
        tapRow(list, 1, R.id.tv_update);
        // The edit button also starts the form for a result. That form arrives filled with the
        // row's receiver, phone and area.
        Activity edit = form(list);
        assertEquals("李四|13900000002|辽宁省/大连市/中山区", shown(edit, R.id.et_name) + "|" + shown(edit, R.id.et_tel)
                + "|" + shown(edit, R.id.tv_address));
        ((EditText) edit.findViewById(R.id.et_tel)).setText("13900000009");
        // area(edit, 1, 0, 1) picks the second province, its first city and that city's second
        // district.
        area(edit, 1, 0, 1);
        ((CheckBox) edit.findViewById(R.id.cb)).setChecked(true);
        // The default box was checked before saving, so the list is expected to move the default
        // mark to this row.
        save(list, edit);
        assertEquals("地址修改成功", toast());
        waitFor("the edited row", () -> rows(list).get(1).contains("13900000009"));
        assertEquals("收货人: 李四|13900000009|吉林省/长春市/宽城区", rows(list).get(1));
        // After the refresh only the edited second row is marked default; the first row's box is
        // cleared.
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.cb)).isChecked());
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.cb)).isChecked());

        // Delete the last row: that row goes, and no other.
        tapRow(list, 2, R.id.tv_delete);
        // A delete needs no form or result: the row goes once the server answers and the looper
        // runs.
        waitFor("the row to go", () -> rows(list).size() == 2);
        assertEquals("[收货人: 张三|13800000001|辽宁省/沈阳市/和平区, 收货人: 李四|13900000009|吉林省/长春市/宽城区]",
                rows(list).toString());
        // The server store agrees with the list: two entries in order, the edited one with its new
        // area.
        assertEquals("张三 辽宁省/沈阳市/和平区;李四 吉林省/长春市/宽城区;", serverAddresses());
    }

    /**
     * Only the phone changes. The area the form loaded must be saved as it is, both in the list
     * and on the server.
     */
    @Test
    public void anEditWithTheWheelsUnturnedKeepsTheAreaThatTheFormShows() {
        Activity list = openList(2);
        tapRow(list, 1, R.id.tv_update);
        Activity edit = form(list);
        ((EditText) edit.findViewById(R.id.et_tel)).setText("13900000008");
        save(list, edit);
        waitFor("the edited row", () -> rows(list).get(1).contains("13900000008"));
        assertEquals("收货人: 李四|13900000008|辽宁省/大连市/中山区", rows(list).get(1));
        // The server entry keeps its original area, because the unturned wheels did not overwrite
        // it.
        assertEquals("张三 辽宁省/沈阳市/和平区;李四 辽宁省/大连市/中山区;", serverAddresses());
    }

    /**
     * The first delete succeeds. The remaining address is then removed from the server directly,
     * so the next delete of the still-shown row fails there.
     */
    @Test
    public void deletingTheFirstRowRemovesThatRowOnlyAndAFailedDeleteKeepsTheRow() {
        Activity list = openList(2);
        tapRow(list, 0, R.id.tv_delete);
        waitFor("the row to go", () -> rows(list).size() == 1);
        assertEquals("[收货人: 李四|13900000002|辽宁省/大连市/中山区]", rows(list).toString());
        assertEquals("李四 辽宁省/大连市/中山区;", serverAddresses());

        // Gone from the server meanwhile: the server's message shows and the row stays.
        user().getAsJsonArray("addresses").remove(0);
        tapRow(list, 0, R.id.tv_delete);
        // The server's refusal message appears as the toast, and the waiting polls until it does.
        waitFor("the answer", () -> "地址不存在".equals(toast()));
        assertEquals(1, rows(list).size());
    }

    /**
     * The limit is set to 2, equal to the seeded count, so any new address is refused.
     */
    @Test
    public void aFullAddressBookRefusesANewAddressAndKeepsTheFormOpen() {
        server.data().addProperty("maxAddresses", 2);
        Activity list = openList(2);
        Activity add = tapAdd(list);
        ((EditText) add.findViewById(R.id.et_name)).setText("王五");
        click(add, R.id.tv_save);
        waitFor("the answer", () -> "收货地址已达上限".equals(toast()));
        // After the refusal the form stays open and the server still holds exactly two addresses.
        assertFalse(add.isFinishing());
        assertEquals(2, user().getAsJsonArray("addresses").size());
    }
}
