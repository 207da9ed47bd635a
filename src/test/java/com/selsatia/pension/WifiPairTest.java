/*
 * Drives the purifier Wi-Fi pairing screens end to end under Robolectric against the local
 * TestServer, and checks the device SDK's pairing task, login, avatar upload and command text
 * directly. setUp starts the server, signs a user in and clears the SDK's scan-agent singleton
 * before each test. onWifi and scanFinds then shape what the shadowed connectivity and Wi-Fi
 * managers report. Tests move between screens by clicking, taking the next started Intent and
 * building that activity from it. await polls while idling the main looper, because pairing and
 * the countdown run on background threads and real-time timers. Reflection reaches into
 * WifiCountDownActivity to read its device map, shorten its countdown and check its task.
 */
package com.selsatia.pension;

import static com.selsatia.pension.TestServer.click;
import static com.selsatia.pension.TestServer.next;
import static com.selsatia.pension.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selsatia.pension.main.activity.MainActivity;
import com.selsatia.pension.main.activity.MineXin.WifiConnectActivity;
import com.selsatia.pension.main.activity.MineXin.WifiContactSuccessActivity;
import com.selsatia.pension.main.activity.MineXin.WifiContactfailuerActivity;
import com.selsatia.pension.main.activity.MineXin.WifiCountDownActivity;
import com.selsatia.pension.main.activity.MineXin.WifiInitDeviceActivity;
import com.selsatia.pension.main.activity.MineXin.WifiSearchDeviceActivity;
import com.talvefen.sdk.api.v1.agent.UserAgent;
import com.talvefen.sdk.connect.ConfigDeviceTaskFactory;
import com.talvefen.sdk.connect.TalvefenConfigDeviceTask;
import com.talvefen.sdk.connect.WifiScanAgent;
import com.talvefen.sdk.hardware.HardwareCmd;
import com.talvefen.sdk.interfaces.ConfigDeviceCallback;
import com.talvefen.sdk.interfaces.LoginCallback;
import com.talvefen.sdk.interfaces.UploadImageCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.PurifierWifiModule;

/** Pairing a purifier with the home Wi-Fi; the device SDK's login and command text. */
@RunWith(RobolectricTestRunner.class)
public class WifiPairTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.loggedInAs("1");
        LoginTest.sessionOn("13800138000", "123456", TestServer.PHONE_ID);
        // Sets the zhyl.broadcast system property to the loopback address before any screen is
        // built, so any code in this process that reads it gets 127.0.0.1.
        System.setProperty("zhyl.broadcast", "127.0.0.1");
        // The SDK's scan agent is a singleton: each test's application gets its own, as a process would.
        Field agent = WifiScanAgent.class.getDeclaredField("instance");
        // The field is static, so the target object passed to set is null; setAccessible is needed
        // because the field is not public.
        agent.setAccessible(true);
        agent.set(null, null);
    }

    /** The phone on the Wi-Fi ssid at 127.0.0.1; null = on mobile data only. */
    private static void onWifi(String ssid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ssid means no Wi-Fi, so the network is DISCONNECTED; valueOf(state.name()) works
        // because DetailedState also has the constants CONNECTED and DISCONNECTED.
        NetworkInfo.State state = ssid != null ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()),
                ConnectivityManager.TYPE_WIFI, 0, true, state);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // With no Wi-Fi, the active network becomes whatever the shadow holds for TYPE_MOBILE, so
        // the phone appears to be on mobile data only.
        shadowOf(cm).setActiveNetworkInfo(ssid != null ? wifi : cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
        // "" = a phone that reports no SSID (this platform reports "<unknown ssid>" instead).
        WifiInfo info = !"".equals(ssid) ? ShadowWifiInfo.newInstance() : new WifiInfo() {
            @Override
            public String getSSID() {
                return "";
            }
        };
        // The SSID is set only for a non-empty name; for null the shadow's default SSID is left in
        // place.
        if (ssid != null && !ssid.isEmpty()) {
            shadowOf(info).setSSID(ssid);
        }
        // The loopback address when on Wi-Fi, a zero address otherwise; getByName parses these
        // literals without a lookup.
        shadowOf(info).setInetAddress(InetAddress.getByName(ssid != null ? "127.0.0.1" : "0.0.0.0"));
        // Installs the info on the application's WifiManager shadow, where getConnectionInfo calls
        // will find it.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** The networks the next Wi-Fi scan finds. */
    private static void scanFinds(String... ssids) {
        ArrayList<ScanResult> found = new ArrayList<>();
        for (String ssid : ssids) {
            ScanResult result = new ScanResult();
            result.SSID = ssid;
            // Every found network carries the same WPA2-PSK capability string.
            result.capabilities = "[WPA2-PSK-CCMP][ESS]";
            found.add(result);
        }
        // The results go onto the WifiManager that the scan agent holds; because setUp cleared the
        // singleton, getInstance here builds the agent for this test's application.
        shadowOf(WifiScanAgent.getInstance(RuntimeEnvironment.getApplication()).getWifiManager()).setScanResults(found);
        // The manifest asks for it; a phone grants it at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_WIFI_STATE);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views and listeners are ready for clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View button(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText also matches views whose text merely contains the given text, so this
        // keeps only exact matches; every match is assumed to be a TextView, and get(0) throws if
        // none is left.
        found.removeIf(view -> !text.equals(((TextView) view).getText().toString()));
        return found.get(0);
    }

    /** Idles the main looper until the condition holds; the pairing takes about 10 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // A 30 s limit, three times the usual pairing time, so a hang fails the test instead of
        // blocking it.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Runs the main-looper work that background threads posted since the last pass, which
            // is how their results reach the activities.
            TestServer.idle();
        }
    }

    private static Intent awaitNext(Activity activity) throws InterruptedException {
        // peekNextStartedActivity leaves the Intent queued, so next(activity) can still take it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return next(activity);
    }

    private static Field field(String name) throws Exception {
        // getDeclaredField sees only fields declared on WifiCountDownActivity itself, not
        // inherited ones.
        Field f = WifiCountDownActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    public void pairingWithThePurifierEndsOnTheSuccessScreen() throws Exception {
        // The "2" given here is the value the countdown screen is later expected to store for this
        // device id in mDeviceInfo.
        PurifierWifiModule module = new PurifierWifiModule("AIR000000000002", "2");
        try {
            module.start();
        } catch (UncheckedIOException e) {
            module = null;              // one started from the command line (README) answers instead
        }
        // An effectively final copy, so the lambdas below can read it.
        PurifierWifiModule device = module;
        try {
            onWifi("home");
            MainActivity home = start(MainActivity.class, new Intent());
            click(home.findViewById(R.id.tv_menu_wifi));
            WifiSearchDeviceActivity search = start(WifiSearchDeviceActivity.class, next(home));
            click(search.findViewById(R.id.repage_next));
            WifiInitDeviceActivity guide = start(WifiInitDeviceActivity.class, next(search));
            click(button(guide, "下一步"));
            WifiConnectActivity connect = start(WifiConnectActivity.class, next(guide));
            // The password screen shows the SSID that onWifi reported, "home".
            assertEquals("home", ((TextView) connect.findViewById(R.id.tv_ssid)).getText().toString());
            ((EditText) connect.findViewById(R.id.ed_password)).setText("12345678");
            click(button(connect, "连接"));

            WifiCountDownActivity countDown = start(WifiCountDownActivity.class, next(connect));
            // The countdown screen starts either the success or the failure screen; the assertion
            // below tells which one.
            Intent done = awaitNext(countDown);
            assertEquals(WifiContactSuccessActivity.class.getName(), done.getComponent().getClassName());
            // The received credentials can be checked only when this test started the module
            // itself.
            if (device != null) {
                // The module's answer can arrive after the success screen has started, so the test
                // waits for it separately.
                await(() -> device.answer() != null);
                assertEquals("home", device.ssid());
                assertEquals("12345678", device.password());
                assertEquals("ok", device.answer());
            }
            // mDeviceInfo maps the paired device id to the second value given to the module, "2".
            assertEquals("2", ((Map<?, ?>) field("mDeviceInfo").get(countDown)).get("AIR000000000002"));

            WifiContactSuccessActivity success = start(WifiContactSuccessActivity.class, done);
            click(button(success, "完成"));
            // Clicking 完成 must finish the success screen and the earlier connect and guide screens
            // too.
            assertTrue(success.isFinishing() && connect.isFinishing() && guide.isFinishing());
        } finally {
            if (device != null) {
                // Stopping in finally releases the module even when an assertion above fails.
                device.stop();
            }
        }
    }

    @Test
    public void withNoDeviceTheCountdownEndsOnTheFailureScreen() throws Exception {
        onWifi("home");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiCountDownActivity.class)
                .putExtra("ssid", "home").putExtra("password", "12345678");
        WifiCountDownActivity countDown = start(WifiCountDownActivity.class, intent);
        // The 120 s countdown runs on a java.util.Timer (real time, not the looper's clock): start it 2 s before its end.
        field("mRetryTimes").setInt(countDown, 118);
        Intent done = awaitNext(countDown);
        assertEquals(WifiContactfailuerActivity.class.getName(), done.getComponent().getClassName());
        // The time text counts down to "0" before the failure screen opens.
        assertEquals("0", ((TextView) countDown.findViewById(R.id.tv_time)).getText().toString());
        WifiContactfailuerActivity failure = start(WifiContactfailuerActivity.class, done);
        click(button(failure, "重试"));
        assertTrue(failure.isFinishing());
    }

    @Test
    public void backDuringTheCountdownStopsItsTimerAndTask() throws Exception {
        onWifi("home");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiCountDownActivity.class)
                .putExtra("ssid", "home").putExtra("password", "12345678");
        ActivityController<WifiCountDownActivity> c = Robolectric.buildActivity(WifiCountDownActivity.class, intent).setup();
        WifiCountDownActivity countDown = c.get();
        field("mRetryTimes").setInt(countDown, 118);
        // Back is pressed first and the full teardown follows, which is the order a user leaving
        // the screen produces.
        countDown.onBackPressed();
        c.pause().stop().destroy();
        long end = System.currentTimeMillis() + 4000;       // the timeout would come 3 s from now
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            TestServer.idle();
        }
        // After the 4 s wait no next screen was started, so the countdown timer really stopped.
        assertNull(next(countDown));
        // The pairing task held in mConfigDeviceTask must have been cancelled, not left running.
        assertTrue(((AsyncTask<?, ?, ?>) field("mConfigDeviceTask").get(countDown)).isCancelled());
    }

    @Test
    public void aNetworkNamedWithAnApostropheIsPairedAsNamed() throws Exception {
        // The apostrophe must reach both the SSID label and the "ssid" extra unchanged.
        onWifi("Tom's home");
        WifiConnectActivity connect = start(WifiConnectActivity.class, new Intent());
        assertEquals("Tom's home", ((TextView) connect.findViewById(R.id.tv_ssid)).getText().toString());
        ((EditText) connect.findViewById(R.id.ed_password)).setText("12345678");
        click(button(connect, "连接"));
        assertEquals("Tom's home", next(connect).getStringExtra("ssid"));
    }

    @Test
    public void aScanWithNoAccessPointsKeepsTheConnectedNetwork() throws Exception {
        onWifi("home");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        // An empty scan result list, set before the connect screen exists.
        shadowOf(WifiScanAgent.getInstance(app).getWifiManager()).setScanResults(new ArrayList<>());
        WifiConnectActivity connect = start(WifiConnectActivity.class, new Intent());
        // The broadcast makes the screen handle a finished scan that found no access points; after
        // idling, the label must still show the connected SSID.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        TestServer.idle();
        assertEquals("home", ((TextView) connect.findViewById(R.id.tv_ssid)).getText().toString());
    }

    @Test
    public void pairingNeedsWifiAnSsidAndAPassword() throws Exception {
        // Case 1, no Wi-Fi: both the guide's 下一步 and the connect button show the same toast.
        onWifi(null);
        WifiInitDeviceActivity guide = start(WifiInitDeviceActivity.class, new Intent());
        click(button(guide, "下一步"));
        assertEquals("请先连接WiFi", toast());
        Intent intent = new Intent(guide, WifiConnectActivity.class);
        WifiConnectActivity connect = start(WifiConnectActivity.class, intent);
        ((EditText) connect.findViewById(R.id.ed_password)).setText("12345678");
        click(button(connect, "连接"));
        assertEquals("请先连接WiFi", toast());

        // Case 2, on Wi-Fi but getSSID returns "".
        onWifi("");
        connect = start(WifiConnectActivity.class, intent);
        ((EditText) connect.findViewById(R.id.ed_password)).setText("12345678");
        click(button(connect, "连接"));
        assertEquals("ssid空", toast());

        // Case 3, a valid SSID but no password typed; in none of the three cases is a next screen
        // started.
        onWifi("home");
        connect = start(WifiConnectActivity.class, intent);
        click(button(connect, "连接"));
        assertEquals("密码空", toast());
        assertNull(next(connect));
    }

    @Test
    public void openingThePasswordScreenAgainBeforeTheScanEndsIsNoCrash() throws Exception {
        onWifi("home");
        scanFinds("home", "office");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiConnectActivity.class);
        // The first activity is created and left alive, so its scan is still pending when the
        // second one is created from the same Intent.
        Robolectric.buildActivity(WifiConnectActivity.class, intent).create();
        WifiConnectActivity again = Robolectric.buildActivity(WifiConnectActivity.class, intent).create().get();
        // Idling delivers the scan results to the screens; the later one must still show the
        // connected SSID.
        TestServer.idle();
        assertEquals("home", ((TextView) again.findViewById(R.id.tv_ssid)).getText().toString());
    }

    @Test
    public void aScanWithoutTheHomeNetworkEndsTheApPairingTaskWithAFailure() throws Exception {
        onWifi("home");
        scanFinds("office");
        boolean[] failed = new boolean[1];
        // Only onTCPConfigFail records anything; the other callbacks are left empty because only
        // the failure matters here.
        TalvefenConfigDeviceTask task = ConfigDeviceTaskFactory.getTask(RuntimeEnvironment.getApplication(),
                ConfigDeviceTaskFactory.SMART_WIRE, null, new ConfigDeviceCallback() {
                    public void onConnectAPSuccess() {
                    }

                    public void onPingDeviceSuccess() {
                    }

                    public void onTCPConnectSuccess() {
                    }

                    public void onTCPConfigFail() {
                        failed[0] = true;
                    }

                    public void onTCPConfigSuccess(String result) {
                    }

                    public void onConnectWIFISSID(String ssid) {
                    }
                });
        // The scan lists only "office", so the task cannot find the "home" network given as its
        // second argument.
        task.execute("AIR-AP", "home", "12345678", "0");
        // Three scans, 6 s of pauses between them, then the failure; the worker ends (and lets the wake lock go).
        await(() -> failed[0] && task.getStatus() == AsyncTask.Status.FINISHED);
    }

    @Test
    public void sdkLoginGivesATokenOrTellsOfAWrongPassword() throws Exception {
        UserAgent agent = new UserAgent(RuntimeEnvironment.getApplication());
        // Slot 0 holds the login token and slot 1 any message; the avatar upload later reuses slot
        // 1.
        String[] result = new String[2];
        LoginCallback callback = new LoginCallback() {
            public void onSuccess(String userId, String userName, String token) {
                result[0] = token;
            }

            public void onFail(String message) {
                result[1] = message;
            }
        };
        agent.login("13800138000", "123456", callback);
        await(() -> result[0] != null || result[1] != null);
        // A correct password must give no failure message.
        assertNull(result[1]);

        File picture = File.createTempFile("avatar", ".png");
        // Writes the first four bytes of the PNG signature, enough for an image-looking upload.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        agent.uploadAvatar(result[0], picture, new UploadImageCallback() {
            public void onSuccess(String response) {
                result[1] = response;
            }

            public void onFail(String message) {
                result[1] = message;
            }
        });
        await(() -> result[1] != null);
        assertTrue(result[1], result[1].contains("上传成功"));

        // Cleared so the wait below sees only the answer to the wrong-password login.
        result[1] = null;
        agent.login("13800138000", "000000", callback);
        await(() -> result[1] != null);
        assertEquals("用户名或者密码错误", result[1]);
    }

    @Test
    public void hardwareCmdTextRoundTrip() {
        // Builds the command text for option code 5 with data "3", parses it back and checks that
        // all three fields survive the round trip.
        HardwareCmd cmd = HardwareCmd.parse(new HardwareCmd("AIR000000000002", 5, "3").toString());
        assertEquals("/AIR000000000002/fanspeed/1/3", cmd.toString());
        assertEquals("AIR000000000002", cmd.deviceId);
        assertEquals(5, cmd.optionCode);
        assertEquals("3", cmd.data);
    }
}
