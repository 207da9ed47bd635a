/*
 * Drives the purifier screen under Robolectric against TestServer, which setUp starts with user 1
 * logged in before each test. Each test opens the screen through open, with an intent built here
 * or one captured from tapping the home's first purifier, then waits for the loading dialog
 * mDialog to close before reading views. Actions go through click, touch or slideTo. Their effect
 * is checked twice: on the icons, backgrounds or slider thumb drawn on screen, and on the device
 * state fetched from the server with state. The controller field keeps the current screen's
 * lifecycle so pickPlace can stop and resume it around the map screen.
 */
package com.selsatia.pension;

import static com.selsatia.pension.TestServer.await;
import static com.selsatia.pension.TestServer.click;
import static com.selsatia.pension.TestServer.next;
import static com.selsatia.pension.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.selsatia.pension.base.bean.CheckDeviceNumBean;
import com.selsatia.pension.base.bean.DeleteDeviceBean;
import com.selsatia.pension.base.bean.GetCompetenceByUserIDBean;
import com.selsatia.pension.base.bean.PowerSwitchOffBean;
import com.selsatia.pension.base.entity.Pm25ListEntity;
import com.selsatia.pension.base.entity.TvocListEntity;
import com.selsatia.pension.base.util.AirViewPagerItemView;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.util.SaundProgressBar;
import com.selsatia.pension.base.wsdl.CheckDeviceNumWsdl;
import com.selsatia.pension.base.wsdl.DeleteDeviceWsdl;
import com.selsatia.pension.base.wsdl.GetCompetenceByUserIDWsdl;
import com.selsatia.pension.base.wsdl.PowerSwitchOffWsdl;
import com.selsatia.pension.main.activity.Air.AirmaintenanceActivity;
import com.selsatia.pension.main.activity.Air.MapLocationAirActivity;
import com.selsatia.pension.main.activity.MainActivity;
import com.selsatia.pension.main.activity.Watch.AirDevice;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** The air purifier screen and AirDevice: its switches, sliders, modes and place. */
@RunWith(RobolectricTestRunner.class)
public class AirTest {

    /**
     * Reassigned by every open call, so it always drives the screen opened last in the test;
     * pickPlace relies on it to stop and restart that screen around the map activity.
     */
    private ActivityController<AirmaintenanceActivity> controller;

    @Before
    public void setUp() {
        // Every test starts from a freshly started server with user 1 logged in on
        // TestServer.PHONE_ID; viewOnlyPermissionCanOnlyLook replaces both with user 2.
        TestServer.start();
        TestServer.loggedInAs("1");
        LoginTest.sessionOn("13800138000", "123456", TestServer.PHONE_ID);
    }

    /** The purifier screen as the home opens it, once it has loaded. */
    private AirmaintenanceActivity open(Intent intent) {
        // setup() runs create, start, resume and visible, so the screen has already sent its first
        // request by the time loaded is called.
        controller = Robolectric.buildActivity(AirmaintenanceActivity.class, intent).setup();
        AirmaintenanceActivity a = controller.get();
        loaded(a);
        return a;
    }

    private AirmaintenanceActivity open(String deviceId, String permissions) {
        // Builds the three extras by hand, so a test can open any device id with any permission
        // string without going through the home.
        return open(new Intent(RuntimeEnvironment.getApplication(), AirmaintenanceActivity.class)
                .putExtra("deviceID", deviceId).putExtra("deviceName", "客厅养护仪").putExtra("Permissions", permissions));
    }

    /** Taps the home's first purifier and returns the intent it starts. */
    private static Intent tapPurifier(MainActivity home) {
        ListView list = home.findViewById(R.id.lv_air);
        // Clicks the row's ll_fill child rather than the row itself; next then hands back the
        // started intent so open can replay it as a real launch.
        click(list.getChildAt(0).findViewById(R.id.ll_fill));
        return next(home);
    }

    private static void loaded(AirmaintenanceActivity a) {
        // Treats the hiding of mDialog as the end of a server round trip; tests call this after
        // each action that talks to the server, so their assertions do not read the state from
        // before the reply.
        await(() -> !a.mDialog.isShowing());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_content)).getText().toString();
    }

    private static int icon(Activity a, int id) {
        // Compares by the resource id Robolectric's shadow recorded for the drawable, not by
        // pixels, so two icons that look alike are still told apart.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int background(Activity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** A finger's tap (unlike performClick, it does nothing on a view that is not clickable). */
    private static void touch(View v, float x) {
        // Resets IsFastDoubleClick's last click time before each tap, so a tap right after another
        // in the same test is not measured against the earlier one.
        IsFastDoubleClick.initLastClickTime();
        // Down and up at the same point, halfway down the view; sliders take the x to choose a
        // step, while switches only need a point inside them.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, v.getHeight() / 2f, 0));
        // Lets the work queued by the tap run before the test goes on.
        TestServer.idle();
    }

    private static ViewGroup labels(View slider) {
        // Assumes the labels row is the second child of the slider's parent; with another layout
        // this index or cast breaks every slider test.
        return (ViewGroup) ((ViewGroup) slider.getParent()).getChildAt(1);
    }

    /** The x of a slider label's centre, in the slider's coordinates. */
    private static float centre(View slider, View label) {
        int[] s = new int[2];
        int[] l = new int[2];
        slider.getLocationOnScreen(s);
        label.getLocationOnScreen(l);
        // Screen positions cancel the shared parents' offsets: a slider at x 40 and a 60-wide
        // label at x 100 give 100 + 30 - 40 = 90.
        return l[0] + label.getWidth() / 2f - s[0];
    }

    /** Drags the slider's thumb onto the label. */
    private static void slideTo(View slider, String label) {
        ViewGroup row = labels(slider);
        for (int i = 0; i < row.getChildCount(); i++) {
            // Matches the label text exactly; an unknown label fails the test with that label as
            // the message instead of leaving the slider unmoved.
            if (label.equals(((TextView) row.getChildAt(i)).getText().toString())) {
                touch(slider, centre(slider, row.getChildAt(i)));
                return;
            }
        }
        throw new AssertionError(label);
    }

    /** The label the slider's thumb (its last drawn circle) stands over, or null if over none. */
    private static String shown(View slider) {
        // Draws into an off-screen bitmap only so that ShadowCanvas records each circle the slider
        // paints.
        Canvas canvas = new Canvas(Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888));
        slider.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        float x = drawn.getDrawnCircle(drawn.getCirclePaintHistoryCount() - 1).centerX;
        ViewGroup row = labels(slider);
        for (int i = 0; i < row.getChildCount(); i++) {
            // A tolerance of 2 pixels absorbs rounding between the drawn thumb and the label
            // layout: a thumb at 90.6 still matches a label centred at 90.
            if (Math.abs(centre(slider, row.getChildAt(i)) - x) < 2) {
                return ((TextView) row.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    private static GetCompetenceByUserIDBean state(String deviceId) {
        GetCompetenceByUserIDBean bean = new GetCompetenceByUserIDBean();
        bean.setUserId("1");
        bean.setDeviceId(deviceId);
        bean.setAccessToken("AccessToken");
        // Reads the device state straight from the server as user 1, with no screen involved, so
        // tests can check what an action actually stored.
        return new GetCompetenceByUserIDWsdl().getCompetenceByUserID(bean);
    }

    @Test
    public void showsTheStateAndAirQualityAndRefreshes() {
        // Goes through the home so that the title and values checked below come from the extras
        // its list row really passes.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AirmaintenanceActivity a = open(tapPurifier(home));
        assertEquals("客厅养护仪", text(a, R.id.tv_title));
        assertEquals("12", text(a, R.id.tv_temper));
        assertEquals("65%", text(a, R.id.tv_humi));
        assertEquals("68  良", text(a, R.id.tv_aqi));
        assertEquals("45  良", text(a, R.id.tv_pm25));
        assertEquals("上海市浦东新区张杨路500号", text(a, R.id.tv_local_position));
        assertEquals(R.drawable.icon_air_you, icon(a, R.id.iv_air_quality));
        assertEquals("76%", text(a, R.id.tv_chip_used));
        SaundProgressBar bar = a.findViewById(R.id.regularprogressbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(76, bar.getProgress());
        assertEquals(R.drawable.icon_fulizi, icon(a, R.id.iv_fulizi));
        assertEquals(R.drawable.icon_safelock_hui, icon(a, R.id.iv_anquansuo));
        assertEquals(R.drawable.icon_ziwaideng_hui, icon(a, R.id.iv_ziwaideng));
        assertEquals(R.drawable.icon_source_hui, icon(a, R.id.iv_dianyuan));
        assertEquals("2档", shown(a.findViewById(R.id.rsv_wind_speed)));
        assertEquals("关", shown(a.findViewById(R.id.rsv_fix_time)));
        // Today's PM2.5 and TVOC curves, and the day before's, on the pages the pager holds.
        ViewGroup pager = a.findViewById(R.id.viewpager_air);
        // With ViewPager's default offscreen limit of one, two attached children at item 7 mean
        // item 7 is the last page and only item 6 sits beside it.
        assertEquals(7, ((android.support.v4.view.ViewPager) pager).getCurrentItem());
        assertEquals(2, pager.getChildCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each pager child wraps the page layout, whose first child holds the GraphicalView;
            // two series per chart, each with more than one point, means both curves were drawn.
            ViewGroup page = (ViewGroup) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
            XYMultipleSeriesDataset data = ((GraphicalView) ((ViewGroup) page.getChildAt(0)).getChildAt(0))
                    .getChart().getDataset();
            assertEquals(2, data.getSeriesCount());
            assertTrue(data.getSeriesAt(0).getItemCount() > 1 && data.getSeriesAt(1).getItemCount() > 1);
        }

        // Another phone switches the purifier off; the refresh shows it.
        PowerSwitchOffBean off = new PowerSwitchOffBean();
        // The power is switched off through the web service, not the screen, so only the refresh
        // can bring the change to the view.
        off.setUserId("1");
        off.setDeviceId("A001");
        off.setAccessToken("AccessToken");
        assertEquals("0", new PowerSwitchOffWsdl().powerSwitchOff(off).getStateCode());
        // repage_next is the screen's refresh; icon_source is the power-off look and
        // icon_source_hui the power-on look, as the first load showed.
        click(a.findViewById(R.id.repage_next));
        loaded(a);
        assertEquals(R.drawable.icon_source, icon(a, R.id.iv_dianyuan));
    }

    @Test
    public void powerOffLocksTheSwitchesAndOnFreesThem() {
        AirmaintenanceActivity a = open("A001", "0");
        // The icon and the server's PowerSupply value are both checked, so a change that only
        // touched the icon would fail.
        click(a.findViewById(R.id.iv_dianyuan));
        loaded(a);
        assertEquals(R.drawable.icon_source, icon(a, R.id.iv_dianyuan));
        assertEquals("0", state("A001").getPowerSupply());
        // While the power is off a tap on a switch does nothing.
        View anion = a.findViewById(R.id.iv_fulizi);
        // A real tap is needed here, because performClick would still run a listener on a view
        // made unclickable while the power is off.
        touch(anion, anion.getWidth() / 2f);
        assertFalse(a.mDialog.isShowing());
        // The server still holds Anion 1, which shows no request went out, not just that the icon
        // was left alone.
        assertEquals("1", state("A001").getAnion());
        assertEquals(R.drawable.icon_fulizi, icon(a, R.id.iv_fulizi));

        click(a.findViewById(R.id.iv_dianyuan));
        loaded(a);
        assertEquals(R.drawable.icon_source_hui, icon(a, R.id.iv_dianyuan));
        assertEquals("1", state("A001").getPowerSupply());
        // Once power is back, the same tap reaches the switch and turns the anion off, so its icon
        // takes the _hui variant.
        touch(anion, anion.getWidth() / 2f);
        loaded(a);
        assertEquals(R.drawable.icon_fulizi_hui, icon(a, R.id.iv_fulizi));
    }

    @Test
    public void anionLampAndLockTurnOnAndOff() {
        AirmaintenanceActivity a = open("A001", "0");
        // Each row holds the view id, the icon at load and the icon after one click; the anion
        // takes _hui after its first click, while the lamp and lock show _hui at load and lose it.
        int[][] switches = {
            {R.id.iv_fulizi, R.drawable.icon_fulizi, R.drawable.icon_fulizi_hui},
            {R.id.iv_ziwaideng, R.drawable.icon_ziwaideng_hui, R.drawable.icon_ziwaideng},
            {R.id.iv_anquansuo, R.drawable.icon_safelock_hui, R.drawable.icon_safelock},
        };
        for (int[] s : switches) {
            assertEquals(s[1], icon(a, s[0]));
            // Two clicks per switch, each followed by loaded, so the second request goes out only
            // after the first has answered, and the icon must return to its value at load.
            click(a.findViewById(s[0]));
            loaded(a);
            assertEquals(s[2], icon(a, s[0]));
            click(a.findViewById(s[0]));
            loaded(a);
            assertEquals(s[1], icon(a, s[0]));
        }
    }

    @Test
    public void fanSpeedStaysAfterARefresh() {
        AirmaintenanceActivity a = open("A001", "0");
        View slider = a.findViewById(R.id.rsv_wind_speed);
        slideTo(slider, "3档");
        // The slider sends its change without leaving the loading dialog open, so the thumb can be
        // read at once.
        assertFalse(a.mDialog.isShowing());
        assertEquals("3档", shown(slider));
        // After the refresh the screen reloads from the server, so a thumb still on 3档 means the
        // step was stored, and the server's WindSpeed 3 confirms it.
        click(a.findViewById(R.id.repage_next));
        loaded(a);
        assertEquals("3档", shown(slider));
        assertEquals("3", state("A001").getWindSpeed());
    }

    @Test
    public void timerStaysAfterARefresh() {
        AirmaintenanceActivity a = open("A001", "0");
        View slider = a.findViewById(R.id.rsv_fix_time);
        slideTo(slider, "4小时");
        click(a.findViewById(R.id.repage_next));
        loaded(a);
        assertEquals("4小时", shown(slider));
        // The 4小时 step is stored as TimeSitting 4.
        assertEquals("4", state("A001").getTimeSitting());
    }

    @Test
    public void intelligentAndSleepModes() {
        AirmaintenanceActivity a = open("A001", "0");
        // The chosen mode's button takes btn_sleep and the other btn_sleep_bai; intelligent mode
        // also moves the fan slider to its first step.
        click(a.findViewById(R.id.btn_zhineng));
        loaded(a);
        assertEquals(R.drawable.btn_sleep, background(a, R.id.btn_zhineng));
        assertEquals(R.drawable.btn_sleep_bai, background(a, R.id.btn_shuimian));
        assertEquals("1档", shown(a.findViewById(R.id.rsv_wind_speed)));
        click(a.findViewById(R.id.btn_shuimian));
        loaded(a);
        assertEquals(R.drawable.btn_sleep_bai, background(a, R.id.btn_zhineng));
        assertEquals(R.drawable.btn_sleep, background(a, R.id.btn_shuimian));
        // A second click on sleep turns it off again, after which the server reports
        // IntelligentSwitch 3, the value the view-only test also finds untouched.
        click(a.findViewById(R.id.btn_shuimian));
        loaded(a);
        assertEquals(R.drawable.btn_sleep_bai, background(a, R.id.btn_shuimian));
        assertEquals("3", state("A001").getIntelligentSwitch());
    }

    /** Opens the purifier's map from its screen, picks the point and saves it; back on the screen once it has loaded. */
    private void pickPlace(AirmaintenanceActivity a, double lat, double lng, String address) {
        click(a.findViewById(R.id.tv_local_position));
        Intent intent = next(a);
        assertEquals(MapLocationAirActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the covered screen is paused and stopped
        // by hand; restart().resume() at the end replays the return, and the screen reloads.
        controller.pause().stop();
        MapLocationAirActivity map = Robolectric.buildActivity(MapLocationAirActivity.class, intent).setup().get();
        // The map opens on the address the screen was showing.
        assertEquals(text(a, R.id.tv_local_position), text(map, R.id.tv_address));
        // Calls the map's click callback directly with the point; the address below is built from
        // it, with both coordinates written to four decimals.
        map.onMapClick(new LatLng(lat, lng));
        TestServer.idle();
        assertEquals(address, text(map, R.id.tv_address));
        java.util.ArrayList<View> ok = new java.util.ArrayList<>();
        // The confirm button is found by its visible text, since no view id is used for it.
        map.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(ok.get(0));
        assertEquals("保存成功", toast());
        // Saving shows a success toast and closes the map, and only then is the covered screen
        // resumed.
        assertTrue(map.isFinishing());
        controller.restart().resume();
        loaded(a);
        assertEquals(address, text(a, R.id.tv_local_position));
    }

    @Test
    public void thePlaceChosenOnTheMapShowsWithItsCitysWeather() {
        AirmaintenanceActivity a = open("A001", "0");
        // Picking the first point changes temperature and AQI; picking the second point brings
        // back the values seen at load, so the weather follows each saved place, not only the
        // first.
        pickPlace(a, 39.9087, 116.3975, "北京市 北纬39.9087° 东经116.3975°");
        assertEquals("2", text(a, R.id.tv_temper));
        assertEquals("120  轻度污染", text(a, R.id.tv_aqi));
        pickPlace(a, 31.2397, 121.4998, "上海市 北纬31.2397° 东经121.4998°");
        assertEquals("12", text(a, R.id.tv_temper));
        assertEquals("68  良", text(a, R.id.tv_aqi));
    }

    @Test
    public void viewOnlyPermissionCanOnlyLook() {
        // Switches to user 2, and opening through the home makes the permissions whatever that row
        // passes rather than a value the test chose.
        TestServer.loggedInAs("2");
        LoginTest.sessionOn("13900139000", "654321", TestServer.PHONE_ID);
        AirmaintenanceActivity a = open(tapPurifier(Robolectric.buildActivity(MainActivity.class).setup().get()));
        assertEquals("爸妈家的养护仪", text(a, R.id.tv_title));
        // A notice dialog appears at load, yet the weather still loads, so looking is allowed.
        assertEquals("该设备您无法操作", text(ShadowDialog.getLatestDialog()));
        assertEquals("12", text(a, R.id.tv_temper));
        ShadowDialog.getLatestDialog().dismiss();
        // Tries a switch, a mode, the map and both sliders; none may show a toast, start the
        // loading dialog or open another screen.
        click(a.findViewById(R.id.iv_fulizi));
        click(a.findViewById(R.id.btn_zhineng));
        click(a.findViewById(R.id.tv_local_position));
        slideTo(a.findViewById(R.id.rsv_wind_speed), "3档");
        slideTo(a.findViewById(R.id.rsv_fix_time), "4小时");
        assertNull(toast());
        assertFalse(a.mDialog.isShowing());
        assertNull(next(a));
        // Read as user 1, the state still holds its values from load, so nothing reached the
        // server.
        GetCompetenceByUserIDBean s = state("A001");
        assertEquals("1", s.getAnion());
        assertEquals("3", s.getIntelligentSwitch());
    }

    @Test
    public void aServerThatGivesNoStateIsSaidAndTheSpinnerCloses() {
        // With error pages the state request fails; open still returns because the spinner closes,
        // and missing values read "--".
        TestServer.errorPages();
        AirmaintenanceActivity a = open("A001", "0");
        assertEquals(a.getString(R.string.service_down), toast());
        assertEquals("--", text(a, R.id.tv_temper));
    }

    @Test
    public void anOfflinePurifierAsksToCheckItsNetwork() {
        CheckDeviceNumBean bind = new CheckDeviceNumBean();
        bind.setUserId("1");
        bind.setDeviceId("A003");
        bind.setAccessToken("AccessToken");
        // Binds A003 to user 1 first; its screen then asks about the network and shows the power
        // as off.
        assertEquals("0", new CheckDeviceNumWsdl().connectDeviceAndUser(bind).getStateCode());
        AirmaintenanceActivity a = open("A003", "0");
        assertEquals("请确定养护仪网络是否连接", text(ShadowDialog.getLatestDialog()));
        assertEquals(R.drawable.icon_source, icon(a, R.id.iv_dianyuan));
        ShadowDialog.getLatestDialog().dismiss();
        // With the purifier offline, tapping power starts no request, so the loading dialog stays
        // closed.
        click(a.findViewById(R.id.iv_dianyuan));
        assertFalse(a.mDialog.isShowing());
    }

    @Test
    public void aPurifierNoLongerBoundSendsBackHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home was built before the deletion, so its list still offers A001 to tap.
        DeleteDeviceBean delete = new DeleteDeviceBean();
        delete.setReceiverUserId("1");
        delete.setDeviceId("A001");
        assertEquals("0", new DeleteDeviceWsdl().deleteDevice(delete).getStateCode());
        AirmaintenanceActivity a = open(tapPurifier(home));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您已无法继续使用该设备", text(dialog));
        // Confirming the dialog closes the screen, and the refreshed home list has no purifier
        // left.
        click(dialog.findViewById(R.id.tv_gotit));
        assertTrue(a.isFinishing());
        assertEquals(0, ((ListView) home.findViewById(R.id.lv_air)).getAdapter().getCount());
    }

    @Test
    public void airDeviceRunsEveryOperationInARow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirDevice.class).putExtra("deviceID", "A001");
        // AirDevice runs its operations as soon as it is created; only two of them are refused,
        // and the latest toast names the refused value.
        Robolectric.buildActivity(AirDevice.class, intent).setup();
        // fanOperation "0" and sleepOperation "0" are no settings; the server refuses them.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("参数不正确：0", toast());
        // The operations that were accepted are read back from the server: power, UV lamp and map
        // position name.
        GetCompetenceByUserIDBean s = state("A001");
        assertEquals("1", s.getPowerSupply());
        assertEquals("1", s.getUvLamp());
        assertEquals("3", s.getMapPositioningName());
    }

    /**
     * One day holding one PM2.5 value, enough for a chart with a single point.
     */
    private static List<Pm25ListEntity> pm25(String value) {
        Pm25ListEntity day = new Pm25ListEntity();
        day.setPm25(Collections.singletonList(value));
        return Collections.singletonList(day);
    }

    private static List<TvocListEntity> tvoc(String value) {
        return Collections.singletonList(new TvocListEntity("", Collections.singletonList(value)));
    }

    @Test
    public void aChartPageRedrawsTheNewDayOnce() {
        // The page is built with one day's values and then given new ones before reload; exactly
        // one chart must remain, holding the new values, so reload replaces the old chart instead
        // of adding a second.
        AirViewPagerItemView page = new AirViewPagerItemView(RuntimeEnvironment.getApplication(), 0, pm25("10"), tvoc("0.1"));
        page.setData(pm25("20"), tvoc("0.5"), 0);
        page.reload(0);
        ViewGroup charts = page.findViewById(R.id.ll_view_air);
        assertEquals(1, charts.getChildCount());
        XYMultipleSeriesDataset data = ((GraphicalView) charts.getChildAt(0)).getChart().getDataset();
        // The 1e-9 delta makes the double comparison exact in practice.
        assertEquals(20, data.getSeriesAt(0).getY(0), 1e-9);
        assertEquals(0.5, data.getSeriesAt(1).getY(0), 1e-9);
    }
}
