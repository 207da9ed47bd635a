package com.talvefen.sdk.connect;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talvefen.sdk.device.TalvefenConnectDevice;
import com.talvefen.sdk.interfaces.ConfigDeviceCallback;
import com.talvefen.sdk.interfaces.WifiScanResultCallback;
import com.talvefen.sdk.protocol.UDPClient;
import com.talvefen.sdk.util.LogUtil;

import java.util.List;

/**
 * Is both the task and the callback target of its own TCP and UDP clients, so network events come
 * back through handleProgress like the other steps.
 */
public class SmartWireDeviceTask extends TalvefenConfigDeviceTask implements TCPConnectDeviceClient.TCPConnectCallback,
        UDPClient.UDPClientCallback {

    /**
     * The hundreds digit of a status code picks its handling in handleProgress: 1xx is an error
     * that triggers a retry, 2xx is progress that is published, and 3xx falls to the default case
     * and is dropped.
     */
    private static final int CONNECT_AP_FAIL = 100;
    private static final int PING_FAIL = 101;
    private static final int TCP_CONNECT_FAIL = 102;
    private static final int SLEEP_INTERRUPTED = 103;
    private static final int SCAN_FAIL = 104;
    private static final int TCP_CONFIG_FAIL = 105;
    private static final int AP_CONNECTED = 200;
    private static final int PING_SUCCESS = 201;
    private static final int TCP_CONNECTED = 202;
    private static final int TCP_CONFIG_SUCCESS = 203;
    private static final int WIFI_SSID_READY = 300;

    Context context;
    private ConfigDeviceCallback callback;
    private WifiManager wifiManager;
    private String deviceSSID;
    String apSSID;
    private String apPasswd;
    /**
     * Holds a network id as text; restoreNetwork parses it with Integer.valueOf, which throws if
     * it is not a number.
     */
    private String apNetworkId;

    /**
     * Remembers the most recent error so that the code published after the last retry names what
     * failed.
     */
    private volatile int lastErrorCode;

    private String configResult;

    private TalvefenConnectDevice device;

    public SmartWireDeviceTask(Context context, ConfigDeviceCallback callback) {
        this(context, null, callback);
    }

    /**
     * Keeps the application context rather than the caller's, since the task can outlive the
     * screen that started it.
     */
    public SmartWireDeviceTask(Context context, TalvefenConnectDevice device, ConfigDeviceCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;

        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);

        this.device = device;
    }

    /**
     * Byte codes that the scan callback stores in securityType; only the non-private ones are ever
     * assigned.
     */
    byte SECURITY_NONE = 0;
    private byte SECURITY_UNUSED_1 = 1;
    private byte SECURITY_UNUSED_2 = 2;
    byte SECURITY_WPA_EAP = 3;
    byte SECURITY_WPA_PSK = 4;
    private byte SECURITY_UNUSED_5 = 5;
    byte SECURITY_WPA2_EAP = 6;
    byte SECURITY_WPA2_PSK = 7;
    byte SECURITY_WPA_WPA2_EAP = 8;
    byte SECURITY_WPA_WPA2_PSK = 9;
    /**
     * The value -9 means no security type has been found, and scanWifiAndDetectSecurity treats it
     * as scan failure.
     */
    byte securityType = -9;

    /**
     * Counts attempts: retryConnect decrements it first, so the values 2, 1 and 0 each run an
     * attempt and -1 ends the task with the last error.
     */
    private volatile int leftRetryTimes = 3;

    /**
     * waitLock parks the background thread until finish. scanLock and scanFinished pass the result
     * of the asynchronous scan back to the thread that is waiting.
     */
    private Object waitLock = new Object();
    private Object scanLock = new Object();
    private volatile boolean scanFinished;

    /**
     * Expects four params in order: the device SSID, the home network SSID, its password and its
     * network id. The wake lock is released in finally, so even an exception while reading params
     * lets it go.
     */
    @Override
    public Void doInBackground(String... params) {
        ConnectWakeLock.acquireWakeLock(context);
        try {
            deviceSSID = params[0];
            apSSID = params[1];
            apPasswd = params[2];
            apNetworkId = params[3];
            LogUtil.d("params is mDeviceSSID=" + deviceSSID + ",mAPSSID=" + apSSID + ",mAPPasswd=" + apPasswd
                    + ",mAPNetworkId=" + apNetworkId + ",CompanyID=" + (device == null ? "null" : device.getCompanyId()));

            retryConnect();

            // retryConnect only queues work on the Handler, so the task would return at once
            // without this wait.
            waitForFinish();
        } finally {
            ConnectWakeLock.releaseWakeLock();
        }
        return null;
    }

    /**
     * Returns when finish calls notifyAll or when the thread is interrupted. An interrupt is
     * swallowed and the task simply returns.
     */
    private void waitForFinish() {
        synchronized (waitLock) {
            try {
                waitLock.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Synchronized on the task, shared with handleProgress and finish. It is reentered from
     * handleProgress on whichever thread reported the error.
     */
    private synchronized void retryConnect() {
        leftRetryTimes--;
        LogUtil.d("******************SmartMediatek7681DeviceTask's left retry is " + leftRetryTimes);
        if (leftRetryTimes >= 0) { //retry
            boolean scanOk = scanWifiAndDetectSecurity();
            if (scanOk) {
                //success
                LogUtil.d("===begin to StartSmartConnection");
                // Message 1 starts the Handler chain on the Handler's own thread, so the
                // background thread can go on to waitForFinish.
                handler.sendEmptyMessageDelayed(1, 0);
            } else {
                handleProgress(SCAN_FAIL);
            }
        } else {
            publishProgress(String.valueOf(lastErrorCode));//final error happen
            finish();
        }
    }

    /**
     * Uses the device's company id as a path segment, for example "/" plus the id; it falls back
     * to "/type/1" when there is no device or the id is empty.
     */
    String getCompanyPath() {
        return device != null && !TextUtils.isEmpty(device.getCompanyId()) ? "/" + device.getCompanyId() : "/type/1";
    }

    /**
     * Runs only while the task is RUNNING, so codes arriving after cancel or finish do not reach
     * the callback.
     */
    @Override
    public void onProgressUpdate(String... values) {
        LogUtil.d("#######onProgressUpdate" + getStatus());
        if (getStatus().equals(Status.RUNNING)) {
            // Every 1xx code ends in the same onTCPConfigFail callback, so the caller does not
            // learn which stage failed.
            int error = Integer.valueOf(values[0]);
            switch (error) {
                                /*---initial error---*/
                case CONNECT_AP_FAIL:
                case PING_FAIL:
                case TCP_CONNECT_FAIL:
                case SLEEP_INTERRUPTED:
                case SCAN_FAIL:
                case TCP_CONFIG_FAIL:
                    /*---initial end---*/
                    callback.onTCPConfigFail();
                    break;
                /*---initial progress---*/
                case AP_CONNECTED:
                    callback.onConnectAPSuccess();
                    break;
                case PING_SUCCESS:
                    callback.onPingDeviceSuccess();
                    break;
                case TCP_CONNECTED:
                    callback.onTCPConnectSuccess();
                    break;
                case TCP_CONFIG_SUCCESS:
                    callback.onTCPConfigSuccess(configResult);
                    break;
                /*---initial progress end---*/
                case WIFI_SSID_READY:
                    callback.onConnectWIFISSID(apSSID);

                default:
                    break;
            }
        }
    }

    /**
     * Ignores every code once the task is cancelled or finished; because finish cancels, late
     * callbacks from the ping, TCP or UDP steps are dropped.
     */
    private synchronized void handleProgress(int what) {
        if (!(isCancelled() || getStatus().equals(Status.FINISHED))) {
            LogUtil.d("##############receive progress inner message and value is " + what);
            LogUtil.d("##############and now task mLeftRetryTimes is " + leftRetryTimes);
            switch (what / 100) {
                case 1: //error
                    lastErrorCode = what;
                    if (leftRetryTimes >= 0) { //retry
                        // Backs off less on each attempt: with leftRetryTimes at 2 it sleeps 4000
                        // ms before the second attempt, at 1 it sleeps 2000 ms, and at 0 it
                        // retries at once.
                        sleepMillis(leftRetryTimes * 2000);
                        retryConnect();
                    } else {
                        publishProgress(String.valueOf(lastErrorCode));//final error happen
                        finish();
                    }
                    break;
                case 2: //progress
                    publishProgress(String.valueOf(what));
                    // Only TCP_CONFIG_SUCCESS finishes the task; the other progress codes just
                    // publish and leave the chain running.
                    if (what == TCP_CONFIG_SUCCESS) {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        } else {
            LogUtil.d("##############task isCancelled is  " + isCancelled() + " ,task status is " + getStatus().toString());
        }
    }

    /**
     * Built by the field initializer with the no-argument Handler constructor, so it posts to the
     * Looper of the thread that creates the task. Messages 1 to 4 must run in that order.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            LogUtil.d("###################handler what = " + msg.what);
            switch (msg.what) {
                case 1: ///connectAP
                    if (connectToApNetwork()) {
                        // Waits 5 seconds before checking the connection, giving the system time
                        // to start joining the network.
                        handler.sendEmptyMessageDelayed(2, 5 * 1000);
                    }
                    break;
                case 2: // waitForWifiConnection
                    if (waitForWifiConnection()) {
                        // Ping and TCP are timed from here, 5 and 10 seconds on. The TCP step is
                        // queued whether or not the ping later succeeds.
                        handler.sendEmptyMessageDelayed(3, 5 * 1000);
                        handler.sendEmptyMessageDelayed(4, 10 * 1000);
                    }
                    break;
                case 3: //pingDevice
                    pingDevice();
                    break;
                case 4: //connectTcp
                    connectTcp();
                    break;
            }
        }
    };

    /**
     * Points at the same address that pingDevice checks and reports to this task. Its overridden
     * request keys and config info are all empty strings.
     */
    TCPConnectDeviceClient tcpClient = new TCPConnectDeviceClient("192.168.1.1", 2000, this) {
        @Override
        public String getConfigInfo(String config) {
            return "";
        }

        @Override
        public String getDeviceIdRequestKey() {
            return "";
        }

        @Override
        public String getDeviceConfigSuccessRequestKey() {
            return "";
        }
    };

    UDPClient udpClient;

    /**
     * The outcome arrives later through onTCPConnected2, onTCPConnectError or onTCPConfigEnd.
     */
    private void connectTcp() {
        LogUtil.d(">>>>>>>>>>>>>>>>>>>>>>>>>");

        tcpClient.connectTCP();

    }

    @Override
    public synchronized void finish() {
        LogUtil.d("begin to finish the task================");
        if (udpClient != null) {
            udpClient.disconnect();
        }

        cleanup();
        this.cancel(true);
        synchronized (waitLock) {
            waitLock.notifyAll();
        }
    }

    /**
     * Sets the flag before notifyAll under scanLock, so a waiter that checks it after the callback
     * has run does not block.
     */
    final void notifyScanFinished() {
        synchronized (scanLock) {
            scanFinished = true;
            scanLock.notifyAll();
        }
    }

    /**
     * Blocks the calling thread until the scan callback runs and returns whether a security type
     * is known. It must not run on the thread that delivers the scan callback.
     */
    private boolean scanWifiAndDetectSecurity() {
        scanFinished = false;
        WifiScanAgent.getInstance(context).startScan(new WifiScanResultCallback() {
            @Override
            public void onSuccess(List<ScanResult> srList, List<ScanResult> filteredList) {
                boolean hasWep;
                boolean hasWPAPSK;
                boolean hasWPA2PSK;
                boolean hasWPAEAP;
                boolean hasWPA2EAP;
                LogUtil.d("=====getCurrentAPMeta finish ok");
                for (ScanResult sr : srList) {
                    if (!sr.SSID.equals(apSSID)) {
                        continue;
                    }
                    // These are substring tests on the capabilities text:
                    // "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]" has both PSK forms and gives
                    // SECURITY_WPA_WPA2_PSK. WEP is tested first and beats any WPA entry.
                    hasWep = sr.capabilities.contains("WEP");
                    hasWPAPSK = sr.capabilities.contains("WPA-PSK");
                    hasWPA2PSK = sr.capabilities.contains("WPA2-PSK");
                    hasWPAEAP = sr.capabilities.contains("WPA-EAP");
                    hasWPA2EAP = sr.capabilities.contains("WPA2-EAP");
                    if (hasWep) {
                        securityType = SECURITY_NONE;
                    } else if (hasWPAPSK && hasWPA2PSK) {
                        securityType = SECURITY_WPA_WPA2_PSK;
                    } else if (hasWPA2PSK) {
                        securityType = SECURITY_WPA2_PSK;
                    } else if (hasWPAPSK) {
                        securityType = SECURITY_WPA_PSK;
                    } else if (hasWPAEAP && hasWPA2EAP) {
                        securityType = SECURITY_WPA_WPA2_EAP;
                    } else if (hasWPA2EAP) {
                        securityType = SECURITY_WPA2_EAP;
                    } else if (hasWPAEAP) {
                        securityType = SECURITY_WPA_EAP;
                    } else {
                        // open network: keep looking at further results with the same SSID
                        securityType = SECURITY_NONE;
                        continue;
                    }
                    break;
                }
                notifyScanFinished();
            }

            @Override
            public void onFail(int reason) {
                LogUtil.d("=====getCurrentAPMeta fail");
                // retryConnect reports SCAN_FAIL on the task's thread: this callback may run on the
                // main thread while that thread holds the task's lock.
                securityType = -9;
                notifyScanFinished();
            }
        });

        synchronized (scanLock) {
            try {
                // Blocks until onSuccess or onFail calls notifyScanFinished, unless one already has.
                // The securityType read below is whatever that callback left.
                while (!scanFinished) {
                    scanLock.wait();
                }
            } catch (InterruptedException ignore) {
            }
        }
        // -9 means no usable result, and retryConnect reports SCAN_FAIL. A scan whose list has no
        // entry for apSSID leaves securityType at its previous value.
        return securityType != -9;
    }

    private boolean connectToApNetwork() {
        boolean result;
        WifiConfiguration wc = new WifiConfiguration();
        // WifiConfiguration expects a plain-text SSID in double quotes. KeyMgmt.NONE joins the
        // device's network as an open one.
        wc.SSID = "\"" + deviceSSID + "\"";
        wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        // Disabling every saved network keeps the phone from switching back to one of them while
        // it joins the device AP. This is done only when setWifiEnabled returns true and there is a
        // list, which right after Wi-Fi is switched on there is not.
        if (wifiManager.setWifiEnabled(true) && wifiManager.getConfiguredNetworks() != null) {
            List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
            for (WifiConfiguration network : networks) {
                wifiManager.disableNetwork(network.networkId);
            }
        }

        // addNetwork returns -1 when the system refuses the configuration, which counts as a
        // failed AP connection.
        int netId = wifiManager.addNetwork(wc);
        if (netId != -1 && wifiManager.enableNetwork(netId, true) && wifiManager.reconnect()) {
            result = true;
        } else {
            handleProgress(CONNECT_AP_FAIL);
            result = false;
        }

        return result;
    }

    /**
     * Polls by recursion, taking the remaining count as an optional argument. Called with none, it
     * checks up to six times and sleeps 10, 8, 6, 4, 2 and 0 seconds between checks, then reports
     * CONNECT_AP_FAIL.
     */
    private boolean waitForWifiConnection(int... params) {
        boolean result;
        if (isCancelled()) {
            result = false;
        } else {
            int leftRetryTimes = 6; //if no param passed in , use default 6 times
            if (params != null && params.length > 0) {
                leftRetryTimes = params[0];
            }
            leftRetryTimes--;
            LogUtil.d("leftRetryTimes is " + leftRetryTimes);
            if (leftRetryTimes >= 0) {
                //check SSID
                String currentSsid = wifiManager.getConnectionInfo().getSSID();
                // Uses contains rather than equals because getSSID returns the name wrapped in
                // quotes.
                if (!currentSsid.contains(deviceSSID)) {
                    sleepMillis(leftRetryTimes * 2000);
                    result = waitForWifiConnection(leftRetryTimes);
                } else {
                    //success
                    handleProgress(AP_CONNECTED);
                    result = true;
                }
            } else {
                handleProgress(CONNECT_AP_FAIL);
                result = false;
            }
        }

        return result;
    }

    /**
     * Uses the same recursive countdown and sleeps as waitForWifiConnection. A failure to start or
     * wait for the process is reported as PING_FAIL at once, with no further pings.
     */
    private boolean pingDevice(int... params) {
        boolean result;
        if (isCancelled()) {
            result = false;
        } else {
            int leftRetryTimes = 6; //if no param passed in , use default 6 times
            if (params != null && params.length > 0) {
                leftRetryTimes = params[0];
            }
            leftRetryTimes--;
            LogUtil.d("leftRetryTimes is " + leftRetryTimes);
            if (leftRetryTimes >= 0) {
                try {
                    // Exit status 0 means the single ping got a reply; any other status counts as
                    // no reply and pings again.
                    Process process = Runtime.getRuntime().exec("ping -c 1 192.168.1.1");
                    if (process.waitFor() != 0) {
                        sleepMillis(leftRetryTimes * 2000);
                        result = pingDevice(leftRetryTimes);
                    } else {
                        //success
                        handleProgress(PING_SUCCESS);
                        result = true;
                    }
                } catch (Exception e) {
                    handleProgress(PING_FAIL);
                    result = false;
                }
            } else {
                handleProgress(PING_FAIL);
                result = false;
            }
        }

        return result;
    }

    /**
     * An interrupted sleep is reported as an error code, which can itself start a retry before the
     * caller goes on.
     */
    private void sleepMillis(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            handleProgress(SLEEP_INTERRUPTED);
        }
    }

    private void cleanup() {
    }

    /**
     * Rejoins the network whose id came in the fourth task parameter, passing true so the others
     * are disabled.
     */
    private void restoreNetwork() {
        LogUtil.d("===========config finish reset");
        wifiManager.enableNetwork(Integer.valueOf(apNetworkId), true);
        wifiManager.reconnect();
    }

    @Override
    public void onUDPError() {

    }

    /**
     * Publishes TCP progress only; the task stays open until onTCPConfigEnd or onUDPEnd.
     */
    @Override
    public void onTCPConnected2() {
        LogUtil.d("onTCPConnected2");
        handleProgress(TCP_CONNECTED);
    }

    @Override
    public void onTCPConnectError() {
        LogUtil.d("onTCPConnectError");
        handleProgress(TCP_CONNECT_FAIL);
    }

    @Override
    public void onTCPConfigEnd(String data) {
        LogUtil.d("onTCPConfigEnd " + data);
        configResult = data;
        handleProgress(TCP_CONFIG_SUCCESS);
    }

    @Override
    public void onUDPEnd(String result) {
        String deviceType = result.split(",")[1].split("/")[1];
        String deviceUdid = result.substring(result.lastIndexOf("/") + 1);
        LogUtil.d("===onUDPEnd receive data=====" + result);
        configResult = deviceType + "," + (TextUtils.isEmpty(deviceUdid) ? "1" : deviceUdid.trim());
        handleProgress(TCP_CONFIG_SUCCESS);
    }

}
