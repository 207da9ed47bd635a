/*
 * Runs the timed device configuration step of pairing. It reads the router SSID and password from
 * the intent, starts a configuration task from the SDK factory, and drives a 120-second countdown.
 * A Timer thread posts one message per second to a main-thread Handler, which updates the
 * remaining seconds. When the count runs out, the handler cancels everything and opens the failure
 * screen. If the SDK calls onTCPConfigSuccess first, the reply is parsed into mDeviceInfo and the
 * handler opens the success screen instead; either outcome finishes this activity.
 */
package com.selsatia.pension.main.activity.MineXin;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.talvefen.sdk.api.v2.agent.DeviceAgent;
import com.talvefen.sdk.config.Configuration;
import com.talvefen.sdk.connect.ConfigDeviceTaskFactory;
import com.talvefen.sdk.connect.ConnectWakeLock;
import com.talvefen.sdk.connect.TalvefenConfigDeviceTask;
import com.talvefen.sdk.device.TalvefenConnectDevice;
import com.talvefen.sdk.interfaces.ConfigDeviceCallback;
import com.talvefen.sdk.util.DialogUtils;
import com.talvefen.sdk.util.LogUtil;
import com.talvefen.sdk.util.PreferenceUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * *@ClassName WifiCountDownActivity
 * *@Description wifi计时的Activity
 */
public class WifiCountDownActivity extends CommonActivity implements ConfigDeviceCallback {
    /**
     * Handler message codes run from 101 to 105, while the per-second tick uses the literal 99,
     * which lies outside this range, so the switch cases cannot collide.
     */
    private final int START_ADD_DEVICE_FOR_WAIT = 101;
    private final int START_ADD_DEVICE_FOR_TIME_OUT = START_ADD_DEVICE_FOR_WAIT + 1;
    private final int START_CONFIG_DEVICE_FOR_TIME_OUT = START_ADD_DEVICE_FOR_WAIT + 2;
    private final int START_CONFIG_DEVICE_FIAL_TO_CONNET = START_ADD_DEVICE_FOR_WAIT + 3;
    private final int START_CONFIG_DEVICE_FOR_WAIT = START_ADD_DEVICE_FOR_WAIT + 4;
    private TextView tv_time, tv_title;
    private String ssid;
    private String password;
    WifiManager wifiManager;
    Timer mAddDeviceTimer;
    boolean isSmartLinkMode; // 是否是智能WIFI
    String deviceSSID;
    int currentNetworkId;
    DeviceAgent mDeviceAgent;
    /**
     * Countdown length in one-second ticks, so 120 seconds; the screen shows this value minus
     * mRetryTimes.
     */
    private final int MAX_RETRY_TIMES = 120;
    /**
     * Incremented on the Timer thread and read by the Handler on the main thread.
     */
    int mRetryTimes = 0;
    boolean isAddSuccess = false;
    Timer mConfigDeviceTimer;
    HashMap<String, String> mDeviceInfo = new HashMap<>();
    TalvefenConfigDeviceTask mConfigDeviceTask;
    boolean isConfigSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_countdown);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
        tv_time = findViewById(R.id.tv_time);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("设备配对指南");
        Intent intent = getIntent();

        ssid = intent.getStringExtra("ssid");
        password = intent.getStringExtra("password");
        startConnect();
    }
    private void startConnect() {
        try {
            // The task gets the application context and this activity as its ConfigDeviceCallback,
            // so SDK progress comes back through the callback methods below.
            mConfigDeviceTask = ConfigDeviceTaskFactory.getTask(getApplicationContext(), ConfigDeviceTaskFactory.SMART_SOUTHSV_601, mConnectTalvefenDevice, this);
            // Both branches run the same steps.
            if (isSmartLinkMode) {
                LogUtil.d(mConfigDeviceTask.getStatus().toString());

                mDeviceInfo.clear();
                // Only a PENDING task is executed. A FINISHED task is replaced by a new one and
                // falls through to the PENDING break, while any other status returns without
                // starting a second run or the countdown.
                switch (mConfigDeviceTask.getStatus()) {
                    case FINISHED:
                        mConfigDeviceTask = ConfigDeviceTaskFactory.getTask(this, ConfigDeviceTaskFactory.SMART_SOUTHSV_601, mConnectTalvefenDevice, this);
                    case PENDING:
                        break;
                    default:
                        return;
                }
                mConfigDeviceTask.execute(deviceSSID, ssid, password, String.valueOf(currentNetworkId));
                // The countdown starts only if execute returns without throwing; an exception
                // skips it and releases the wake lock in the catch below.
                showProgressView();
            } else {

                LogUtil.d(mConfigDeviceTask.getStatus().toString());
                mDeviceInfo.clear();
                switch (mConfigDeviceTask.getStatus()) {
                    case FINISHED:
                        mConfigDeviceTask = ConfigDeviceTaskFactory.getTask(this, ConfigDeviceTaskFactory.SMART_SOUTHSV_601, mConnectTalvefenDevice, this);
                    case PENDING:
                        break;
                    default:
                        return;
                }
                mConfigDeviceTask.execute(deviceSSID, ssid, password, String.valueOf(currentNetworkId));
                showProgressView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ConnectWakeLock.releaseWakeLock();
        }
    }


    private void showProgressView() {
        // Resetting to zero makes the display restart at 119 after the first tick.
        mRetryTimes = 0;
        mRefreshDeviceStatusHandler.sendEmptyMessage(START_CONFIG_DEVICE_FOR_WAIT);
    }

    private void waitingForConfigDevice() {
        // The null check creates the timer at most once per instance: after cancel the field stays
        // non-null, so a later wait message cannot restart it.
        if (mConfigDeviceTimer == null) {
            mConfigDeviceTimer = new Timer();
            // First tick after one second, then one every second. Example: tick 1 sets mRetryTimes
            // to 1 and shows 119, tick 120 shows 0, and tick 121 exceeds the limit and posts the
            // timeout.
            mConfigDeviceTimer.schedule(new TimerTask() {
                public void run() {
                    mRetryTimes++;
                    if (mRetryTimes > MAX_RETRY_TIMES) {
                        mRefreshDeviceStatusHandler.sendEmptyMessage(START_CONFIG_DEVICE_FOR_TIME_OUT);
                    } else {
                        mRefreshDeviceStatusHandler.sendEmptyMessage(99);
                    }
                }
            }, 1000, 1000);
        }
    }

    /**
     * Built as a field initializer while the activity is constructed on the main thread, so every
     * case runs there and may touch views and start activities even when the message comes from
     * the Timer thread.
     */
    private Handler mRefreshDeviceStatusHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_CONFIG_DEVICE_FOR_WAIT:
                    waitingForConfigDevice();
                    break;
                case 99:
                    // 剩余秒数
                    tv_time.setText("" + (MAX_RETRY_TIMES - mRetryTimes));
                    break;
                case START_ADD_DEVICE_FOR_WAIT:
                    waitingForAddDevice();
                    break;
                case START_ADD_DEVICE_FOR_TIME_OUT:
                    // 设备添加失败
                    cancellAll();
                    addshibai();
                    break;
                case START_CONFIG_DEVICE_FOR_TIME_OUT:
                    if (!isConfigSuccess) {
                        // 设备通信失败
                    }
                    // Stops the timers and the task before leaving; addshibai then opens the
                    // failure screen and finishes this activity.
                    cancellAll();
                    addshibai();
                    break;
                case START_CONFIG_DEVICE_FIAL_TO_CONNET:
                    conectTargetSSIDFail((String) msg.obj);
                    addshibai();
            }
        }
    };

    @Override
    public void reMainPage(View view) {

    }

    @Override
    public void onConnectAPSuccess() {

    }

    @Override
    public void onPingDeviceSuccess() {

    }

    @Override
    public void onTCPConnectSuccess() {

    }

    @Override
    public void onTCPConfigFail() {
    }

    @Override
    public void onTCPConfigSuccess(String result) {
        // This is the only callback here that moves the flow on. The empty ones above leave the
        // countdown running, so a failed configuration shows up as a timeout.
        beginToAddDevice(result);
    }

    @Override
    public void onConnectWIFISSID(String ssid) {

    }

    void beginToAddDevice(String result) {
        // Stopping the countdown first keeps a later tick from posting a timeout after success.
        if (mConfigDeviceTimer != null) {
            mConfigDeviceTimer.cancel();
        }
        try {
            // The reply is read as alternating key and value items, so "a,1,b,2" gives {a=1, b=2}.
            // Parsing stops at the first empty key, and a key that repeats keeps its first value.
            String[] keyValues = result.split(",");
            for (int i = 0; i < keyValues.length; i += 2) {
                if (TextUtils.isEmpty(keyValues[i])) {
                    break;
                }
                if (!mDeviceInfo.containsKey(keyValues[i])) {
                    // With an odd item count the last key has no value and this index throws; the
                    // catch treats that, like a null reply, as a configuration timeout.
                    mDeviceInfo.put(keyValues[i], keyValues[i + 1]);
                }
            }
            mRefreshDeviceStatusHandler.sendEmptyMessage(START_ADD_DEVICE_FOR_WAIT);
        } catch (Exception e) {
            e.printStackTrace();
            mRefreshDeviceStatusHandler.sendEmptyMessage(START_CONFIG_DEVICE_FOR_TIME_OUT);
        }
    }

    /**
     * Field initializers run before onCreate, so this object already exists when startConnect
     * passes it to the factory; it reads the company id from Configuration on each call.
     */
    final TalvefenConnectDevice mConnectTalvefenDevice = new TalvefenConnectDevice() {
        public String getCompanyId() {
            return Configuration.getCompanyId(getApplicationContext());
        }
    };

    private void cancellAll() {
        // Timer.cancel has no further effect on a timer that is already cancelled, so the call
        // from onDestroy after a timeout just repeats these stops.
        if (mAddDeviceTimer != null) {
            mAddDeviceTimer.cancel();
        }
        if (mConfigDeviceTimer != null) {
            mConfigDeviceTimer.cancel();
        }
        if (mConfigDeviceTask != null) {
            mConfigDeviceTask.finish();
        }
        // The result is set and the activity finished here only when isAddSuccess is true;
        // otherwise the caller leaves through its own finish.
        if (isAddSuccess) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void time(View view) {

    }

    private void conectTargetSSIDFail(String ssid) {
        WifiInfo currentInfo = wifiManager.getConnectionInfo();
        LogUtil.d("onConectWIFISSID==========ssid====" + ssid);
        LogUtil.d("onConectWIFISSID==========currentInfo.getSSID()====" + currentInfo.getSSID());
        // getSSID usually returns the name wrapped in double quotes, so contains is used rather
        // than equals. On a mismatch, the dialog's confirm button stops everything and opens the
        // wireless settings, and its other button only stops everything. On a match, the password
        // is stored in preferences with the SSID as the key.
        if (!currentInfo.getSSID().contains(ssid)) {
            DialogUtils.getConfirmDialog(this, "所配置路由器密码错误,请检查后重试", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    cancellAll();
                    startActivity(intent);
                }
            }, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    cancellAll();
                }
            }).create().show();
        } else {
            PreferenceUtil.saveString(this, ssid, password);
        }
    }

    private void waitingForAddDevice() {
        /**
         * wifi设备配对成功界面跳转
         */
        Intent intent = new Intent(this,WifiContactSuccessActivity.class);
        startActivity(intent);
        // Finishing keeps the countdown off the back stack, so leaving the success screen does not
        // return to it.
        finish();
    }

    private void addshibai() {
        /**
         * wifi设备配对失败界面跳转
         */
        Intent intent = new Intent(this,WifiContactfailuerActivity.class);
        startActivity(intent);
        // As on success, the countdown leaves the back stack, so the failure screen's retry and
        // cancel buttons, which only finish, go back past it.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        boolean isNetAlive=isNetworkAvailable(this);
        if(isNetAlive){
            super.threadSession = new LoadingSessionThread();
            super.threadSession.start();
        }else{
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving during the countdown stops it and the config task, so no timeout comes later.
        cancellAll();
        super.onDestroy();
    }

}
