/*
 * Exercises device management from the home screen against TestServer, with user 1 logged in, one
 * watch and one purifier on the home lists. Operations on home rows go through operate, which
 * long-presses the first row to open the operation menu and returns whichever dialog the chosen
 * button opens. Contact tests fill AddContactActivity rows whose fields are looked up by name.
 * takenAway removes a binding through the web service to mimic a change made on another phone.
 * Results are read back from the home's adapters, toasts, dialogs and finishing state.
 */
package com.selsatia.pension;

import static com.selsatia.pension.TestServer.await;
import static com.selsatia.pension.TestServer.click;
import static com.selsatia.pension.TestServer.next;
import static com.selsatia.pension.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatia.pension.base.bean.DeleteDeviceBean;
import com.selsatia.pension.base.bean.DeviceBean;
import com.selsatia.pension.base.bean.EditContactTelBean;
import com.selsatia.pension.base.entity.EditContactTelEntity;
import com.selsatia.pension.base.entity.DeviceDetailListEntity;
import com.selsatia.pension.base.util.DeviceRenameDialog;
import com.selsatia.pension.base.util.NotUsedDialog;
import com.selsatia.pension.base.util.NotUsedWatchDialog;
import com.selsatia.pension.base.util.OperationDialog;
import com.selsatia.pension.base.util.viewpager.DeleteDeviceDialog;
import com.selsatia.pension.base.wsdl.DeleteDeviceWsdl;
import com.selsatia.pension.base.wsdl.EditContactTelWsdl;
import com.selsatia.pension.main.activity.Air.AirmaintenanceActivity;
import com.selsatia.pension.main.activity.MainActivity;
import com.selsatia.pension.main.activity.MineXin.AddContactActivity;
import com.selsatia.pension.main.activity.MineXin.DeviceManagementActivity;
import com.selsatia.pension.main.activity.Watch.WatchInfoActivity;
import com.selsatia.pension.main.adapter.HealthDeviceManagmentAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Renaming and removing a device, a watch's emergency contacts; losing a device. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    /**
     * Built once per test and kept alive, so counts read after other screens finish show how the
     * home refreshed.
     */
    private MainActivity home;

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.loggedInAs("1");
        LoginTest.sessionOn("13800138000", "123456", TestServer.PHONE_ID);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Long-presses the first row of a home list and picks an operation. */
    private Dialog operate(int listId, int button) {
        ListView list = home.findViewById(listId);
        // Takes the row from the adapter's getView, which works even before the list has laid out
        // any children.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_fill).performLongClick();
        TestServer.idle();
        Dialog operation = ShadowDialog.getLatestDialog();
        // Checks that the operation menu opened before clicking, so a wrong dialog fails here
        // rather than at the button lookup.
        assertTrue(operation instanceof OperationDialog);
        // In the operation menu, tv_yes leads to rename and tv_no to delete, as the tests below
        // use them.
        click(operation.findViewById(button));
        return ShadowDialog.getLatestDialog();
    }

    private int count(int listId) {
        return ((ListView) home.findViewById(listId)).getAdapter().getCount();
    }

    private String firstName(int listId) {
        return ((DeviceDetailListEntity) ((ListView) home.findViewById(listId)).getAdapter().getItem(0)).getDeviceBackUpName();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static AddContactActivity contacts(Intent intent) {
        return Robolectric.buildActivity(AddContactActivity.class, intent).setup().get();
    }

    private static void row(AddContactActivity screen, int row, String name, String tel) {
        // Ids are looked up by name, such as et_userName1 and et_tel1; a row with no such ids
        // gives id 0 and a null view.
        String n = String.valueOf(row);
        ((EditText) screen.findViewById(screen.getResources().getIdentifier("et_userName" + n, "id", screen.getPackageName()))).setText(name);
        ((EditText) screen.findViewById(screen.getResources().getIdentifier("et_tel" + n, "id", screen.getPackageName()))).setText(tel);
    }

    private static String row(AddContactActivity screen, int row) {
        String n = String.valueOf(row);
        // Name and phone are joined with one space, so an empty row reads as a single space.
        return text(screen.findViewById(screen.getResources().getIdentifier("et_userName" + n, "id", screen.getPackageName()))) + " "
                + text(screen.findViewById(screen.getResources().getIdentifier("et_tel" + n, "id", screen.getPackageName())));
    }

    @Test
    public void renamingAWatchShowsItsNewName() {
        Dialog rename = operate(R.id.lv_watch, R.id.tv_yes);
        assertTrue(rename instanceof DeviceRenameDialog);
        ((EditText) rename.findViewById(R.id.tv_content)).setText("外婆的手表");
        // A valid name closes the dialog, and the home's first watch row takes the new name.
        click(rename.findViewById(R.id.tv_yes));
        assertFalse(rename.isShowing());
        assertEquals("外婆的手表", firstName(R.id.lv_watch));
    }

    @Test
    public void renamingRefusesAnEmptyName() {
        Dialog rename = operate(R.id.lv_watch, R.id.tv_yes);
        // Both an empty and a blank name are refused with the same toast and the dialog stays
        // open; the watch keeps its name from load.
        for (String name : new String[] {"", "   "}) {
            ((EditText) rename.findViewById(R.id.tv_content)).setText(name);
            click(rename.findViewById(R.id.tv_yes));
            assertEquals("设备名称不能为空", toast());
            assertTrue(rename.isShowing());
        }
        assertEquals("爸爸的手表", firstName(R.id.lv_watch));
    }

    @Test
    public void removingAPurifierTakesItOffTheHome() {
        Dialog delete = operate(R.id.lv_air, R.id.tv_no);
        assertTrue(delete instanceof DeleteDeviceDialog);
        assertEquals("确定要删除该设备吗？", text(delete.findViewById(R.id.tv_content)));
        // Confirming removes the purifier from the home while the watch list keeps its one row.
        click(delete.findViewById(R.id.tv_yes));
        assertFalse(delete.isShowing());
        assertEquals(0, count(R.id.lv_air));
        assertEquals(1, count(R.id.lv_watch));
    }

    @Test
    public void removingADeviceGoneElsewhereClosesTheLoadingDialog() {
        Dialog delete = operate(R.id.lv_air, R.id.tv_no);
        // The device goes on the server after the dialog opens, so the delete finds nothing; the
        // loading dialog must still close.
        takenAway("A001");
        click(delete.findViewById(R.id.tv_yes));
        assertEquals("您已无法继续使用该设备", toast());
        assertFalse(home.mDialog.isShowing());
    }

    private static DeviceBean device(String type, String name) {
        DeviceBean bean = new DeviceBean();
        bean.setDeviceType(type);
        bean.setDeviceName(name);
        return bean;
    }

    @Test
    public void aReportRowReusedForAnotherKindKeepsNoWatchName() {
        HealthDeviceManagmentAdapter adapter = new HealthDeviceManagmentAdapter(home,
                Arrays.asList(device("1", "爸爸的手表"), device("2", "客厅养护仪")), 0, 0);
        // Row 0 is type 1 and shows its name; row 1 reuses that view for type 2, and its name
        // field must be cleared, not left holding the watch's name.
        View row = adapter.getView(0, null, null);
        assertEquals("爸爸的手表", text(row.findViewById(R.id.tv_device)));
        assertEquals("", text(adapter.getView(1, row, null).findViewById(R.id.tv_device)));
    }

    @Test
    public void contactsSavedForAWatchComeBack() {
        click(home.findViewById(R.id.repage_back));
        click(home.findViewById(R.id.tv_menu_contact));
        Intent intent = next(home);
        assertEquals(DeviceManagementActivity.class.getName(), intent.getComponent().getClassName());
        DeviceManagementActivity watches = Robolectric.buildActivity(DeviceManagementActivity.class, intent).setup().get();
        ListView list = watches.findViewById(R.id.lv_devicemanage);
        // The list's adapter only appears once its load finishes, so the test waits for it.
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("爸爸的手表", text(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_device)));
        list.performItemClick(null, 0, 0);
        intent = next(watches);
        // The chosen watch's id travels to the contacts screen in the deviceId extra.
        assertEquals("W001", intent.getStringExtra("deviceId"));

        AddContactActivity screen = contacts(intent);
        assertEquals("张小明 13800138001", row(screen, 1));
        assertEquals("李梅 13900139001", row(screen, 2));
        // Row 1 is cleared and row 3 filled; on reopening, the kept contacts come back packed from
        // row 1 with no gap, and the unused third row reads as one space.
        row(screen, 1, "", "");
        row(screen, 3, "王五", "13700137000");
        click(screen.findViewById(R.id.repage_next));
        assertTrue(screen.isFinishing());

        screen = contacts(intent);
        assertEquals("李梅 13900139001", row(screen, 1));
        assertEquals("王五 13700137000", row(screen, 2));
        assertEquals(" ", row(screen, 3));
    }

    @Test
    public void contactsChangedElsewhereShowWhenTheScreenComesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddContactActivity.class).putExtra("deviceId", "W001");
        ActivityController<AddContactActivity> c = Robolectric.buildActivity(AddContactActivity.class, intent).setup();
        assertEquals("张小明 13800138001", row(c.get(), 1));
        // The screen is stopped while the server's contacts change, and restart().resume() must
        // reload them rather than keep what it showed.
        c.pause().stop();
        EditContactTelBean bean = new EditContactTelBean();
        bean.setDeviceId("W001");
        bean.setUserId("1");
        bean.setRecontactList(Arrays.asList(new EditContactTelEntity("王五", "13700137000"), new EditContactTelEntity("李梅", "13900139001")));
        assertEquals("0", new EditContactTelWsdl().editContactTel(bean).getStateCode());
        c.restart().resume();
        assertEquals("王五 13700137000", row(c.get(), 1));
        assertEquals("李梅 13900139001", row(c.get(), 2));
    }

    @Test
    public void contactsAnsweredByAnErrorPageSayTheServiceIsDown() {
        TestServer.errorPages();
        AddContactActivity screen = contacts(new Intent(RuntimeEnvironment.getApplication(), AddContactActivity.class).putExtra("deviceId", "W001"));
        // With error pages no contacts load, and saving shows service_down while the screen stays
        // open.
        assertEquals(" ", row(screen, 1));
        row(screen, 1, "王五", "13700137000");
        click(screen.findViewById(R.id.repage_next));
        assertEquals(screen.getString(R.string.service_down), toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void contactsRefuseBadNumbers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddContactActivity.class).putExtra("deviceId", "W001");
        AddContactActivity screen = contacts(intent);
        // Ten digits, an empty number and eleven characters ending in a letter are each refused
        // with their own toast; reopening shows row 3 was never saved.
        String[][] cases = {{"1370013700", "手机号码不正确"}, {"", "请输入手机号码"}, {"1370013700a", "手机号码不正确"}};
        for (String[] c : cases) {
            row(screen, 3, "王五", c[0]);
            click(screen.findViewById(R.id.repage_next));
            assertEquals(c[1], toast());
            assertFalse(screen.isFinishing());
        }
        assertEquals(" ", row(contacts(intent), 3));
    }

    /** The binding goes as if removed from another phone of this account. */
    private static void takenAway(String device) {
        DeleteDeviceBean bean = new DeleteDeviceBean();
        bean.setReceiverUserId("1");
        bean.setDeviceId(device);
        assertEquals("0", new DeleteDeviceWsdl().deleteDevice(bean).getStateCode());
    }

    @Test
    public void devicesTakenAwayElsewhereLeaveTheHome() {
        // The watch goes first: its screen shows NotUsedWatchDialog, and confirming it empties the
        // home's watch list while the purifier stays.
        takenAway("W001");
        Intent intent = new Intent(home, WatchInfoActivity.class).putExtra("deviceID", "W001")
                .putExtra("deviceName", "爸爸的手表").putExtra("Permissions", "0");
        WatchInfoActivity watch = Robolectric.buildActivity(WatchInfoActivity.class, intent).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof NotUsedWatchDialog);
        assertEquals("您已无法继续使用该设备", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_gotit));
        assertTrue(watch.isFinishing());
        assertEquals(0, count(R.id.lv_watch));
        assertEquals(1, count(R.id.lv_air));

        takenAway("A001");
        // The purifier then shows its own NotUsedDialog, and confirming it empties the home's
        // purifier list.
        intent = new Intent(home, AirmaintenanceActivity.class).putExtra("deviceID", "A001")
                .putExtra("deviceName", "客厅养护仪").putExtra("Permissions", "0");
        AirmaintenanceActivity air = Robolectric.buildActivity(AirmaintenanceActivity.class, intent).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof NotUsedDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_gotit));
        assertTrue(air.isFinishing());
        assertEquals(0, count(R.id.lv_air));
    }
}
