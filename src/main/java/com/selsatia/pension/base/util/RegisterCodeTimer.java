/*
 * Countdown that reports to a Handler. Each tick sends the remaining whole seconds as button text
 * under IN_RUNNING, and the end sends END_RUNNING with the reset text. With no Handler, it runs
 * silently.
 */
package com.selsatia.pension.base.util;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * 短信验证码倒计时：每秒向Handler发送IN_RUNNING（obj为按钮文字"N秒后重新获取"），
 * 结束时发送END_RUNNING（obj为"重新获取验证码"）
 */
public class RegisterCodeTimer extends CountDownTimer {

    /** 倒计时进行中 **/
    public static final int IN_RUNNING = 1001;
    /** 倒计时结束 **/
    public static final int END_RUNNING = 1002;

    private final Handler mHandler;

    /**
     * @param millisInFuture    倒计时总时长，毫秒
     * @param countDownInterval 间隔，毫秒
     * @param handler           接收消息的Handler，可为null
     */
    public RegisterCodeTimer(long millisInFuture, long countDownInterval, Handler handler) {
        super(millisInFuture, countDownInterval);
        this.mHandler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mHandler != null) {
            // 四舍五入到秒：60秒的倒计时依次显示60、59……1
            long seconds = (millisUntilFinished + 500) / 1000;
            // obtainMessage sets what and obj, and sendToTarget delivers the message on the
            // Handler's own thread.
            mHandler.obtainMessage(IN_RUNNING, seconds + "秒后重新获取").sendToTarget();
        }
    }

    @Override
    public void onFinish() {
        if (mHandler != null) {
            mHandler.obtainMessage(END_RUNNING, "重新获取验证码").sendToTarget();
        }
    }
}
