/*
 * Tests the wearer profile form, UserInfoCheckActivity, reached from UserSelectActivity's grid.
 * openWearer waits for the grid to fill, checks the tapped cell's name and type, taps it, and
 * waits until the form has loaded the age. The tests save a changed profile and reopen it to see
 * the change, and check error pages on both load and save. They also keep typed values across a
 * restart, refuse a save on each failed field check, and show a second, read-only wearer once W003
 * is bound.
 */
package com.selsatia.pension;

import static com.selsatia.pension.HealthReportTest.tap;
import static com.selsatia.pension.HealthReportTest.text;
import static com.selsatia.pension.TestServer.await;
import static com.selsatia.pension.TestServer.click;
import static com.selsatia.pension.TestServer.next;
import static com.selsatia.pension.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.selsatia.pension.main.activity.MineXin.UserInfoCheckActivity;
import com.selsatia.pension.main.activity.Watch.UserSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wearers of the user's watches and their profiles. */
@RunWith(RobolectricTestRunner.class)
public class WearerTest {

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.loggedInAs("1");
        LoginTest.sessionOn("13800138000", "123456", TestServer.PHONE_ID);
    }

    /** The wearers' grid, as the side menu opens it; taps the given wearer and opens its profile. */
    private static UserInfoCheckActivity openWearer(int cells, int cell, String name, String type) {
        // Built without extras, the way the side menu opens it; the grid lists the wearers of user
        // 1's watches.
        Activity select = Robolectric.buildActivity(UserSelectActivity.class).setup().get();
        AbsListView grid = select.findViewById(R.id.gv_userselect);
        // cells is the expected number of wearers. The grid is filled after the server answers, so
        // the count is polled.
        await(() -> grid.getChildCount() == cells);
        assertEquals(name, text(grid.getChildAt(cell), R.id.tv_owner_name));
        assertEquals(type, text(grid.getChildAt(cell), R.id.tv_owner_type));
        tap(grid, cell);
        UserInfoCheckActivity info = Robolectric.buildActivity(UserInfoCheckActivity.class, next(select)).setup().get();
        EditText age = info.findViewById(R.id.et_age);
        // An empty age field means the profile has not arrived yet.
        await(() -> age.length() > 0);
        return info;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String field(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static CheckBox box(Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void aWearersProfileChangedAndSavedComesBackChanged() {
        UserInfoCheckActivity info = openWearer(1, 0, "张建国", "可修改");
        assertEquals("张建国", field(info, R.id.et_userName));
        assertEquals("72", field(info, R.id.et_age));
        assertTrue(((RadioButton) info.findViewById(R.id.rb_man)).isChecked());
        assertTrue(box(info, R.id.checkBox1).isChecked() && box(info, R.id.checkBox4).isChecked());

        type(info, R.id.et_userName, "张建华");
        // The age is typed as 073 and comes back as 73 below.
        type(info, R.id.et_age, "073");
        type(info, R.id.et_userEmail, "zhangjh@example.com");
        ((RadioButton) info.findViewById(R.id.rb_woman)).setChecked(true);
        box(info, R.id.checkBox4).setChecked(false);
        box(info, R.id.checkBox9).setChecked(true);
        click(info.findViewById(R.id.btn_commit));
        // A successful save closes the form.
        await(info::isFinishing);

        // Reopening through a new grid reads the profile back from the server; the grid now shows
        // the new name too.
        info = openWearer(1, 0, "张建华", "可修改");
        assertEquals("73", field(info, R.id.et_age));
        assertEquals("zhangjh@example.com", field(info, R.id.et_userEmail));
        assertTrue(((RadioButton) info.findViewById(R.id.rb_woman)).isChecked());
        assertTrue(box(info, R.id.checkBox1).isChecked() && box(info, R.id.checkBox9).isChecked());
        assertFalse(box(info, R.id.checkBox4).isChecked());
    }

    @Test
    public void anErrorPageLeavesTheFormWithTheServiceDownText() {
        // Error pages are set before the screen is built, so its very first load fails.
        TestServer.errorPages();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoCheckActivity.class)
                .putExtra("ownerId", "101").putExtra("ownerType", "1");
        UserInfoCheckActivity info = Robolectric.buildActivity(UserInfoCheckActivity.class, intent).setup().get();
        String down = info.getString(R.string.service_down);
        await(() -> down.equals(toast()));
        // The loading dialog must close even when the load fails.
        assertFalse(info.mDialog.isShowing());
    }

    @Test
    public void aSaveAnsweredByAnErrorPageKeepsTheForm() {
        UserInfoCheckActivity info = openWearer(1, 0, "张建国", "可修改");
        TestServer.errorPages();
        // Clears earlier toasts, so only the save can satisfy the wait below.
        ShadowToast.reset();
        click(info.findViewById(R.id.btn_commit));
        String down = info.getString(R.string.service_down);
        await(() -> down.equals(toast()));
        assertFalse(info.mDialog.isShowing());
        // A failed save keeps the form open.
        assertFalse(info.isFinishing());
    }

    @Test
    public void comingBackToTheFormKeepsWhatWasTyped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoCheckActivity.class)
                .putExtra("ownerId", "101").putExtra("ownerType", "1");
        ActivityController<UserInfoCheckActivity> c = Robolectric.buildActivity(UserInfoCheckActivity.class, intent).setup();
        UserInfoCheckActivity info = c.get();
        await(() -> field(info, R.id.et_age).length() > 0);
        type(info, R.id.et_userName, "张建华");
        box(info, R.id.checkBox4).setChecked(false);
        // The restart runs the screen's reload, and the typed name and unticked box must survive
        // it.
        c.pause().stop().restart().resume();
        await(() -> !info.mDialog.isShowing());
        assertEquals("张建华", field(info, R.id.et_userName));
        assertFalse(box(info, R.id.checkBox4).isChecked());
    }

    @Test
    public void eachCheckStopsTheSave() {
        UserInfoCheckActivity info = openWearer(1, 0, "张建国", "可修改");
        int[] fields = {R.id.et_userName, R.id.et_age, R.id.et_height, R.id.et_weight};
        String[] toasts = {"请输入姓名", "请输入年龄", "请输入身高", "请输入体重"};
        for (int i = 0; i < fields.length; i++) {
            String kept = field(info, fields[i]);
            // A single space counts as empty, so each required field's check fires on whitespace
            // alone.
            type(info, fields[i], " ");
            click(info.findViewById(R.id.btn_commit));
            assertEquals(toasts[i], toast());
            // Puts the field back so that in the next round only the next field fails.
            type(info, fields[i], kept);
        }
        // An address with no domain and one whose local part is 22 characters long are both
        // refused.
        type(info, R.id.et_userEmail, "zhang@");
        click(info.findViewById(R.id.btn_commit));
        assertEquals("邮箱不正确", toast());
        type(info, R.id.et_userEmail, "a123456789012345678901@example.com");
        click(info.findViewById(R.id.btn_commit));
        assertEquals("邮箱不正确", toast());
        assertFalse(info.isFinishing());
    }

    @Test
    public void anInstitutionsWearerIsReadOnly() {
        // Binds W003 so a second wearer, one that can only be viewed, appears as cell 1 of the
        // grid.
        HealthReportTest.bind("W003");
        UserInfoCheckActivity info = openWearer(2, 1, "王秀英", "仅可查看");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The form opens with a warning that this profile can't be changed.
        assertEquals("该信息您无法修改", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        assertEquals("王秀英", field(info, R.id.et_userName));
        assertTrue(((RadioButton) info.findViewById(R.id.rb_woman)).isChecked());
        assertTrue(box(info, R.id.checkBox2).isChecked());
        // A sample of text, radio and checkbox fields, each of which must be disabled.
        for (int id : new int[] {R.id.et_userName, R.id.et_age, R.id.et_userHome, R.id.rb_man, R.id.checkBox0}) {
            assertFalse(info.findViewById(id).isEnabled());
        }
        // Saving is blocked because the commit button takes no clicks.
        assertFalse(info.findViewById(R.id.btn_commit).isClickable());
    }
}
