/*
 * Robolectric tests follow a watch's health reports from the device list, through the month list
 * and a day row, to the detail screen with its figures and three web pages. They also check that
 * failed loads close the loading dialogs and that a watch with no reports shows the placeholder.
 * setUp starts TestServer and holds user "1"'s session on this phone. The detail screen loads on
 * its threadLoad thread, so the tests join that thread and then advance the main looper 500 ms
 * before reading the screen. Robolectric's WebView only records the URL it was given, so each page
 * is fetched again from that URL and its HTML searched.
 */
package com.selsatia.pension;

import static com.selsatia.pension.TestServer.await;
import static com.selsatia.pension.TestServer.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.selsatia.pension.base.bean.CheckDeviceNumBean;
import com.selsatia.pension.base.common.CommonWsdl;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.wsdl.CheckDeviceNumWsdl;
import com.selsatia.pension.main.activity.MineXin.HealthDeviceManagementActivity;
import com.selsatia.pension.main.activity.MineXin.HealthReportActiviy;
import com.selsatia.pension.main.activity.MineXin.HealthReportDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** A watch's health reports, by month and day, with their figures and pages. */
@RunWith(RobolectricTestRunner.class)
public class HealthReportTest {

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.loggedInAs("1");
        LoginTest.sessionOn("13800138000", "123456", TestServer.PHONE_ID);
    }

    /** A tap on a row of a list or grid, past the double-click guard. */
    static void tap(AbsListView list, int row) {
        // Clears the double-click guard so taps made in quick succession all register.
        IsFastDoubleClick.initLastClickTime();
        // getChildAt counts only the laid-out children, so row is both child index and adapter
        // position only while the list is scrolled to the top.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        TestServer.idle();
    }

    /** Binds user "1" to a seed device, as adding it does. */
    static void bind(String deviceId) {
        // Binds through the service directly, as the fence tests do, always for user "1".
        CheckDeviceNumBean bind = new CheckDeviceNumBean();
        bind.setUserId("1");
        bind.setDeviceId(deviceId);
        bind.setAccessToken("AccessToken");
        assertEquals("0", new CheckDeviceNumWsdl().connectDeviceAndUser(bind).getStateCode());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String page(WebView web) throws Exception {
        // Fetches the last loaded URL itself and reads the whole answer as UTF-8;
        // try-with-resources closes the stream.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aReportOpensFromItsMonthAndDay() throws Exception {
        Activity devices = Robolectric.buildActivity(HealthDeviceManagementActivity.class).setup().get();
        AbsListView watches = devices.findViewById(R.id.lv_devicemanage);
        // The device list fills after its load, so the test waits for its single row.
        await(() -> watches.getChildCount() == 1);
        assertEquals("爸爸的手表", text(watches.getChildAt(0), R.id.tv_device));
        tap(watches, 0);

        // The month screen starts from the intent the device list sent, and its title carries the
        // device name.
        Activity months = Robolectric.buildActivity(HealthReportActiviy.class, next(devices)).setup().get();
        assertEquals("健康报告—爸爸的手表", text(months.getWindow().getDecorView(), R.id.tv_title));
        AbsListView monthList = months.findViewById(R.id.lv_healthreport);
        // Two month rows load. The second row, index 1, is October 2026, with a nested list of its
        // 31 days.
        await(() -> monthList.getChildCount() == 2);
        View october = monthList.getChildAt(1);
        assertEquals("2026年10月", text(october, R.id.tv_calendar));
        AbsListView days = october.findViewById(R.id.lv_healthreport_month);
        assertEquals(31, days.getCount());
        assertEquals("2026-10-31", text(days.getChildAt(0), R.id.tv_health_day));
        // Tapping the 2026-10-31 row starts the detail screen with report id 4031.
        tap(days, 0);

        Intent intent = next(months);
        assertEquals("4031", intent.getStringExtra("healthReportId"));
        HealthReportDetailActivity detail = Robolectric.buildActivity(HealthReportDetailActivity.class, intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        // join makes sure the load has finished before the looper is advanced. Without it, the 500
        // ms could pass before the answer exists.
        detail.threadLoad.join();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));   // the screen shows the answer after 500 ms
        // trim allows for whitespace around the date title.
        assertEquals("2026年10月31日健康报告", text(screen, R.id.tv_health_date).trim());
        assertEquals("11.7", text(screen, R.id.tv_health_watchdevice));
        assertEquals("3626", text(screen, R.id.tv_health_step));
        assertEquals("1", text(screen, R.id.tv_health_heartrate));
        assertEquals("1", text(screen, R.id.tv_health_qqhh));
        assertEquals("0", text(screen, R.id.tv_health_sos));
        assertEquals("4.7", text(screen, R.id.tv_health_sleep));
        assertEquals("精力充沛", text(screen, R.id.tv_health_fatigue));
        assertEquals("兴奋", text(screen, R.id.tv_health_mood));

        WebView wear = detail.findViewById(R.id.web_watch);
        // The wear page URL is the server base, then the action, then the report id, the user id
        // and the token as query parameters.
        assertEquals(CommonWsdl.serverUrl() + "H05S002.action?healthReportId=4031&userId=1&token=AccessToken",
                shadowOf(wear).getLastLoadedUrl());
        // The wear, sleep and sport pages hold the same figures as the fields above: 11.7 hours,
        // 4.7 hours of light sleep and 3626 steps.
        assertTrue(page(wear).contains("11.7</b> 小时"));
        assertTrue(page(detail.findViewById(R.id.web_sleep)).contains("浅睡</td><td>4.7 小时"));
        assertTrue(page(detail.findViewById(R.id.web_sport)).contains("3626</b> 步"));
    }

    @Test
    public void anErrorPageClosesTheLoadingDialogs() throws Exception {
        TestServer.errorPages();
        HealthDeviceManagementActivity devices = Robolectric.buildActivity(HealthDeviceManagementActivity.class).setup().get();
        View nothing = devices.findViewById(R.id.ll_has_nothing);
        // With error pages, the device list ends on its empty placeholder and closes its loading
        // dialog.
        await(() -> nothing.getVisibility() == View.VISIBLE);
        assertFalse(devices.mDialog.isShowing());

        // The detail intent is built by hand, because the failed device list offers no row to tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthReportDetailActivity.class)
                .putExtra("healthReportId", "4031").putExtra("healthtime", "2026-10-31");
        HealthReportDetailActivity detail = Robolectric.buildActivity(HealthReportDetailActivity.class, intent).setup().get();
        detail.threadLoad.join();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The failure shows the service_down string.
        assertEquals(detail.getString(R.string.service_down), TestServer.toast());
        assertFalse(detail.mDialog.isShowing());
    }

    @Test
    public void aWatchWithoutReportsShowsThePlaceholder() {
        // W005 has no health reports, so the month screen shows the placeholder and hides the
        // list.
        bind("W005");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthReportActiviy.class)
                .putExtra("deviceId", "W005").putExtra("deviceName", "手表0005");
        Activity months = Robolectric.buildActivity(HealthReportActiviy.class, intent).setup().get();
        View nothing = months.findViewById(R.id.ll_has_nothing);
        await(() -> nothing.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, months.findViewById(R.id.lv_healthreport).getVisibility());
    }
}
