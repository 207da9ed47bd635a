package com.selsatia.pension;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.amap.api.maps2d.MapsInitializer;
import com.selsatia.pension.base.util.IsFastDoubleClick;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.ZhylServer;

/** Starts the stand-in server once, points the app at it, and drives screens as a user would. */
public final class TestServer {

    /** The IMEI this test phone reports. */
    public static final String PHONE_ID = "860000000000001";

    private static ZhylServer server;

    private TestServer() {
    }

    /** Starts the server (once; later calls give it the seed's state again), sets zhyl.server, and gives the app its phone id. */
    public static synchronized ZhylServer start() {
        if (server == null) {
            server = new ZhylServer(0, "stubs/server/seed.json");
            server.start();
        } else {
            server.reset();
        }
        System.setProperty("zhyl.server", "http://127.0.0.1:" + server.port() + "/zhyl_web/");
        // The map library would ask its vendor's server for its key check: this machine has no network.
        MapsInitializer.setNetworkEnable(false);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(PHONE_ID);
        return server;
    }

    /** Points the app at a path where the server answers every call with an HTTP 404 page, no SOAP reply. */
    public static void errorPages() {
        System.setProperty("zhyl.server", "http://127.0.0.1:" + server.port() + "/gone/");
    }

    /** Stores the user id as a login does, so screens open as that user's. */
    public static void loggedInAs(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("userID", Context.MODE_PRIVATE).edit()
                .putString("userID", userId).commit();
    }

    /** A tap, past the app's global double-click guard. */
    public static void click(View view) {
        IsFastDoubleClick.initLastClickTime();
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (a screen's worker thread has answered), for at most 20 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the given one started, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
