/*
 * Robolectric tests cover the login screen: a successful login into the guide, input checks made
 * before any request, the server's message for a wrong password, an unreachable server and a
 * missing network, forcing a login held by another phone, the "kicked" dialog, and leaving the app
 * with back or home. setUp starts TestServer and builds a fresh LoginActivity for each test.
 * sessionOn calls the login service directly, without the screen, and the other test classes use
 * it to put the account's session on a given phone id.
 */
package com.selsatia.pension;

import static com.selsatia.pension.TestServer.click;
import static com.selsatia.pension.TestServer.next;
import static com.selsatia.pension.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.selsatia.pension.base.bean.LoginBean;
import com.selsatia.pension.base.util.AnotherLoginDialog;
import com.selsatia.pension.base.util.IsLoginDialog;
import com.selsatia.pension.base.wsdl.LoginWsdl;
import com.selsatia.pension.main.activity.Instruction.FunctionOne;
import com.selsatia.pension.main.activity.Login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log in, force a login taken elsewhere, leave the app. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Rebuilt for each test in setUp.
     */
    private LoginActivity activity;

    @Before
    public void setUp() {
        TestServer.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_userName)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        // Both fields are rewritten before every click, so each call tests one input on its own.
        click(activity.findViewById(R.id.btn_login));
    }

    /** Holds the account's session for the given phone id, as a login on that phone does. */
    static void sessionOn(String phone, String password, String phoneId) {
        LoginBean bean = new LoginBean();
        bean.setUserName(phone);
        bean.setUserPsw(password);
        bean.setHardCode(phoneId);
        bean.setLoadType("1");
        bean.setAccessToken("AccessToken");
        // Any state code other than "0" fails the calling test at this point.
        assertEquals("0", new LoginWsdl().userlogin(bean).getStateCode());
    }

    @Test
    public void logsInAndOpensTheGuideFirst() {
        // Puts the session on this phone's id first, unlike
        // accountActiveElsewhereAsksAndForcesTheLogin, so the login goes straight to the guide.
        sessionOn("13800138000", "123456", TestServer.PHONE_ID);
        login("13800138000", "123456");
        Intent intent = next(activity);
        assertEquals(FunctionOne.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The logged-in user's id is stored under "userID".
        assertEquals("1", activity.getSharedPreferences("userID", Context.MODE_PRIVATE).getString("userID", ""));
    }

    @Test
    public void checksTheInputBeforeAsking() {
        // In order, the refused inputs are an empty phone, a ten-digit phone, an empty password
        // and a five-character password. Each gets its own toast and no screen starts.
        login("", "123456");
        assertEquals("请输入手机号码", toast());
        login("1380013800", "123456");
        assertEquals("请确认手机号码", toast());
        login("13800138000", "");
        assertEquals("请输入密码", toast());
        login("13800138000", "12345");
        assertEquals("密码不能少于6位", toast());
        assertEquals(null, next(activity));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        login("13800138000", "999999");
        assertFalse(toast().isEmpty());
        // The server's own message is shown, not the generic service_down text.
        assertFalse(toast().equals(activity.getString(R.string.service_down)));
        assertEquals(null, next(activity));
    }

    @Test
    public void unreachableServerAndNoNetworkAreSaid() {
        // Points the client at port 1 on loopback through the "zhyl.server" property, so the
        // request cannot connect and the disconnected message appears.
        System.setProperty("zhyl.server", "http://127.0.0.1:1/zhyl_web/");
        login("13800138000", "123456");
        assertEquals("网络已断开，请检查您的网络设置", toast());
        // Started again before the no-network case, so that case fails on the missing network
        // rather than on the address.
        TestServer.start();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network at all gives the net_off string.
        shadowOf(manager).setActiveNetworkInfo(null);
        login("13800138000", "123456");
        assertEquals(activity.getString(R.string.net_off), toast());
        assertEquals(null, next(activity));
    }

    @Test
    public void accountActiveElsewhereAsksAndForcesTheLogin() {
        sessionOn("13900139000", "654321", "another-phone");
        login("13900139000", "654321");
        IsLoginDialog dialog = (IsLoginDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the force-login question is showing, the loading dialog is already closed.
        assertFalse(activity.mDialog.isShowing());
        // Declining closes the question and starts nothing.
        click(dialog.findViewById(R.id.tv_no));
        assertFalse(dialog.isShowing());
        assertEquals(null, next(activity));

        login("13900139000", "654321");
        dialog = (IsLoginDialog) ShadowDialog.getLatestDialog();
        assertEquals("该账号已在另一设备登录，是否强制登录？", ((TextView) dialog.findViewById(R.id.tv_content)).getText());
        // Accepting starts the guide and stores user "2".
        click(dialog.findViewById(R.id.tv_yes));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FunctionOne.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", activity.getSharedPreferences("userID", Context.MODE_PRIVATE).getString("userID", ""));
    }

    @Test
    public void kickedOpensTheAnotherDeviceDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("kicked", true);
        // A login screen opened with "kicked" set to true shows the another-device dialog at once.
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AnotherLoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        // The first back press only warns and leaves the screen open. A second press right after
        // it finishes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再次点击返回键退出应用", toast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theHomeKeyLeavesTheAppAndOtherReasonsDoNot() {
        Context app = RuntimeEnvironment.getApplication();
        // Only the "homekey" reason of ACTION_CLOSE_SYSTEM_DIALOGS finishes the screen.
        // "recentapps" leaves it open, and idling lets the receiver run.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        TestServer.idle();
        assertFalse(activity.isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        TestServer.idle();
        assertTrue(activity.isFinishing());
    }
}
