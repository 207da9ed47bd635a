package com.selsatia.pension.base.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.selsatia.pension.base.common.CommonActivity;

/**
 * Runs a loop. Each thread posts one message delayed 5000 ms and exits, and the handler toasts and
 * starts the next thread, so a toast appears about every 5 s until the service is destroyed.
 */
public class MyService extends Service {

    public LoadingSessionThread threadSession;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        threadSession = new LoadingSessionThread();
        threadSession.start();
    }

    @Override
    public void onDestroy() {
        try {
            threadSession.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        sessionMhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public class LoadingSessionThread extends Thread {
        public void run() {
            Message msg = new Message();
            msg.obj = "1";
            sessionMhandler.sendMessageDelayed(msg, 5000);
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the service, so the toast
     * runs there.
     */
    Handler sessionMhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CommonActivity.ToastText("运行Service中...", Toast.LENGTH_SHORT);

            threadSession = new LoadingSessionThread();
            threadSession.start();

        }
    };

}
