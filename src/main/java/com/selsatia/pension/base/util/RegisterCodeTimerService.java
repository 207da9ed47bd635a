/*
 * Service that runs the verification code countdown independently of a page. A page registers its
 * Handler through the static setter and then starts the service. Each start cancels any running
 * timer and starts a new one, and destroying the service cancels it.
 */
package com.selsatia.pension.base.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.selsatia.pension.base.common.CommonActivity;

/**
 * 短信验证码倒计时服务：每次startService都重新开始COUNT_DOWN（60）秒的倒计时，
 * 消息发给setHandler设置的Handler；stopService时停止倒计时
 */
public class RegisterCodeTimerService extends Service {

    /** 页面的Handler，在startService之前设置 **/
    private static Handler mHandler;

    private RegisterCodeTimer mCodeTimer;

    /**
     * 设置接收倒计时消息的Handler
     */
    public static void setHandler(Handler handler) {
        // The setter shares one static field for all pages, so the last call wins and the
        // reference stays until it is replaced.
        mHandler = handler;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mCodeTimer != null) {
            // Cancelling first stops two timers from posting to the Handler at once.
            mCodeTimer.cancel();
        }
        // The Handler is captured now, so a later setHandler call does not redirect this
        // countdown.
        mCodeTimer = new RegisterCodeTimer(CommonActivity.COUNT_DOWN * 1000L, 1000, mHandler);
        mCodeTimer.start();
        // If the process is killed, the service is not restarted, and the countdown is lost.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            mCodeTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is used only through start and
        // stop.
        return null;
    }
}
