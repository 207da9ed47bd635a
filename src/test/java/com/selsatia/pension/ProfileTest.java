/*
 * Tests the profile screen with native graphics, so avatar bitmaps can be compared by pixel
 * colour. Pictures, registered under the MediaStore authority, lets the app's picture picker list
 * a real PNG the test wrote; the chosen picture returns to the profile as an activity result that
 * the test delivers by hand. open builds the profile and waits until both the nickname and a
 * non-placeholder avatar are loaded. It also gives Robolectric the focused view. save types a
 * nickname and clicks the button labelled 保存, found by its text.
 */
package com.selsatia.pension;

import static com.selsatia.pension.HealthReportTest.tap;
import static com.selsatia.pension.TestServer.await;
import static com.selsatia.pension.TestServer.click;
import static com.selsatia.pension.TestServer.next;
import static com.selsatia.pension.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatia.pension.base.util.SelectPicActivity;
import com.selsatia.pension.main.activity.MineXin.PersonalUserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The user's own profile, nickname and avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /** The phone's picture store: the paths of the pictures put in it. */
    public static class Pictures extends ContentProvider {
        /**
         * Filled only by insert; query returns the paths in insertion order.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever columns the caller asks for, but each row holds one value.
            // The projection must therefore have exactly one column, or addRow throws. Selection
            // and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only the DATA value is kept, and the uri passed in is returned unchanged rather than
            // a uri per row.
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.loggedInAs("1");
        LoginTest.sessionOn("13800138000", "123456", TestServer.PHONE_ID);
    }

    /** Opens the profile as the side menu does and waits for it and its avatar. */
    private static PersonalUserInfoActivity open(String nickname) {
        PersonalUserInfoActivity me = Robolectric.buildActivity(PersonalUserInfoActivity.class).setup().get();
        EditText name = me.findViewById(R.id.et_userName);
        ImageView head = me.findViewById(R.id.iv_userHead);
        // The placeholder's pixel is sampled at (2, 2), the same point avatarCorner reads, so the
        // wait ends only after the loaded avatar has replaced the default head.
        int placeholder = BitmapFactory.decodeResource(me.getResources(), R.drawable.icon_head_default).getPixel(2, 2);
        await(() -> name.length() > 0 && avatarCorner(head) != placeholder);
        assertEquals(nickname, name.getText().toString());
        assertEquals("13800138000", ((TextView) me.findViewById(R.id.et_userTel)).getText().toString());
        // The screen opens with the name field focused. Robolectric's getCurrentFocus answers only what
        // it is told, so it is told the view that holds the window's focus.
        View focused = me.getWindow().getDecorView().findFocus();
        assertEquals(name, focused);
        shadowOf(me).setCurrentFocus(focused);
        return me;
    }

    /** The colour of the shown avatar's corner. */
    private static int avatarCorner(ImageView head) {
        // The avatar must be a BitmapDrawable; any other drawable type would throw
        // ClassCastException here.
        return ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(2, 2);
    }

    /** The button labelled so. */
    private static View button(View view, String label) {
        // Depth-first search that returns the first Button whose text equals the label, or null
        // when none matches.
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return view;
        }
        // The instanceof test in the loop condition makes a leaf view skip the loop and return
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void save(Activity me, String nickname) {
        ((EditText) me.findViewById(R.id.et_userName)).setText(nickname);
        click(button(me.getWindow().getDecorView(), "保存"));
    }

    @Test
    public void aPictureSavedWithoutTouchingTheNameComesBackOnTheNextVisit() throws Exception {
        // Writes a solid red 64 by 64 PNG to a temporary file and records its path in the fake
        // store, so the picker lists exactly one picture, at position 0.
        File file = File.createTempFile("head", ".png");
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registered before the insert below, so the insert reaches Pictures.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        PersonalUserInfoActivity me = open("张三");
        click(me.findViewById(R.id.iv_userHead));
        Intent pick = next(me);
        assertEquals(SelectPicActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("touxiang", false));
        Activity picker = Robolectric.buildActivity(SelectPicActivity.class, pick).setup().get();
        tap(picker.findViewById(R.id.gv_pics), 0);
        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Robolectric does not carry the picker's result back by itself, so it is handed to the
        // profile with the picker's result code and intent.
        shadowOf(me).receiveResult(pick, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(Color.RED, avatarCorner(me.findViewById(R.id.iv_userHead)));

        // Saved with the name untouched; the next visit must still show the picked picture.
        click(button(me.getWindow().getDecorView(), "保存"));
        assertTrue(me.isFinishing());
        me = open("张三");
        int corner = avatarCorner(me.findViewById(R.id.iv_userHead));
        // After the round trip the corner is accepted as near-red rather than exactly Color.RED.
        assertTrue(Color.red(corner) > 200 && Color.green(corner) < 50);
    }

    @Test
    public void anErrorPageClosesTheDialogAndTheSaveSaysSo() {
        TestServer.errorPages();
        // Built without open, because open waits for a nickname that error pages never supply.
        PersonalUserInfoActivity me = Robolectric.buildActivity(PersonalUserInfoActivity.class).setup().get();
        String down = me.getString(R.string.service_down);
        await(() -> down.equals(toast()));
        assertFalse(me.mDialog.isShowing());

        // Gives Robolectric the same focus that open would set, since this screen was not built
        // through open.
        shadowOf(me).setCurrentFocus(me.findViewById(R.id.et_userName));
        ShadowToast.reset();
        save(me, "老张");
        assertEquals(down, toast());
        assertFalse(me.isFinishing());
    }

    @Test
    public void aNicknameSavedWithoutANewPictureKeepsTheAvatar() {
        PersonalUserInfoActivity me = open("张三");
        int seedAvatar = avatarCorner(me.findViewById(R.id.iv_userHead));
        // A blank name is refused with a toast, and the screen stays open.
        save(me, "  ");
        assertEquals("请输入姓名", toast());
        assertFalse(me.isFinishing());

        save(me, "老张");
        assertTrue(me.isFinishing());
        me = open("老张");
        // The corner matches the seed avatar, so a nickname-only save keeps the picture.
        assertEquals(seedAvatar, avatarCorner(me.findViewById(R.id.iv_userHead)));
        click(me.findViewById(R.id.repage_back));
        assertTrue(me.isFinishing());
    }
}
