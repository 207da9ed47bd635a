package com.talvefen.sdk.connect;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.talvefen.sdk.device.TalvefenConnectDevice;
import com.talvefen.sdk.interfaces.ConfigDeviceCallback;
import com.talvefen.sdk.util.LogUtil;
import com.talvefen.sdk.util.WifiAutoConnectManager;

@Deprecated
public class ConfigDeviceTask extends AsyncTask<String, Integer, Void> implements TCPConnectDeviceClient.TCPConnectCallback {

    /**
     * Codes 1xx are failures that handleProgressMessage retries, and 2xx are progress steps; it
     * tells them apart by progress / 100.
     */
    private static final int CONNECT_AP_FAIL = 100;
    private static final int PING_FAIL = 101;
    private static final int TCP_CONNECT_FAIL = 102;
    private static final int SLEEP_INTERRUPTED = 103;

    private static final int AP_CONNECTED = 200;
    private static final int PING_SUCCESS = 201;
    private static final int TCP_CONNECTED = 202;
    private static final int TCP_CONFIG_SUCCESS = 203;

    /**
     * 300 falls in neither group of handleProgressMessage, so only connectToAp sends it, straight
     * through publishProgress.
     */
    private static final int WIFI_CONNECT_SSID = 300;

    TalvefenConnectDevice device;
    private WifiManager wifiManager;
    private Context context;
    private ConfigDeviceCallback callback;
    private String deviceSsid;
    private String configResult;
    /**
     * Starts at 3 and retryConnect decrements it first, so attempts run with values 2, 1 and 0;
     * the fourth call reaches -1 and gives up.
     */
    private volatile int leftRetryTimes = 3;
    /**
     * Holds the latest 1xx code so it can be reported once retries are exhausted.
     */
    private volatile int lastErrorCode;

    /**
     * Monitor used by awaitFinish and finish to park and wake the background thread.
     */
    private Object lock = new Object();


    private String apNetworkId;
    String apSsid;
    String apPassword;

    /**
     * The overrides read device, apSsid and apPassword only when the client asks for them, so
     * doInBackground must set the AP fields before startTcpConnect runs.
     */
    TCPConnectDeviceClient tcpClient = new TCPConnectDeviceClient("192.168.1.1", 2000, this) {
        @Override
        public String getDeviceIdRequestKey() {
            return device.getDeviceIdRequestKey();
        }

        @Override
        public String getDeviceConfigSuccessRequestKey() {
            return device.getDeviceConfigSuccessRequestKey();
        }

        @Override
        public String getConfigInfo(String xmlConfigInfo) {
            return device.getConfigInfo(xmlConfigInfo, apSsid, apPassword);
        }
    };

    public ConfigDeviceTask(Context context, TalvefenConnectDevice device, ConfigDeviceCallback callback) {
        // Keeps the application context so the long-running task does not hold on to the caller's
        // Activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.device = device;
    }

    @Override
    public Void doInBackground(String... aps) {
        ConnectWakeLock.acquireWakeLock(context);
        try {
            // Expects four parameters in this order: device SSID, home SSID, home password, home
            // network id; fewer throws ArrayIndexOutOfBoundsException.
            deviceSsid = aps[0];
            apSsid = aps[1];
            apPassword = aps[2];
            apNetworkId = aps[3];

            LogUtil.d("params is mDeviceSSID=" + deviceSsid + ",mAPSSID=" + apSsid
                    + ",mAPPasswd=" + apPassword + ",mAPNetworkId=" + apNetworkId);

            retryConnect();

            // The wait ends through finish, by its notifyAll or by the interrupt from
            // cancel(true).
            awaitFinish();
        } finally {
            ConnectWakeLock.releaseWakeLock();
        }
        return null;
    }

    // Blocks until finish() notifies the lock.
    private void awaitFinish() {
        synchronized (lock) {
            try {
                lock.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * A failing step has already recursed into the next attempt through handleProgressMessage
     * before it returns false, so the early returns here only unwind. Both methods are
     * synchronized on the task, and the reentrant monitor allows these nested calls.
     */
    private synchronized void retryConnect() {
        leftRetryTimes--;
        LogUtil.d("******************ConfigDeviceTask's left retry is " + leftRetryTimes);
        if (leftRetryTimes < 0) {
            publishProgress(lastErrorCode);
            finish();
            return;
        }
        if (!configureWifi()) {
            return;
        }
        if (!checkWifiConnected()) {
            return;
        }
        if (!pingDevice()) {
            return;
        }
        startTcpConnect();
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        // Runs on the UI thread; updates are passed to the callback only while the status is
        // RUNNING.
        if (getStatus().equals(AsyncTask.Status.RUNNING)) {

            switch (values[0]) {
                case CONNECT_AP_FAIL:
                case PING_FAIL:
                case TCP_CONNECT_FAIL:
                case SLEEP_INTERRUPTED:
                    // All four failure codes map to the same callback, so the callback cannot tell
                    // which step failed.
                    callback.onTCPConfigFail();
                    break;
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

                case WIFI_CONNECT_SSID:
                    callback.onConnectWIFISSID(apSsid);
                    break;
            }
        }
    }

    private synchronized void handleProgressMessage(int progress) {

        // Ignores late reports, for example TCP callbacks that arrive after finish has cancelled
        // the task.
        if (isCancelled() || getStatus().equals(Status.FINISHED)) {
            LogUtil.d("##############task isCancelled is  " + isCancelled() + " ,task status is "
                    + getStatus().toString());
            return;
        }
        LogUtil.d("##############receive progress inner message and value is " + progress);
        LogUtil.d("##############and now task mLeftRetryTimes is "
                + leftRetryTimes);
        // For example, 102 / 100 = 1 selects the failure branch and 203 / 100 = 2 the success
        // branch; 300 gives 3 and matches no case.
        switch (progress / 100) {
            case 1: { //失败
                lastErrorCode = progress;
                if (leftRetryTimes < 0) {
                    publishProgress(lastErrorCode);
                    finish();
                } else {
                    // The backoff shrinks as retries are used: with leftRetryTimes at 2 it waits
                    // 4000 ms, then 2000, then 0. disconnectTCP drops any open session before the
                    // next attempt.
                    sleep(2000 * leftRetryTimes);
                    tcpClient.disconnectTCP();
                    retryConnect();
                }
                break;
            }
            case 2: { //成功
                publishProgress(progress);
                // Only TCP_CONFIG_SUCCESS ends the task; the other successes just report progress.
                if (progress == TCP_CONFIG_SUCCESS) {
                    finish();
                }
                break;
            }
        }
    }

    private void startTcpConnect() {
        LogUtil.d(">>>>>>>>>>>>>>>>>>>>>>>>>");
        tcpClient.connectTCP();
    }

    public synchronized void finish() {
        LogUtil.d("begin to finish the task================");
        connectToAp();
        // cancel(true) interrupts the thread running doInBackground.
        cancel(true);
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    private boolean configureWifi() {
        WifiConfiguration conf = new WifiConfiguration();
        // WifiManager expects the SSID in double quotes; KeyMgmt.NONE configures the device's AP
        // as an open network.
        conf.SSID = "\"" + deviceSsid + "\"";
        conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        if (wifiManager.setWifiEnabled(true) && wifiManager.getConfiguredNetworks() != null) {
            // Disabling every saved network keeps the phone from switching back to a known network
            // while it joins the device. Right after Wi-Fi is switched on there is no list yet.
            for (WifiConfiguration network : wifiManager.getConfiguredNetworks()) {
                wifiManager.disableNetwork(network.networkId);
            }
        }
        int netId = wifiManager.addNetwork(conf);
        // addNetwork returns -1 when the configuration is rejected.
        if (netId != -1 && wifiManager.enableNetwork(netId, true) && wifiManager.reconnect()) {
            return true;
        } else {
            handleProgressMessage(CONNECT_AP_FAIL);
            return false;
        }
    }

    private boolean checkWifiConnected(int... leftRetryTimes) {
        if (isCancelled()) {
            return false;
        }

        // Six checks by default. Starting from 6, the decremented value gives sleeps of 10, 8, 6,
        // 4, 2 and 0 seconds between checks; the seventh call reaches -1 and reports
        // CONNECT_AP_FAIL.
        int left = 6;

        if(leftRetryTimes != null && leftRetryTimes.length > 0){
            left = leftRetryTimes[0];
        }
        left--;
        LogUtil.d("leftRetryTimes is " + left);
        // left is -1 once the retry limit is exceeded.
        if (left < 0) {
            handleProgressMessage(CONNECT_AP_FAIL);
            return false;
        }

        final String currentSSID = wifiManager.getConnectionInfo().getSSID();
        // getSSID usually returns the name wrapped in quotes, hence contains rather than equals.
        if (!currentSSID.contains(deviceSsid)) {
            sleep(2000 * left);
            return checkWifiConnected(left);
        }
        handleProgressMessage(AP_CONNECTED);
        return true;
    }

    private boolean pingDevice(int... leftRetryTimes) {
        if (isCancelled()) {
            return false;
        }

        // Same countdown and backoff as checkWifiConnected, ending in PING_FAIL.
        int left = 6;

        if(leftRetryTimes != null && leftRetryTimes.length > 0){
            left = leftRetryTimes[0];
        }
        left--;
        LogUtil.d("leftRetryTimes is " + left);

        if (left < 0) {
            handleProgressMessage(PING_FAIL);
            return false;
        }

        Runtime runtime = Runtime.getRuntime();
        try {
            // Sends one echo request; exit status 0 means a reply arrived, and any other status
            // retries after the backoff.
            Process proc = runtime.exec("ping -c 1 192.168.1.1");
            int status = proc.waitFor();
            if (status != 0) {
                sleep(2000 * left);
                return pingDevice(left);
            }
            handleProgressMessage(PING_SUCCESS);
            return true;
        } catch (Exception e) {
            // A failing exec or an interrupted waitFor counts as PING_FAIL and restarts the whole
            // sequence.
            handleProgressMessage(PING_FAIL);
            return false;
        }
    }

    private void sleep(long timeout) {
        try {
            Thread.sleep(timeout);
        } catch (InterruptedException e) {
            // An interrupted wait is treated as a failure, which runs the next retry from inside
            // this call.
            handleProgressMessage(SLEEP_INTERRUPTED);
        }
    }

    private void connectToAp() {
        // Disconnect the device's ap and connect to ap.
        new WifiAutoConnectManager(wifiManager).connect(apSsid, apPassword,
                WifiAutoConnectManager.WifiCipherType.WIFICIPHER_WPA);

        // Reported as onConnectWIFISSID with the home SSID.
        publishProgress(WIFI_CONNECT_SSID);
    }

    private void resetWifi() {
        LogUtil.d("===========config finish reset");
        // Integer.valueOf throws NumberFormatException if apNetworkId is not a number.
        wifiManager.enableNetwork(Integer.valueOf(apNetworkId), true);
        wifiManager.reconnect();
    }

    @Override
    public void onTCPConnected2() {
        LogUtil.d("onTCPConnected2");
        // TCP client callbacks feed the same handler as the Wi-Fi and ping steps.
        handleProgressMessage(TCP_CONNECTED);
    }

    @Override
    public void onTCPConnectError() {
        LogUtil.d("onTCPConnectError");
        handleProgressMessage(TCP_CONNECT_FAIL);
    }

    @Override
    public void onTCPConfigEnd(String result) {
        LogUtil.d("onTCPConfigEnd " + result);
        // Stored before the report so that onProgressUpdate can hand it to onTCPConfigSuccess.
        configResult = result;
        handleProgressMessage(TCP_CONFIG_SUCCESS);
    }
}
