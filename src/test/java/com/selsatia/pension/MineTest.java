/*
 * Drives the side-menu screens under Robolectric against the stub server. Each test builds
 * MainActivity, clicks a menu entry, takes the intent the home started, and builds the expected
 * screen from that intent. It then reads the list or text the screen fills once its request
 * returns. setUp logs in as user 1, whose seed data holds three notices and two feedback threads;
 * tests that need an empty account switch to user 2 before opening anything. The helpers keep no
 * state between calls: loaded waits for data or the placeholder, cell builds one row through the
 * adapter, and tap clears the double-click guard before each item click.
 */
package com.selsatia.pension;

import static com.selsatia.pension.TestServer.click;
import static com.selsatia.pension.TestServer.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatia.pension.base.util.DeleteSystemDialog;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.main.activity.MainActivity;
import com.selsatia.pension.main.activity.MineXin.AboutUsActivity;
import com.selsatia.pension.main.activity.MineXin.CoachInfoManageTestActivity;
import com.selsatia.pension.main.activity.MineXin.FAQListActivity;
import com.selsatia.pension.main.activity.MineXin.FAQMainActivity;
import com.selsatia.pension.main.activity.MineXin.FeedbackActivity;
import com.selsatia.pension.main.activity.MineXin.FeedbackDetailActivity;
import com.selsatia.pension.main.activity.MineXin.NewAdviceActivity;
import com.selsatia.pension.main.activity.MineXin.SystemMessageActivity;
import com.selsatia.pension.main.activity.autoroom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** System messages, feedback, about us, the FAQ and the smart-home list, opened from the home's menu. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        // Restarted before each test, so notices cleared or feedback sent by an earlier test do
        // not carry over.
        TestServer.start();
        TestServer.loggedInAs("1");
        // Tests that switch to user 2 repeat both calls with that user's phone and password.
        LoginTest.sessionOn("13800138000", "123456", TestServer.PHONE_ID);
    }

    /** Opens the home, taps a menu entry and starts the screen it opens, with the intent it gave. */
    private static <T extends Activity> ActivityController<T> fromMenu(int entry, Class<T> screen) {
        // A fresh home is built on each call, so no screen state carries over from an earlier
        // call.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home.findViewById(entry));
        // The screen is built from the intent the click produced, so extras such as feedbackId
        // reach it.
        return start(next(home), screen);
    }

    private static <T extends Activity> ActivityController<T> start(Intent intent, Class<T> screen) {
        // Fails with both class names shown when the tap opened a different screen than the test
        // expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static ListView loaded(Activity a, int list) {
        ListView lv = a.findViewById(list);
        // Either condition ends the wait. A list with data gets an adapter, and an account with
        // nothing to show makes the placeholder visible, so the empty-account case does not wait
        // forever. After clearing, both can hold at once.
        TestServer.await(() -> lv.getAdapter() != null || a.findViewById(R.id.ll_has_nothing).getVisibility() == View.VISIBLE);
        return lv;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static TextView cell(ListView lv, int row, int id) {
        // Builds a fresh row with no recycled view, so the row need not be on screen to be read.
        return (TextView) lv.getAdapter().getView(row, null, lv).findViewById(id);
    }

    private static void tap(ListView lv, int row) {
        // Clears the last-click time kept by IsFastDoubleClick, so this item click is not ignored
        // as a fast repeat of an earlier one.
        IsFastDoubleClick.initLastClickTime();
        // The row is passed as both position and id, with no row view.
        lv.performItemClick(null, row, row);
        TestServer.idle();
    }

    private static boolean redDot() {
        // A new home is built for each check, so the dot reflects the server's unread state at
        // that moment rather than an old screen.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        return home.findViewById(R.id.iv_sys_redpoint).getVisibility() == View.VISIBLE;
    }

    @Test
    public void seedNoticesAreListedAndTheRedDotGoes() {
        // The dot is lit before the list is opened and off afterwards, so opening the notices is
        // what marks them read.
        assertTrue(redDot());
        SystemMessageActivity a = fromMenu(R.id.tv_menu_message, SystemMessageActivity.class).get();
        ListView lv = loaded(a, R.id.lv_sysmesg);
        assertEquals(View.VISIBLE, lv.getVisibility());
        // User 1's seed holds three notices; rows 0 and 2 fix the order in which they are listed.
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("系统升级通知", cell(lv, 0, R.id.tv_notice_title).getText().toString());
        assertEquals("2026-12-16 10:00", cell(lv, 0, R.id.tv_calendar).getText().toString());
        assertEquals("天气转冷，请提醒老人注意保暖，室内保持通风。", cell(lv, 2, R.id.tv_message).getText().toString());
        assertFalse(redDot());
    }

    @Test
    public void clearingTheNoticesEmptiesTheList() {
        SystemMessageActivity a = fromMenu(R.id.tv_menu_message, SystemMessageActivity.class).get();
        loaded(a, R.id.lv_sysmesg);
        // On this screen the title bar's right-hand action asks to clear every notice.
        click(a.findViewById(R.id.repage_next));
        DeleteSystemDialog dialog = (DeleteSystemDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定清空系统消息吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        click(dialog.findViewById(R.id.tv_yes));
        // The yes button closes the dialog at once, but the list empties only after the server
        // answers, hence the wait below.
        assertFalse(dialog.isShowing());
        TestServer.await(() -> a.findViewById(R.id.ll_has_nothing).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) a.findViewById(R.id.lv_sysmesg)).getAdapter().getCount());
        assertFalse(redDot());
    }

    @Test
    public void noNoticesShowThePlaceholderAndNothingToClear() {
        // User 2 has no notices, so the dot is off before anything is opened.
        TestServer.loggedInAs("2");
        LoginTest.sessionOn("13900139000", "654321", TestServer.PHONE_ID);
        assertFalse(redDot());
        SystemMessageActivity a = fromMenu(R.id.tv_menu_message, SystemMessageActivity.class).get();
        loaded(a, R.id.lv_sysmesg);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_has_nothing).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_system).getVisibility());
        click(a.findViewById(R.id.repage_next));
        // With nothing listed, the clear action shows no confirmation dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DeleteSystemDialog);
    }

    @Test
    public void sentFeedbackShowsInTheThreadList() {
        TestServer.loggedInAs("2");
        LoginTest.sessionOn("13900139000", "654321", TestServer.PHONE_ID);
        ActivityController<FeedbackActivity> list = fromMenu(R.id.tv_menu_feedback, FeedbackActivity.class);
        FeedbackActivity a = list.get();
        loaded(a, R.id.lv_feedback);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_has_nothing).getVisibility());
        // Here the title action reads 新建 and opens the new-feedback form.
        assertEquals("新建", text(a, R.id.tv_text));

        click(a.findViewById(R.id.repage_next));
        NewAdviceActivity advice = start(next(a), NewAdviceActivity.class).get();
        ((EditText) advice.findViewById(R.id.et_advice)).setText("  希望能显示老人的血压。 ");
        // The text was typed with spaces at both ends; row 0 later shows it without them, so the
        // text is trimmed before sending.
        click(advice.findViewById(R.id.repage_next));
        assertTrue(advice.isFinishing());

        // Cycling the list screen through stop and restart makes it fetch again on resume. The
        // wait is on the adapter only, because the placeholder was already visible and would end
        // loaded's wait at once.
        list.pause().stop().restart().resume();
        ListView lv = a.findViewById(R.id.lv_feedback);
        TestServer.await(() -> lv.getAdapter() != null);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("希望能显示老人的血压。", cell(lv, 0, R.id.tv_message).getText().toString());
        assertEquals(View.VISIBLE, lv.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_has_nothing).getVisibility());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        // Built directly rather than from the list, since only the input check is tested.
        NewAdviceActivity advice = Robolectric.buildActivity(NewAdviceActivity.class).setup().get();
        ((EditText) advice.findViewById(R.id.et_advice)).setText("   ");
        click(advice.findViewById(R.id.repage_next));
        // Spaces alone count as empty: a toast is shown and the form stays open.
        assertEquals("请输入反馈意见", TestServer.toast());
        assertFalse(advice.isFinishing());
    }

    @Test
    public void aThreadOpensWithItsRepliesInBothBubbleStyles() {
        FeedbackActivity a = fromMenu(R.id.tv_menu_feedback, FeedbackActivity.class).get();
        ListView lv = loaded(a, R.id.lv_feedback);
        // User 1 has two threads; the tap on row 1 passes that thread's id, 3001, as the
        // feedbackId extra.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("手表的定位有时候不太准，能改进一下吗？", cell(lv, 1, R.id.tv_message).getText().toString());
        tap(lv, 1);
        Intent intent = next(a);
        assertEquals("3001", intent.getStringExtra("feedbackId"));

        FeedbackDetailActivity d = start(intent, FeedbackDetailActivity.class).get();
        ListView thread = d.findViewById(R.id.lv_feedbackdetail);
        TestServer.await(() -> thread.getAdapter() != null);
        assertEquals(2, thread.getAdapter().getCount());
        TextView mine = cell(thread, 0, R.id.tv_message);
        TextView staff = cell(thread, 1, R.id.tv_message);
        assertEquals("手表的定位有时候不太准，能改进一下吗？", mine.getText().toString());
        assertEquals("您好，感谢您的反馈。请确认手表处于室外开阔处，我们也会继续优化定位精度。", staff.getText().toString());
        // The user's own message and the staff reply differ in text colour, black1 against white,
        // which is how the two bubble styles are told apart.
        assertEquals(d.getResources().getColor(R.color.black1), mine.getCurrentTextColor());
        assertEquals(d.getResources().getColor(R.color.white), staff.getCurrentTextColor());
    }

    @Test
    public void aboutUsShowsTheTextAndTheVersion() {
        AboutUsActivity a = fromMenu(R.id.tv_menu_about, AboutUsActivity.class).get();
        TestServer.await(() -> text(a, R.id.tv_aboutus).length() > 0);
        assertTrue(text(a, R.id.tv_aboutus).startsWith("赛尔萨提亚智慧养老致力于"));
        assertEquals("1.0", text(a, R.id.tv_version));
    }

    @Test
    public void errorPagesOnAboutUsAndFeedbackTellTheServiceIsDown() {
        // From here on the server answers with error pages. Each screen must show service_down and
        // stay usable, with no dialog left open and the form not closed.
        TestServer.errorPages();
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        String down = a.getString(R.string.service_down);
        // Waited on rather than asserted, since the failed request reports back asynchronously.
        TestServer.await(() -> down.equals(TestServer.toast()));
        assertFalse(a.mDialog.isShowing());

        NewAdviceActivity advice = Robolectric.buildActivity(NewAdviceActivity.class).setup().get();
        ((EditText) advice.findViewById(R.id.et_advice)).setText("希望能显示老人的血压。");
        // Reset so that the toast read next comes from the failed send and not from the about-us
        // screen.
        ShadowToast.reset();
        click(advice.findViewById(R.id.repage_next));
        assertEquals(down, TestServer.toast());
        assertFalse(advice.isFinishing());
    }

    @Test
    public void theFaqListOpensAnAnswer() {
        FAQListActivity a = fromMenu(R.id.tv_menu_faq, FAQListActivity.class).get();
        // The FAQ list is read with no wait, and its size equals the faq_questions array.
        ListView lv = a.findViewById(R.id.lv_faq);
        String[] questions = a.getResources().getStringArray(R.array.faq_questions);
        assertEquals(questions.length, lv.getAdapter().getCount());
        tap(lv, 2);
        FAQMainActivity answer = start(next(a), FAQMainActivity.class).get();
        assertEquals("电子围栏怎么设置？", text(answer, R.id.faqText_Q));
        // The question and the answer are both taken at the tapped position, row 2, of their
        // arrays.
        assertEquals(a.getResources().getStringArray(R.array.faq_answers)[2], text(answer, R.id.faqText_A));
    }

    @Test
    public void theSmartHomeListAndTheCoachList() {
        autoroom a = fromMenu(R.id.tv_menu_smart, autoroom.class).get();
        assertEquals("智能家居", text(a, R.id.tv_title));
        ListView lv = a.findViewById(R.id.auto_room_list);
        // Eight device rows. Row 0 and row 7 are read through different text ids.
        assertEquals(8, lv.getAdapter().getCount());
        assertEquals("可燃气体探测", cell(lv, 0, R.id.auto_room_text).getText().toString());
        assertEquals("门窗磁", cell(lv, 7, R.id.tv_device_name).getText().toString());

        CoachInfoManageTestActivity c = Robolectric.buildActivity(CoachInfoManageTestActivity.class).setup().get();
        ListView coaches = c.findViewById(R.id.lv_coach_list);
        assertEquals(5, coaches.getAdapter().getCount());
        // Tapping a coach shows the net_off toast and starts no screen, so next returns null.
        tap(coaches, 3);
        assertEquals(c.getString(R.string.net_off), TestServer.toast());
        assertNull(next(c));
    }
}
