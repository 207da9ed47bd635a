/*
 * Tests the SOS push switch on SystemSetActicity. open() reaches the screen through MainActivity's
 * side menu and waits for its loading dialog to close, so the checkbox shows the state the server
 * returned. toggle() taps the box, waits for the WarningDialog carrying the result, checks its
 * message and dismisses it. The tests flip the switch off and back on across fresh screens, show
 * that a failed load still leaves a working switch, and check that a change the server could not
 * take is undone.
 */
package com.selsatia.pension;

import static com.selsatia.pension.TestServer.click;
import static com.selsatia.pension.TestServer.next;
import static com.selsatia.pension.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.selsatia.pension.base.util.Dialog.WarningDialog;
import com.selsatia.pension.main.activity.Login.SystemSetActicity;
import com.selsatia.pension.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The SOS push switch in the settings screen of the home's side menu. */
@RunWith(RobolectricTestRunner.class)
public class SystemSetTest {

    @Before
    public void setUp() {
        // Resets the server to its seed, so user 1's switch starts in the same state in every
        // test.
        TestServer.start();
    }

    /** Opens the settings screen from the home's side menu, waits for the stored switch and returns the screen. */
    static SystemSetActicity open() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home.findViewById(R.id.tv_menu_set));
        SystemSetActicity set = Robolectric.buildActivity(SystemSetActicity.class, next(home)).setup().get();
        // mDialog is the screen's loading dialog. It closes once the worker thread's answer has
        // been handled, so only then does the checkbox hold the server's state.
        TestServer.await(() -> !set.mDialog.isShowing());
        return set;
    }

    /** The settings screen of the logged-in user shows the switch in that state. */
    static void assertShownSwitch(boolean on) {
        // Opens a new screen on each call, so the state shown comes from the server and not from
        // earlier taps on another screen.
        assertEquals(on, ((CheckBox) open().findViewById(R.id.checkbox_lrfd)).isChecked());
    }

    private static void toggle(SystemSetActicity set, String message) {
        click(set.findViewById(R.id.checkbox_lrfd));
        // The result dialog appears only after the change request returns, so this polls rather
        // than checking right after the click.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof WarningDialog
                && ShadowDialog.getLatestDialog().isShowing());
        WarningDialog dialog = (WarningDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        click(dialog.findViewById(R.id.tv_gotit));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void showsAndChangesTheSosSwitch() {
        TestServer.loggedInAs("1");
        assertShownSwitch(true);
        // The message names the state the switch now has, here off after starting on.
        toggle(open(), "SOS报警推送已关闭");
        SystemSetActicity set = open();
        assertEquals(false, ((CheckBox) set.findViewById(R.id.checkbox_lrfd)).isChecked());
        toggle(set, "SOS报警推送已开启");
        assertShownSwitch(true);
    }

    @Test
    public void aLoadWithNoAnswerIsSaidAndTheSwitchStillWorks() {
        TestServer.loggedInAs("1");
        // Kept so the working address can be restored after errorPages points the app at 404
        // pages.
        String server = System.getProperty("zhyl.server");
        TestServer.errorPages();
        SystemSetActicity set = Robolectric.buildActivity(SystemSetActicity.class).setup().get();
        TestServer.await(() -> !set.mDialog.isShowing());
        assertEquals(set.getString(R.string.service_down), toast());
        System.setProperty("zhyl.server", server);
        // After the failed load the box is left unchecked, so a tap turns it on and the server
        // accepts the change.
        toggle(set, "SOS报警推送已开启");
    }

    @Test
    public void aSwitchTheServerDidNotTakeGoesBackAndSaysWhy() {
        TestServer.loggedInAs("1");
        SystemSetActicity set = open();
        CheckBox box = set.findViewById(R.id.checkbox_lrfd);
        // Port 1 on localhost is expected to refuse connections, so the change request fails with
        // the network-down toast.
        System.setProperty("zhyl.server", "http://127.0.0.1:1/zhyl_web/");
        click(box);
        TestServer.await(() -> "网络已断开，请检查您的网络设置".equals(toast()));
        // The box was checked before the tap, so finding it checked again means the failed change
        // was reverted.
        assertTrue(box.isChecked());
    }
}
