/*
 * Exercises the watch screens against the seeded server, with user 1 logged in. It covers the
 * overview opened from MainActivity's watch list and the message centre (SystemInfoActivity) with
 * its SOS and family-call lists. It also covers deleting and clearing messages, the SOS location
 * map, and the device info, steps and sleep screens. Screens are built straight from intents
 * carrying a deviceID extra, and the tests wait for each screen's loading dialog to close before
 * asserting. Several tests point the zhyl.server property at an error path, at a socket that hangs
 * up, or at a second server with more alarms, to check what the screens show when a load fails or
 * returns more data.
 */
package com.selsatia.pension;

import static com.selsatia.pension.TestServer.await;
import static com.selsatia.pension.TestServer.click;
import static com.selsatia.pension.TestServer.next;
import static com.selsatia.pension.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selsatia.pension.base.bean.CheckDeviceNumBean;
import com.selsatia.pension.base.util.NoScrollViewPager;
import com.selsatia.pension.base.wsdl.CheckDeviceNumWsdl;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.main.activity.MainActivity;
import com.selsatia.pension.main.activity.Watch.EquipmentInfoActivity;
import com.selsatia.pension.main.activity.Watch.MoveStepsActivity;
import com.selsatia.pension.main.activity.Watch.SOSLocationActivity;
import com.selsatia.pension.main.activity.Watch.SleepTimeActivity;
import com.selsatia.pension.main.activity.Watch.SystemInfoActivity;
import com.selsatia.pension.main.activity.Watch.WatchInfoActivity;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.server.ZhylServer;

/** A watch's overview, its messages (deleting one, clearing all, the SOS map), device info, steps, sleep. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.loggedInAs("1");
        // Opens a session for the seeded account with the phone id TestServer reports, so the
        // screens' server calls run as that login.
        LoginTest.sessionOn("13800138000", "123456", TestServer.PHONE_ID);
        MapsInitializer.setNetworkEnable(false);         // the map's tiles and key check can't be had here
    }

    private static Intent watch(Class<?> screen, String deviceId) {
        // Naming the component by package and class name means no Context is needed. deviceID
        // picks the watch: W001 has messages, W002 is refused as no longer usable, and W005 has no
        // sleep record.
        return new Intent().setClassName("com.selsatia.pension", screen.getName()).putExtra("deviceID", deviceId);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int drawable(Activity a, int id) {
        // Compares the resource id that Robolectric's shadow records for the drawable, not the
        // drawable object itself.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the entry that holds the given label. */
    private static void tap(View root, String label) {
        View v = find(root, label);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the label, or null if none does.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The rows' first texts of a message list, top to bottom. */
    private static String rows(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_sos_title)).getText()).append('|');
        }
        return s.toString();
    }

    private static SystemInfoActivity messages(Intent intent) {
        SystemInfoActivity info = Robolectric.buildActivity(SystemInfoActivity.class, intent).setup().get();
        // Returns only after the loading dialog has closed, so the lists are filled.
        await(() -> !info.mDialog.isShowing());
        return info;
    }

    @Test
    public void overviewFromTheHomeShowsTheChartAndStates() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView watches = home.findViewById(R.id.lv_watch);
        // Tapping ll_fill in the first row starts the watch overview; next(home) then holds that
        // intent with its extras.
        click(watches.getChildAt(0).findViewById(R.id.ll_fill));
        WatchInfoActivity watch = Robolectric.buildActivity(WatchInfoActivity.class, next(home)).setup().get();
        NoScrollViewPager pager = watch.findViewById(R.id.viewpager_watch);
        // The pager's adapter and the unread red point are both set after the server answers, so
        // the test waits for both before asserting.
        await(() -> pager.getAdapter() != null && watch.findViewById(R.id.iv_redPoint).getVisibility() == View.VISIBLE);

        assertEquals("爸爸的手表", text(watch, R.id.tv_title));
        assertEquals(3, pager.getAdapter().getCount());
        // Of the three pages, the newest (index 2) is shown first.
        assertEquals(2, pager.getCurrentItem());
        View date = find(pager, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));   // the newest page is today's
        // Finds today's page by its date text, then takes the chart as the second child of that
        // label's parent.
        XYMultipleSeriesDataset chart = ((GraphicalView) ((ViewGroup) date.getParent()).getChildAt(1)).getChart().getDataset();
        assertEquals(4, chart.getSeriesCount());                       // both limits, highest and lowest rate
        // The series at index 2 must peak at 102, a value taken from the seed's readings.
        assertEquals(102, chart.getSeriesAt(2).getMaxY(), 0);
        assertEquals(R.drawable.icon_watch_status, drawable(watch, R.id.iv_watch_status));
        assertEquals(R.drawable.icon_mild_orange, drawable(watch, R.id.iv_pease));
        assertEquals(R.drawable.full_of_vigour, drawable(watch, R.id.iv_midle_tired));

        // A refresh installs a new adapter, so comparing by identity with the old one shows when
        // the reload has finished.
        Object before = pager.getAdapter();
        click(watch.findViewById(R.id.repage_next));                    // refresh
        await(() -> pager.getAdapter() != before);
        // A refresh stays on the same screen: nothing finishes and no activity starts.
        assertFalse(watch.isFinishing());
        assertNull(next(watch));
    }

    @Test
    public void aWatchNoLongerBoundShowsTheNotUsedDialog() {
        Intent intent = watch(WatchInfoActivity.class, "W002").putExtra("deviceName", "手表").putExtra("Permissions", "0");
        Robolectric.buildActivity(WatchInfoActivity.class, intent).setup();
        // Waits for a dialog that has the got-it button, which tells the warning apart from the
        // loading dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_gotit) != null);
        assertEquals("您已无法继续使用该设备",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void messagesListTheAlarmsAndAnSosOpensItsMap() {
        Intent intent = watch(WatchInfoActivity.class, "W001").putExtra("deviceName", "爸爸的手表").putExtra("Permissions", "0");
        // The controller is kept so the overview can be paused and restarted after visiting the
        // messages.
        ActivityController<WatchInfoActivity> controller = Robolectric.buildActivity(WatchInfoActivity.class, intent).setup();
        WatchInfoActivity watch = controller.get();
        View redPoint = watch.findViewById(R.id.iv_redPoint);
        // The red point marks unread messages once the load has finished; tapping earlier would
        // race the load.
        await(() -> redPoint.getVisibility() == View.VISIBLE);
        tap(watch.getWindow().getDecorView(), "信息中心");
        SystemInfoActivity info = messages(next(watch));

        assertEquals("紧急求助(SOS)|紧急求助(SOS)|", rows(info.findViewById(R.id.listView_SOS)));
        assertEquals("亲情呼叫：今天血压正常|亲情呼叫：记得周末回家吃饭|亲情呼叫：想和你说说话|",
                rows(info.findViewById(R.id.listView_QQHH)));
        assertEquals(View.GONE, info.findViewById(R.id.ll_fail).getVisibility());
        ListView sos = info.findViewById(R.id.listView_SOS);
        assertEquals("2026-12-17 07:55:10", ((TextView) sos.getChildAt(0).findViewById(R.id.tv_sos_date)).getText());

        // performItemClick does not go through click(), so the double-click guard is reset here by
        // hand.
        IsFastDoubleClick.initLastClickTime();
        shadowOf(sos).performItemClick(0);
        SOSLocationActivity map = Robolectric.buildActivity(SOSLocationActivity.class, next(info)).setup().get();
        // The map screen is built from the intent the SOS row started, which carries that alarm's
        // position.
        TestServer.idle();
        MapView mapView = map.findViewById(R.id.mapView);
        Marker marker = mapView.getMap().getMapScreenMarkers().get(0);
        assertEquals(31.2215, marker.getPosition().latitude, 1e-6);
        assertEquals(121.5442, marker.getPosition().longitude, 1e-6);
        assertEquals(31.2215, mapView.getMap().getCameraPosition().target.latitude, 1e-4);
        assertEquals("上海市 北纬31.2215° 东经121.5442°", text(map, R.id.tv_sos_address));

        controller.pause().stop().restart();                            // back on the overview: the messages were read
        // Restarting reloads the overview, which now finds no unread messages and hides the red
        // point.
        await(() -> redPoint.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void deletingOneFamilyCallTakesItOffTheList() {
        SystemInfoActivity info = messages(watch(SystemInfoActivity.class, "W001"));
        ListView calls = info.findViewById(R.id.listView_QQHH);
        // The delete button on the first row asks for confirmation before anything is removed.
        click(calls.getChildAt(0).findViewById(R.id.qqhhDel));
        assertEquals("确定删除该信息吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        // Waits for the list to be laid out again with one row fewer, so the three calls become
        // two and the first is gone.
        await(() -> !info.mDialog.isShowing() && calls.getChildCount() == 2);
        assertEquals("亲情呼叫：记得周末回家吃饭|亲情呼叫：想和你说说话|", rows(calls));
    }

    @Test
    public void clearingAllShowsTheNoMessagesPanel() {
        SystemInfoActivity info = messages(watch(SystemInfoActivity.class, "W001"));
        click(info.findViewById(R.id.ll_delAll));
        assertEquals("确定清空系统信息吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        // Clearing everything shows ll_fail as the no-messages panel and hides both section titles
        // and the clear button.
        await(() -> info.findViewById(R.id.ll_fail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.findViewById(R.id.ll_sosTitle).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.ll_qqhhTitle).getVisibility());
        assertEquals(View.INVISIBLE, info.findViewById(R.id.ll_delAll).getVisibility());
        // The family-call adapter is emptied, not just hidden.
        assertEquals(0, ((ListView) info.findViewById(R.id.listView_QQHH)).getAdapter().getCount());
    }

    @Test
    public void aReloadThatFailsShowsNoMessagesLeftFromBefore() throws Exception {
        SystemInfoActivity info = messages(watch(SystemInfoActivity.class, "W001"));
        ListView calls = info.findViewById(R.id.listView_QQHH);
        // Starts from the three seeded family calls.
        assertEquals(3, calls.getAdapter().getCount());
        try (ServerSocket dropping = new ServerSocket(0)) {              // a server that hangs up unanswered
            // Accepts each connection and closes it at once, so every request goes unanswered. The
            // loop ends when the try block closes the socket and accept throws.
            new Thread(() -> {
                try {
                    while (true) {
                        dropping.accept().close();
                    }
                } catch (IOException closed) {
                }
            }).start();
            System.setProperty("zhyl.server", "http://127.0.0.1:" + dropping.getLocalPort() + "/zhyl_web/");
            // loading() starts the two load threads. Joining each in turn and idling after it lets
            // that thread's posted results run on the main looper before the next step.
            info.loading();
            info.threadLoad.join();
            TestServer.idle();
            info.threadLoad1.join();
            TestServer.idle();
        }
        // A failed reload must empty the list rather than keep the three calls from before.
        assertEquals(0, calls.getAdapter().getCount());
    }

    @Test
    public void deviceInfoShowsIdModelAndName() {
        SystemInfoActivity info = messages(watch(SystemInfoActivity.class, "W001"));
        // Device info is reached from the message centre through the entry with this label.
        tap(info.getWindow().getDecorView(), "设备信息");
        EquipmentInfoActivity equipment = Robolectric.buildActivity(EquipmentInfoActivity.class, next(info)).setup().get();
        assertEquals("W001", text(equipment, R.id.tv_equID));
        assertEquals("ZH-W100", text(equipment, R.id.tv_equType));
        assertEquals("爸爸的手表", text(equipment, R.id.tv_equName));

        // W002 is no longer usable, so the device info screen shows a toast instead of the device.
        Robolectric.buildActivity(EquipmentInfoActivity.class, watch(EquipmentInfoActivity.class, "W002")).setup();
        assertEquals("您已无法继续使用该设备", toast());
    }

    @Test
    public void stepsShowTheSeedCount() {
        MoveStepsActivity steps = Robolectric.buildActivity(MoveStepsActivity.class, watch(MoveStepsActivity.class, "W001")).setup().get();
        // Polls the text because the count arrives from a worker thread; 6352 is W001's step count
        // in the seed.
        await(() -> "6352".equals(text(steps, R.id.tv_stepnumber)));
    }

    @Test
    public void sleepShowsTheLastNightOrNoRecord() {
        SleepTimeActivity sleep = Robolectric.buildActivity(SleepTimeActivity.class, watch(SleepTimeActivity.class, "W001")).setup().get();
        await(() -> !sleep.mDialog.isShowing());
        // Deep and light sleep add up to the total: 3.5 + 4.0 = 7.5 hours.
        assertEquals("3.5", text(sleep, R.id.tv_darksleep));
        assertEquals("4.0", text(sleep, R.id.tv_lowsleep));
        assertEquals("7.5", text(sleep, R.id.tv_total_sleep));
        assertEquals("非常好", text(sleep, R.id.tv_sleepquality));
        assertEquals("睡眠质量很好，请继续保持规律的作息。", text(sleep, R.id.tv_content_tieshi));
        assertEquals(View.GONE, sleep.findViewById(R.id.ll_has_nothing).getVisibility());

        CheckDeviceNumBean bind = new CheckDeviceNumBean();                // W005 has no sleep recorded: zero hours
        bind.setUserId("1");
        bind.setDeviceId("W005");
        // Binds W005 to user 1 through the app's own web-service class first; the test requires
        // state code 0.
        assertEquals("0", new CheckDeviceNumWsdl().connectDeviceAndUser(bind).getStateCode());
        SleepTimeActivity none = Robolectric.buildActivity(SleepTimeActivity.class, watch(SleepTimeActivity.class, "W005")).setup().get();
        // With no sleep recorded, the no-record panel is shown.
        await(() -> none.findViewById(R.id.ll_has_nothing).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aServerWithNoAnswerClosesEachLoadingDialog() {
        ActivityController<SystemInfoActivity> controller =
                Robolectric.buildActivity(SystemInfoActivity.class, watch(SystemInfoActivity.class, "W001")).setup();
        SystemInfoActivity info = controller.get();
        await(() -> !info.mDialog.isShowing());
        String service = System.getProperty("zhyl.server");
        // From here every call gets a 404 page, and the restart and resume below make the screen
        // load again.
        TestServer.errorPages();
        controller.pause().stop().restart().resume();
        await(() -> !info.mDialog.isShowing());
        assertEquals("服务器繁忙，请稍后再试", toast());
        // The error page leaves the lists from the first load as they were: two SOS rows and three
        // calls.
        assertEquals("紧急求助(SOS)|紧急求助(SOS)|", rows(info.findViewById(R.id.listView_SOS)));
        assertEquals(3, ((ListView) info.findViewById(R.id.listView_QQHH)).getAdapter().getCount());

        // Each other watch screen is opened on the error path only to see its loading dialog
        // close. Device info is only built, with nothing asserted.
        MoveStepsActivity steps = Robolectric.buildActivity(MoveStepsActivity.class, watch(MoveStepsActivity.class, "W001")).setup().get();
        await(() -> !steps.mDialog.isShowing());
        SleepTimeActivity sleep = Robolectric.buildActivity(SleepTimeActivity.class, watch(SleepTimeActivity.class, "W001")).setup().get();
        await(() -> !sleep.mDialog.isShowing());
        Robolectric.buildActivity(EquipmentInfoActivity.class, watch(EquipmentInfoActivity.class, "W001")).setup();

        System.setProperty("zhyl.server", service);                     // the service answers again
        controller.pause().stop().restart().resume();
        await(() -> !info.mDialog.isShowing());
        IsFastDoubleClick.initLastClickTime();
        shadowOf((ListView) info.findViewById(R.id.listView_SOS)).performItemClick(0);
        // The SOS row's intent carries the latitude as a six-decimal string, so 31.2215 becomes
        // 31.221500.
        assertEquals("31.221500", next(info).getStringExtra("Latitude"));
    }

    @Test
    public void moreMessagesOnALaterFetchCanBeExpanded() throws Exception {
        ActivityController<SystemInfoActivity> controller =
                Robolectric.buildActivity(SystemInfoActivity.class, watch(SystemInfoActivity.class, "W001")).setup();
        SystemInfoActivity info = controller.get();
        await(() -> !info.mDialog.isShowing());
        assertEquals(View.GONE, info.findViewById(R.id.checkbox_sos).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.checkbox_qqhh).getVisibility());

        // the same state with every alarm of W001 twice: 4 SOS messages and 6 family calls
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Assumes the seed's first device is W001. Each copied alarm gets a '2' prefixed to its id
        // so the server sees a new alarm, which doubles 2 SOS and 3 calls to 4 and 6.
        JsonArray alarms = seed.getAsJsonArray("devices").get(0).getAsJsonObject().getAsJsonArray("alarms");
        // Iterating over a deep copy lets the loop append to alarms without changing the elements
        // it is walking.
        for (JsonElement alarm : alarms.deepCopy()) {
            alarm.getAsJsonObject().addProperty("equipmentAlarmId", "2" + alarm.getAsJsonObject().get("equipmentAlarmId").getAsString());
            alarms.add(alarm);
        }
        // The changed seed is written to a temp file because ZhylServer takes a seed path.
        File more = File.createTempFile("seed", ".json");
        more.deleteOnExit();
        Files.write(more.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        ZhylServer server = new ZhylServer(0, more.getPath());
        server.start();
        try {
            System.setProperty("zhyl.server", "http://127.0.0.1:" + server.port() + "/zhyl_web/");
            // The session is set again because the new server starts only from this seed.
            LoginTest.sessionOn("13800138000", "123456", TestServer.PHONE_ID);
            controller.pause().stop().restart().resume();
            await(() -> !info.mDialog.isShowing());
            ListView sos = info.findViewById(R.id.listView_SOS);
            ListView calls = info.findViewById(R.id.listView_QQHH);
            // Each list first shows three rows, and its expand checkbox appears because more
            // messages exist.
            assertEquals(3, sos.getAdapter().getCount());
            assertEquals(3, calls.getAdapter().getCount());
            assertEquals(View.VISIBLE, info.findViewById(R.id.checkbox_sos).getVisibility());
            assertEquals(View.VISIBLE, info.findViewById(R.id.checkbox_qqhh).getVisibility());
            // Each checkbox loads its full list: 4 SOS messages and 6 family calls.
            click(info.findViewById(R.id.checkbox_sos));
            await(() -> !info.mDialog.isShowing());
            assertEquals(4, sos.getAdapter().getCount());
            click(info.findViewById(R.id.checkbox_qqhh));
            await(() -> !info.mDialog.isShowing());
            assertEquals(6, calls.getAdapter().getCount());
        } finally {
            // Stopping the server in finally frees its port even when an assertion fails.
            server.stop();
        }
    }
}
