/*
 * Tests the push receiver and MyService. push sends a broadcast with the push action, limited to
 * this package, then idles so the receiver's work completes. The first test checks two pushes:
 * action 10002, which carries a client id, posts no notification. Action 10001, which carries a
 * payload, posts notification 15 opening MainActivity and lights the dot on an already open home.
 * The service tests join its threadSession thread, then advance the main looper clock to count the
 * repeating toasts.
 */
package com.selsatia.pension;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.selsatia.pension.base.bean.GetMessageListBean;
import com.selsatia.pension.base.util.MyService;
import com.selsatia.pension.base.wsdl.GetMessageListWsdl;
import com.selsatia.pension.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A push message, and the background service. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.loggedInAs("1");
    }

    private void push(Intent intent) {
        // setPackage limits the broadcast to this app's own receivers.
        app.sendBroadcast(intent.setAction("com.igexin.sdk.action.ZHYL_PUSH_APP_ID").setPackage(app.getPackageName()));
        TestServer.idle();
    }

    @Test
    public void aPushMessageIsNotifiedAndLightsTheRedDot() {
        GetMessageListBean read = new GetMessageListBean();
        read.setReceiverUserId("1");
        // Fetching the list as user 1 marks the seed notices read, so the home built next shows no
        // dot.
        new GetMessageListWsdl().getMessageList(read);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.iv_sys_redpoint).getVisibility());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        push(new Intent().putExtra("action", 10002).putExtra("clientid", "client-1"));
        assertEquals(0, shadowOf(manager).size());

        TestServer.start(); // the server holds unread notices again
        push(new Intent().putExtra("action", 10001).putExtra("payload", "您有一条新的系统消息".getBytes())
                .putExtra("taskid", "task-1").putExtra("messageid", "message-1"));
        Notification notification = shadowOf(manager).getNotification(15);
        assertEquals("您有一条新的系统消息", shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The same home, built before the push, now shows the dot, so the receiver updates a home
        // that is already open.
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_sys_redpoint).getVisibility());
    }

    @Test
    public void theServiceRepeatsItsMessage() throws Exception {
        MyService service = Robolectric.buildService(MyService.class).create().get();
        for (int i = 1; i <= 2; i++) {
            // Joining threadSession first lets the service's thread post its work. Each five
            // seconds of looper time then adds one toast: one after the first pass, two after the
            // second.
            service.threadSession.join();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(i, ShadowToast.shownToastCount());
            assertEquals("运行Service中...", TestServer.toast());
        }
    }

    @Test
    public void aStoppedServiceShowsNoMoreMessages() throws Exception {
        ServiceController<MyService> controller = Robolectric.buildService(MyService.class).create();
        controller.get().threadSession.join();
        controller.destroy();
        // Fifteen seconds covers three of the five-second steps above; a count of zero shows that
        // destroy stops even the first pending toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
