/*
 * Robolectric tests drive the fence screen against TestServer as user "1". They cover the watch's
 * last position on the map, the polling that fetches a newer one, saving a fence address and
 * radius, switching the fence off, the input checks, a view-only share, and failed server answers.
 * Every screen built through open is kept in screens, and tearDown takes each one down, so no
 * screen outlives its test. The string form of open waits until the location text is filled before
 * it returns. Polls are triggered by sending message 1 to the screen's private handler. Whether
 * polling is still on is read through reflection from the private "refresh" flag.
 */
package com.selsatia.pension;

import static com.selsatia.pension.TestServer.click;
import static com.selsatia.pension.TestServer.next;
import static com.selsatia.pension.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.selsatia.pension.base.bean.CheckDeviceNumBean;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.selsatia.pension.base.wsdl.CheckDeviceNumWsdl;
import com.selsatia.pension.main.activity.Watch.ElderlyAntilostActivity;
import com.selsatia.pension.main.activity.Watch.MapLocationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Where the elderly person is, and the electronic fence. */
@RunWith(RobolectricTestRunner.class)
public class FenceTest {

    /**
     * Holds every controller built by open, which is what tearDown walks; a screen built with
     * Robolectric directly would not be recorded here or taken down.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // The server starts first, and only then does user "1" log in with a session for
        // TestServer.PHONE_ID, so each test opens its screens as that user on this phone.
        TestServer.start();
        TestServer.loggedInAs("1");
        LoginTest.sessionOn("13800138000", "123456", TestServer.PHONE_ID);
    }

    /** Ends every screen, so that no polling thread outlives its test. */
    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) {
            // setup() leaves a controller resumed, so pause comes first and the screen then moves
            // through the rest of its lifecycle in the normal order.
            c.pause().stop().destroy();
        }
    }

    /** The fence screen as WatchInfoActivity's "oldmanLost" opens it, once its data has come. */
    private ElderlyAntilostActivity open(String deviceId, String permissions) {
        // Permissions "0" lets a test change the fence, while "1" brings the "该设备您无法操作" dialog in
        // aWatchSharedViewOnlyCannotBeChanged.
        return open(new Intent(RuntimeEnvironment.getApplication(), ElderlyAntilostActivity.class)
                .putExtra("deviceID", deviceId).putExtra("Permissions", permissions));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create through resume, so the returned activity has already started its
        // load.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    private ElderlyAntilostActivity open(Intent intent) {
        ElderlyAntilostActivity a = open(ElderlyAntilostActivity.class, intent);
        // A non-empty location text is the sign that the load has answered, so the marker, camera
        // and fence fields are in place before any assertion; a load that never answers leaves
        // this waiting.
        TestServer.await(() -> !text(a, R.id.tv_local_text).isEmpty());
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static AMap map(Activity a, int id) {
        return ((MapView) a.findViewById(id)).getMap();
    }

    private static LatLng marker(Activity a, int id) {
        // Requiring exactly one marker makes a missing or duplicated marker fail here, instead of
        // letting the test read a wrong point.
        assertEquals(1, map(a, id).getMapScreenMarkers().size());
        return map(a, id).getMapScreenMarkers().get(0).getPosition();
    }

    /** A minute passes: the screen's polling thread sends its message (it sleeps a real minute). */
    private static void minutePasses(ElderlyAntilostActivity a) throws Exception {
        ((Handler) field(a, "handler")).sendEmptyMessage(1);
        // Runs the work that the message sets off, so a new position or the timeout toast is
        // already in place when this returns.
        TestServer.idle();
    }

    private static boolean polling(ElderlyAntilostActivity a) throws Exception {
        // Polling counts as on while "refresh" is false. In aPollBringsTheWatchsNewPosition it
        // turns off after the first poll that brings a position.
        return !(Boolean) field(a, "refresh");
    }

    private static Object field(ElderlyAntilostActivity a, String name) throws Exception {
        // getDeclaredField sees only fields declared on ElderlyAntilostActivity itself, so
        // renaming "handler" or "refresh" makes these helpers throw NoSuchFieldException.
        Field f = ElderlyAntilostActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(a);
    }

    /** A finger on the screen (unlike performClick, it does nothing on a view that takes no clicks). */
    private static void touch(View v, float x, float y0, float y1) {
        // Clears the double-click guard so this touch is not dropped as following too closely on
        // an earlier click.
        IsFastDoubleClick.initLastClickTime();
        // The gesture is a down at t, eight moves 50 ms apart up to t+400, a still move at t+800,
        // then the up at t+850.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int k = 1; k <= 8; k++) {
            // With the radius drag, y0 = 4*row and y1 = 2*row, so at k = 4 the finger is at 4*row
            // - 2*row*4/8 = 3*row, halfway along. The arithmetic is in float, so no fraction of a
            // row is lost.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 50, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * k / 8, 0));
        }
        // held still before lifting: no fling
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_MOVE, x, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 850, MotionEvent.ACTION_UP, x, y1, 0));
        // Advances the main looper by a second, so callbacks that the gesture posted with a delay
        // run before the test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void bind(String userId, String deviceId) {
        CheckDeviceNumBean bean = new CheckDeviceNumBean();
        bean.setUserId(userId);
        bean.setDeviceId(deviceId);
        bean.setAccessToken("AccessToken");
        // Links the user and the device through the web service itself. Anything other than state
        // code "0" fails the test at the binding, not later on the screen.
        assertEquals("0", new CheckDeviceNumWsdl().connectDeviceAndUser(bean).getStateCode());
    }

    private static String dialogText() {
        // Reads tv_content of the most recent dialog, which throws if that dialog has no such
        // view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void theMapShowsWhereTheWatchLastWas() {
        ElderlyAntilostActivity a = open("W001", "0");
        assertEquals("电子围栏", text(a, R.id.tv_title));
        // The marker sits on the watch's last reported point, and the camera is centred on its
        // latitude.
        assertEquals(new LatLng(31.2215, 121.5442), marker(a, R.id.map));
        assertEquals(31.2215, map(a, R.id.map).getCameraPosition().target.latitude, 0.0001);
        assertEquals("上海市 北纬31.2215° 东经121.5442°", text(a, R.id.tv_local_text));
        assertEquals("(30分钟前) 正在定位中...", text(a, R.id.tv_time));
        assertTrue(((CheckBox) a.findViewById(R.id.checkbox_lrfd)).isChecked());
        assertEquals("上海市浦东新区张杨路500号", text(a, R.id.tv_local_map));
        assertEquals("3", text(a, R.id.et_distance));
        // After a successful load with permission "0", no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPollBringsTheWatchsNewPosition() throws Exception {
        ElderlyAntilostActivity a = open("W001", "0");
        // Polling is on as soon as the screen opens, and a single poll with a new position ends
        // it.
        assertTrue(polling(a));
        minutePasses(a);
        assertEquals(new LatLng(31.2221, 121.545), marker(a, R.id.map));
        // The longitude 121.545 is shown with four decimals as "121.5450".
        assertEquals("上海市 北纬31.2221° 东经121.5450°", text(a, R.id.tv_local_text));
        assertEquals("(刚刚)", text(a, R.id.tv_time));
        assertFalse(polling(a));
    }

    @Test
    public void pollsThatBringNoNewPositionGiveUp() throws Exception {
        // W005 is bound to user "1" first. Its polls bring no new position, unlike W001's.
        bind("1", "W005");
        ElderlyAntilostActivity a = open("W005", "0");
        assertEquals("(5小时前) 正在定位中...", text(a, R.id.tv_time));
        // Each of the first four empty polls keeps polling on with no toast. The fifth poll turns
        // polling off and shows the timeout toast, while the marker and the time text keep their
        // first values.
        for (int poll = 1; poll <= 4; poll++) {
            minutePasses(a);
            assertTrue(polling(a));
        }
        assertNull(toast());
        minutePasses(a);
        assertFalse(polling(a));
        assertEquals("定位超时,请检查手表网络是否可用", toast());
        assertEquals(new LatLng(31.24, 121.5), marker(a, R.id.map));
        assertEquals("(5小时前) 正在定位中...", text(a, R.id.tv_time));
    }

    @Test
    public void aFenceSetWithAnAddressAndARadiusIsThereNextTime() {
        ElderlyAntilostActivity a = open("W001", "0");
        // the radius: the wheel opens on 3 km; two rows up is 5
        click(a.findViewById(R.id.ll_fdjl));
        Dialog wheel = ShadowDialog.getLatestDialog();
        View rows = wheel.findViewById(R.id.timeWheel);
        // Treats the wheel as five rows high. If the wheel is 500 px tall, a row is 100 px and the
        // drag runs from y 400 to y 200, two rows up, taking the wheel from 3 to 5.
        int row = rows.getHeight() / 5;
        touch(rows, 100, 4 * row, 2 * row);
        // Confirming closes the wheel and writes the chosen 5 into the distance field.
        click(wheel.findViewById(R.id.btnConfirm));
        assertFalse(wheel.isShowing());
        assertEquals("5", text(a, R.id.et_distance));

        // the home address: a tap on the picker's map
        click(a.findViewById(R.id.ll_locamap));
        // next(a) is the intent that the fence screen started. The picker opens with the fence's
        // current address.
        MapLocationActivity picker = open(MapLocationActivity.class, next(a));
        assertEquals("上海市浦东新区张杨路500号", text(picker, R.id.tv_address));
        // Start and end points are the same, so this is a tap on the picker's map. It moves the
        // marker away from its starting point and turns the address into coordinate text.
        touch(picker.findViewById(R.id.mapView), 60, 60, 60);
        LatLng home = marker(picker, R.id.mapView);
        assertNotEquals(new LatLng(31.2289, 121.5253), home);
        String address = text(picker, R.id.tv_address);
        // The failure message carries the actual address text.
        assertTrue(address, address.startsWith("上海市 北纬31."));
        click(picker.findViewById(R.id.btn_commit));
        assertTrue(picker.isFinishing());

        // The fence screen reopened from the picker's intent shows the picked address and still
        // holds the radius of 5 chosen before.
        ElderlyAntilostActivity back = open(next(picker));
        assertEquals(address, text(back, R.id.tv_local_map));
        assertEquals("5", text(back, R.id.et_distance));
        assertTrue(((CheckBox) back.findViewById(R.id.checkbox_lrfd)).isChecked());
        click(back.findViewById(R.id.btn_commit));
        assertEquals("提交成功", toast());
        assertTrue(back.isFinishing());

        // A fresh open reads the fence back from the server, so the address, radius and switch
        // show what was submitted.
        ElderlyAntilostActivity again = open("W001", "0");
        assertEquals(address, text(again, R.id.tv_local_map));
        assertEquals("5", text(again, R.id.et_distance));
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox_lrfd)).isChecked());
        click(again.findViewById(R.id.ll_locamap));
        // The saved home latitude goes to the picker as the string extra "Latitude", equal to
        // String.valueOf of the picked latitude.
        assertEquals(String.valueOf(home.latitude), next(again).getStringExtra("Latitude"));
    }

    @Test
    public void aFenceSwitchedOffStaysOff() {
        ElderlyAntilostActivity a = open("W001", "0");
        // Unchecking the box only shows a notice. The change reaches the server when submitted.
        click(a.findViewById(R.id.checkbox_lrfd));
        assertEquals("电子围栏功能关闭，点击下方提交按钮方可生效！", dialogText());
        click(a.findViewById(R.id.btn_commit));
        assertEquals("提交成功", toast());

        ElderlyAntilostActivity again = open("W001", "0");
        assertFalse(((CheckBox) again.findViewById(R.id.checkbox_lrfd)).isChecked());
        assertEquals("上海市浦东新区张杨路500号", text(again, R.id.tv_local_map));
        // With the fence off, tapping the address row starts no screen.
        click(again.findViewById(R.id.ll_locamap));
        assertNull(next(again));
    }

    @Test
    public void theFenceNeedsAnAddressAndADistance() {
        bind("1", "W005");
        ElderlyAntilostActivity a = open("W005", "0");
        assertFalse(((CheckBox) a.findViewById(R.id.checkbox_lrfd)).isChecked());
        // Switching on the fence for W005, which has no address, is allowed, but submitting is
        // refused.
        click(a.findViewById(R.id.checkbox_lrfd));
        assertEquals("电子围栏功能开启，点击下方提交按钮方可生效！", dialogText());
        click(a.findViewById(R.id.btn_commit));
        assertEquals("请输入老人住址", toast());
        // no screen leaves the distance empty (the wheel always gives one): the check still stands
        ((TextView) a.findViewById(R.id.et_distance)).setText("");
        click(a.findViewById(R.id.btn_commit));
        assertEquals("请输入电子围栏距离", toast());
        // Both refusals leave the screen open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void aWatchSharedViewOnlyCannotBeChanged() {
        bind("2", "W001");
        TestServer.loggedInAs("2");
        // User "2" opens W001 with Permissions "1". The warning dialog appears, yet the position
        // still loads.
        ElderlyAntilostActivity a = open("W001", "1");
        assertEquals("该设备您无法操作", dialogText());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上海市 北纬31.2215° 东经121.5442°", text(a, R.id.tv_local_text));
        ShadowDialog.getLatestDialog().dismiss();

        CheckBox fence = a.findViewById(R.id.checkbox_lrfd);
        // Touches are used rather than clicks, so views that take no clicks stay untouched: the
        // box stays checked, and no screen, toast or dialog follows.
        touch(fence, 5, 5, 5);
        assertTrue(fence.isChecked());
        touch(a.findViewById(R.id.ll_fdjl), 5, 5, 5);
        touch(a.findViewById(R.id.ll_locamap), 5, 5, 5);
        touch(a.findViewById(R.id.btn_commit), 5, 5, 5);
        assertFalse(a.isFinishing());
        assertNull(next(a));
        assertNull(toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLoadWithNoAnswerClosesTheDialogAndSubmitSaysSo() {
        TestServer.errorPages();
        // Goes through open(Class, Intent) because the string form would wait for a location text
        // that this failed load never fills.
        ElderlyAntilostActivity a = open(ElderlyAntilostActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ElderlyAntilostActivity.class).putExtra("deviceID", "W001").putExtra("Permissions", "0"));
        // Waits on the screen's own loading dialog closing.
        TestServer.await(() -> !a.mDialog.isShowing());
        assertEquals("服务器繁忙，请稍后再试", toast());
        // Clears the recorded toasts, so the next assertion sees only the toast from submitting.
        ShadowToast.reset();
        click(a.findViewById(R.id.btn_commit));
        // Submitting with no data loaded gives the same busy message and keeps the screen open.
        assertEquals("服务器繁忙，请稍后再试", toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aPollWithNoAnswerCountsAsNoNewPosition() throws Exception {
        ElderlyAntilostActivity a = open("W001", "0");
        // Error pages are switched on only after the first load has succeeded, so only the poll
        // fails. Polling stays on and the marker does not move.
        TestServer.errorPages();
        minutePasses(a);
        assertTrue(polling(a));
        assertEquals(new LatLng(31.2215, 121.5442), marker(a, R.id.map));
    }

    @Test
    public void anAddressNotFoundLeavesTheLastOne() {
        ElderlyAntilostActivity a = open("W001", "0");
        // A separate search with the screen as its listener hands the screen a reverse-geocode
        // result directly.
        GeocodeSearch search = new GeocodeSearch(a);
        search.setOnGeocodeSearchListener(a);
        // a point off the globe: the search reports no result, as it does when its server can't be reached
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(91, 0), 200, GeocodeSearch.AMAP));
        TestServer.idle();
        // The location text keeps the value from the load.
        assertEquals("上海市 北纬31.2215° 东经121.5442°", text(a, R.id.tv_local_text));
    }
}
