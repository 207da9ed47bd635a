/*
 * Robolectric tests cover the five guide pages that lead to the home screen, the home lists of
 * watches and purifiers, the side menu, logging out, being sent to the login screen when another
 * phone takes the session, and long presses on device rows. setUp starts TestServer and holds user
 * "1"'s session on this phone. name reads a row's backup name from the adapter. longPress holds a
 * touch past the system long-press timeout.
 */
package com.selsatia.pension;

import static com.selsatia.pension.TestServer.click;
import static com.selsatia.pension.TestServer.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatia.pension.base.bean.AnotherplaceloginBean;
import com.selsatia.pension.base.entity.DeviceDetailListEntity;
import com.selsatia.pension.base.util.ExitDialog;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.util.OperationDialog;
import com.selsatia.pension.base.wsdl.AnotherplaceloginWsdl;
import com.selsatia.pension.main.activity.Instruction.FunctionFive;
import com.selsatia.pension.main.activity.Instruction.FunctionFour;
import com.selsatia.pension.main.activity.Instruction.FunctionOne;
import com.selsatia.pension.main.activity.Instruction.FunctionThree;
import com.selsatia.pension.main.activity.Instruction.FunctionTwo;
import com.selsatia.pension.main.activity.Login.LoginActivity;
import com.selsatia.pension.main.activity.MainActivity;
import com.selsatia.pension.main.activity.welcome.SharedConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The guide, the home screen, logging out, being logged out by another phone. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.loggedInAs("1");
        LoginTest.sessionOn("13800138000", "123456", TestServer.PHONE_ID);
    }

    private static String name(ListView list, int row) {
        // Reads by adapter position, so it also works for rows that are not laid out.
        return ((DeviceDetailListEntity) list.getAdapter().getItem(row)).getDeviceBackUpName();
    }

    @Test
    public void theGuideLeadsToTheHomeOnce() {
        Class<?>[] pages = {FunctionOne.class, FunctionTwo.class, FunctionThree.class, FunctionFour.class, FunctionFive.class};
        for (int i = 0; i < pages.length; i++) {
            android.app.Activity page = Robolectric.buildActivity(pages[i].asSubclass(android.app.Activity.class)).setup().get();
            click(page.findViewById(R.id.iv_bg_function));
            // Each page leads to the next one, and the last, FunctionFive at i = 4, leads to
            // MainActivity.
            Class<?> expected = i + 1 < pages.length ? pages[i + 1] : MainActivity.class;
            assertEquals(expected.getName(), next(page).getComponent().getClassName());
            assertTrue(page.isFinishing());
        }
        // Read with a default of true, so false means the walk through the guide stored the flag
        // as false.
        assertFalse(new SharedConfig(RuntimeEnvironment.getApplication()).GetConfig().getBoolean("GiveInstruction", true));
    }

    @Test
    public void homeListsTheUsersWatchesAndPurifiers() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView watches = home.findViewById(R.id.lv_watch);
        ListView purifiers = home.findViewById(R.id.lv_air);
        assertEquals(1, watches.getAdapter().getCount());
        assertEquals("爸爸的手表", name(watches, 0));
        assertEquals(1, purifiers.getAdapter().getCount());
        assertEquals("客厅养护仪", name(purifiers, 0));
        // The system-message red point is shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_sys_redpoint).getVisibility());
        assertTrue(((android.support.v4.view.ViewPager) home.findViewById(R.id.vp_carousel)).getAdapter().getCount() > 0);

        // The back button opens the side menu and sets the static MainActivity.isOpen to false.
        // guanbi(true) closes the menu and sets the flag back.
        click(home.findViewById(R.id.repage_back));
        assertFalse(MainActivity.isOpen);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_menu).getVisibility());
        home.guanbi(true);
        assertTrue(MainActivity.isOpen);
        assertEquals(View.GONE, home.findViewById(R.id.ll_menu).getVisibility());
    }

    @Test
    public void logOutReturnsToTheLoginScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home.findViewById(R.id.tv_menu_exit));
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出当前账号？", ((TextView) dialog.findViewById(R.id.tv_content)).getText());
        // Confirming the exit dialog starts the login screen, finishes home and clears the stored
        // userID to "".
        click(dialog.findViewById(R.id.tv_yes));
        assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("", home.getSharedPreferences("userID", Context.MODE_PRIVATE).getString("userID", ""));
        // The session ended: another phone is no longer told that this one holds the account.
        AnotherplaceloginBean bean = new AnotherplaceloginBean();
        bean.setUserId("1");
        bean.setHardCode("another-phone");
        assertEquals("0", new AnotherplaceloginWsdl().anotherplacelogin(bean).getIsAnother());
    }

    @Test
    public void anotherPhonesLoginSendsThisOneToTheLoginScreen() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Joining the session-check thread and then idling lets its result act. With the session
        // on this phone, no screen is started.
        home.threadSession.join();
        TestServer.idle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Moves the session to "another-phone". A new home's check then starts LoginActivity with
        // "kicked" set to true.
        LoginTest.sessionOn("13800138000", "123456", "another-phone");
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.threadSession.join();
        TestServer.idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("kicked", false));
    }

    /** Holds a finger on the view past the long-press time, then lifts it. */
    private static void longPress(View v) {
        IsFastDoubleClick.initLastClickTime();
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The long-press callback posted on the down event runs once the clock passes the timeout;
        // the extra 500 ms makes sure it has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500));
        // The up time comes from the clock after idleFor has advanced it, so the press really
        // lasted past the timeout.
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        TestServer.idle();
    }

    @Test
    public void aLongPressOnADeviceOpensOnlyItsOperations() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int list : new int[] {R.id.lv_watch, R.id.lv_air}) {
            // Long-pressing the first row's ll_fill in each list opens only an OperationDialog and
            // starts no screen.
            longPress(((ListView) home.findViewById(list)).getChildAt(0).findViewById(R.id.ll_fill));
            OperationDialog operation = (OperationDialog) ShadowDialog.getLatestDialog();
            assertTrue(operation.isShowing());
            assertNull(next(home));
            // Dismissed so the next list's press starts with no dialog showing.
            operation.dismiss();
        }
    }
}
