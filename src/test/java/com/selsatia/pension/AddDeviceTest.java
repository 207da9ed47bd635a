/*
 * Robolectric tests that walk the add-device flow against TestServer, started and logged in by
 * setUp before each test. Helpers open the add screen from a home screen, type a serial across
 * three fields, answer the serial-confirm dialog, and feed the scanner a QR image through a
 * temporary PNG named in a system property. Each test then checks which activity is started next,
 * any dialog or toast, the device names on a fresh home screen, and, for a wearer's profile, the
 * owner data read back through the wsdl classes. tearDown clears the image property so one test's
 * scan cannot leak into the next.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selsatia.pension.base.bean.GetDeviceOwnerInfoBean;
import com.selsatia.pension.base.bean.GetOwnerListByUserIDBean;
import com.selsatia.pension.base.entity.DeviceDetailListEntity;
import com.selsatia.pension.base.entity.GetOwnerListByUserIDEntity;
import com.selsatia.pension.base.util.CheckSerialNumDialog;
import com.selsatia.pension.base.util.IGotItSerialNumDialog;
import com.selsatia.pension.base.util.YanglaoDialog;
import com.selsatia.pension.base.wsdl.GetDeviceOwnerInfoWsdl;
import com.selsatia.pension.base.wsdl.GetOwnerListByUserIDWsdl;
import com.selsatia.pension.main.activity.MainActivity;
import com.selsatia.pension.main.activity.Watch.DeviceFaultActivity;
import com.selsatia.pension.main.activity.Watch.SerialNumberActivity;
import com.selsatia.pension.main.activity.Watch.UserInfoActivity;
import com.zbar.lib2.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** Adding a watch or a purifier by its serial, typed or scanned, and the wearer's profile. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    /**
     * Set by openAddScreen so the first test can check that this home screen finishes after
     * binding.
     */
    private MainActivity home;

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.loggedInAs("1");
        LoginTest.sessionOn("13800138000", "123456", TestServer.PHONE_ID);
    }

    @After
    public void tearDown() {
        System.clearProperty(CaptureActivity.IMAGE_PROPERTY);
    }

    /** The home's "添加设备". */
    private SerialNumberActivity openAddScreen() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking repage_next on the home starts the add screen; the intent that next returns is
        // used to build it.
        click(home.findViewById(R.id.repage_next));
        return Robolectric.buildActivity(SerialNumberActivity.class, next(home)).setup().get();
    }

    /**
     * Splits the serial 5/5/rest, for example "AIR000000000002" into "AIR00", "00000" and "00002",
     * or "WATCH00000" into "WATCH", "00000" and "". It then clicks the "下一步" button.
     */
    private static void type(SerialNumberActivity add, String serial) {
        ((EditText) add.findViewById(R.id.editText1)).setText(serial.substring(0, Math.min(5, serial.length())));
        ((EditText) add.findViewById(R.id.editText2)).setText(serial.length() > 5 ? serial.substring(5, Math.min(10, serial.length())) : "");
        ((EditText) add.findViewById(R.id.editText3)).setText(serial.length() > 10 ? serial.substring(10) : "");
        click(withText(add.getWindow().getDecorView(), "下一步"));
    }

    /** Checks the serial that CheckSerialNumDialog shows and answers "确定". */
    private static void confirm(String serial) {
        // The most recent dialog must be the serial check, showing exactly the serial that was
        // entered.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CheckSerialNumDialog);
        assertEquals(serial, text(dialog.findViewById(R.id.tv_content)));
        click(dialog.findViewById(R.id.tv_yes));
    }

    /** Shows the scanner a QR code of the text. */
    private static void scan(SerialNumberActivity add, String code) throws Exception {
        click(add.findViewById(R.id.repage_next));
        Intent intent = next(add);
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        // Draws the 300×300 QR matrix as black and white pixels, then writes it to a temporary PNG
        // that is deleted when the JVM exits.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("serial", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        // The PNG's path is handed to CaptureActivity through IMAGE_PROPERTY, and the scanner is
        // then built from the intent the add screen started.
        System.setProperty(CaptureActivity.IMAGE_PROPERTY, file.getPath());
        Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        TestServer.idle();
    }

    private static Intent awaitNext(Activity activity) {
        // Waits until the activity records a started intent, then returns that intent through
        // next.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return next(activity);
    }

    /** The names on a new home screen's list. */
    private static List<String> homeList(int listId) {
        // Builds a fresh MainActivity and reads each adapter item's backup name from the given
        // list.
        ListView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(listId);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((DeviceDetailListEntity) list.getAdapter().getItem(i)).getDeviceBackUpName());
        }
        return names;
    }

    /**
     * A depth-first search that returns the first TextView (buttons included, since Button extends
     * TextView) whose text matches, or null.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(text(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(View view) {
        // Throws ClassCastException when the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    @Test
    public void aTypedPurifierSerialIsBoundAtOnce() {
        SerialNumberActivity add = openAddScreen();
        type(add, "AIR000000000002");
        confirm("AIR000000000002");
        assertEquals(MainActivity.class.getName(), awaitNext(add).getComponent().getClassName());
        assertTrue(add.isFinishing());
        assertTrue(home.isFinishing());
        // The newly bound purifier, "养护仪0002", is expected after the existing "客厅养护仪".
        assertEquals(Arrays.asList("客厅养护仪", "养护仪0002"), homeList(R.id.lv_air));
    }

    @Test
    public void aScannedInstitutionWatchAsksFirst() throws Exception {
        SerialNumberActivity add = openAddScreen();
        scan(add, "WATCH0000000003");
        // A scan fills the fields the same way typing does: "WATCH0000000003" shows "WATCH" first
        // and "00003" last.
        assertEquals("WATCH", text(add.findViewById(R.id.editText1)));
        assertEquals("00003", text(add.findViewById(R.id.editText3)));
        confirm("WATCH0000000003");
        // A watch that is already bound to an institution asks through a YanglaoDialog before
        // binding, and "确定" (tv_yes) accepts.
        await(() -> ShadowDialog.getLatestDialog() instanceof YanglaoDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("该设备已经被养老机构绑定了，是否希望成为监护人？", text(ask.findViewById(R.id.tv_content)));
        click(ask.findViewById(R.id.tv_yes));
        assertEquals(MainActivity.class.getName(), next(add).getComponent().getClassName());
        assertTrue(add.isFinishing());
        assertEquals(Arrays.asList("爸爸的手表", "手表0003"), homeList(R.id.lv_watch));
    }

    @Test
    public void checksTheSerialBeforeAndAfterAsking() throws Exception {
        SerialNumberActivity add = openAddScreen();
        // An empty serial and a 10-character one are rejected with toasts before any dialog
        // appears. The 14-character scanned code gets an IGotItSerialNumDialog instead.
        type(add, "");
        assertEquals("请输入序列号", toast());
        type(add, "WATCH00000");
        assertEquals("请输入完整序列号", toast());
        scan(add, "WATCH000000002");
        assertTrue(ShadowDialog.getLatestDialog() instanceof IGotItSerialNumDialog);
        assertEquals("序列号不正确", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)));

        // Each pair is a serial and the reason DeviceFaultActivity is expected to show: an unknown
        // serial, and one the user already added.
        String[][] refused = {{"WATCH9999999999", "序列号不存在，请确认后重新输入"}, {"WATCH0000000001", "您已经添加过该设备"}};
        for (String[] serial : refused) {
            type(add, serial[0]);
            confirm(serial[0]);
            Intent intent = awaitNext(add);
            DeviceFaultActivity fault = Robolectric.buildActivity(DeviceFaultActivity.class, intent).setup().get();
            assertEquals(serial[1], text(fault.findViewById(R.id.tv_reason)));
        }
    }

    @Test
    public void aPersonalWatchTakesTheWearersProfile() {
        SerialNumberActivity add = openAddScreen();
        type(add, "WATCH0000000002");
        confirm("WATCH0000000002");
        // A personal watch leads to UserInfoActivity for the wearer's profile rather than straight
        // back home.
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, awaitNext(add)).setup().get();
        ((EditText) profile.findViewById(R.id.et_userName)).setText("王大妈");
        ((EditText) profile.findViewById(R.id.et_age)).setText("72");
        ((EditText) profile.findViewById(R.id.et_height)).setText("160");
        ((EditText) profile.findViewById(R.id.et_weight)).setText("55");
        ((EditText) profile.findViewById(R.id.et_userEmail)).setText("wang@example.com");
        // Choosing rb_woman must clear rb_man. The server is later expected to store gender "1"
        // and medical history "1" and "3" for checkBox1 and checkBox3.
        click(profile.findViewById(R.id.rb_woman));
        assertFalse(((RadioButton) profile.findViewById(R.id.rb_man)).isChecked());
        click(profile.findViewById(R.id.checkBox1));
        click(profile.findViewById(R.id.checkBox3));
        click(withText(profile.getWindow().getDecorView(), "提交"));
        assertEquals(MainActivity.class.getName(), awaitNext(profile).getComponent().getClassName());
        assertEquals(Arrays.asList("爸爸的手表", "手表0002"), homeList(R.id.lv_watch));

        GetOwnerListByUserIDBean owners = new GetOwnerListByUserIDBean();
        owners.setUserId("1");
        GetDeviceOwnerInfoBean owner = new GetDeviceOwnerInfoBean();
        owner.setUserId("1");
        // Finds the new owner's id by the name "王大妈", then loads that owner's details from the
        // server.
        for (GetOwnerListByUserIDEntity entity : new GetOwnerListByUserIDWsdl().getOwnerListByUserID(owners).getOwnerList()) {
            if ("王大妈".equals(entity.getOwnerName())) {
                owner.setOwnerId(entity.getOwnerId());
            }
        }
        owner = new GetDeviceOwnerInfoWsdl().getDeviceOwnerInfo(owner);
        assertEquals("1", owner.getOwnerGender());
        assertEquals(Arrays.asList("1", "3"), owner.getMedicalHistory());
    }

    @Test
    public void checksTheWearersProfile() {
        // The profile screen is built directly with deviceID "W002", without going through the add
        // flow.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("deviceID", "W002");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        View commit = withText(profile.getWindow().getDecorView(), "提交");
        // Each commit with the current field empty must toast that field's prompt, then the field
        // is filled. The order matters, because only the first missing field is reported.
        String[][] steps = {{"et_userName", "王大妈", "请输入姓名"}, {"et_age", "72", "请输入年龄"},
                {"et_height", "160", "请输入身高"}, {"et_weight", "55", "请输入体重"}};
        for (String[] step : steps) {
            click(commit);
            assertEquals(step[2], toast());
            int id = profile.getResources().getIdentifier(step[0], "id", profile.getPackageName());
            ((EditText) profile.findViewById(id)).setText(step[1]);
        }
        ((EditText) profile.findViewById(R.id.et_userEmail)).setText("wang@");
        // A malformed email blocks the commit with "邮箱不正确", and no activity is started.
        click(commit);
        assertEquals("邮箱不正确", toast());
        assertNull(next(profile));
    }

    @Test
    public void aCheckWithNoAnswerClosesTheLoadingDialog() {
        // With TestServer.errorPages() in effect, both the serial check and the profile commit
        // must close their loading dialog, toast "服务器繁忙，请稍后再试", and start nothing.
        TestServer.errorPages();
        SerialNumberActivity add = Robolectric.buildActivity(SerialNumberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SerialNumberActivity.class)).setup().get();
        type(add, "WATCH0000000002");
        confirm("WATCH0000000002");
        await(() -> !add.mDialog.isShowing());
        assertEquals("服务器繁忙，请稍后再试", toast());
        assertNull(next(add));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("deviceID", "W002");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        ((EditText) profile.findViewById(R.id.et_userName)).setText("王大妈");
        ((EditText) profile.findViewById(R.id.et_age)).setText("72");
        ((EditText) profile.findViewById(R.id.et_height)).setText("160");
        ((EditText) profile.findViewById(R.id.et_weight)).setText("55");
        // The reset keeps the later toast assertion from passing on the toast left by the serial
        // check.
        ShadowToast.reset();
        click(withText(profile.getWindow().getDecorView(), "提交"));
        await(() -> !profile.mDialog.isShowing());
        assertEquals("服务器繁忙，请稍后再试", toast());
        assertNull(next(profile));
    }
}
