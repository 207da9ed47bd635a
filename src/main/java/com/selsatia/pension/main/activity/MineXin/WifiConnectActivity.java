/*
 * Pairing step that collects Wi-Fi details for a device. init shows the SSID the phone is
 * connected to and starts a Talvefen SDK scan, and wifiConnect passes the shown SSID and the typed
 * password to WifiCountDownActivity. A static activity field exposes the current instance, and
 * cancel closes this screen and also WifiInitDeviceActivity through that class's own static field.
 * Each onStart starts a session thread when the network is up.
 */
package com.selsatia.pension.main.activity.MineXin;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.talvefen.sdk.config.Configuration;
import com.talvefen.sdk.connect.TalvefenConfigDeviceTask;
import com.talvefen.sdk.connect.WifiScanAgent;
import com.talvefen.sdk.device.TalvefenConnectDevice;
import com.talvefen.sdk.interfaces.WifiScanResultCallback;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.ContainsEmojiEditText;
import com.selsatia.pension.base.util.IsFastDoubleClick;

import java.util.List;

public class WifiConnectActivity extends CommonActivity {
    /**
     * Scan SSIDs with slot 0 holding the connected network; null until the first scan succeeds.
     */
    String[] allSSID;//wifi的ssid
    boolean isSmartLinkMode;
    TalvefenConfigDeviceTask mConfigDeviceTask;
    private TextView tv_ssid, tv_title;
    private ContainsEmojiEditText ed_password;
    WifiManager wifiManager;
    /**
     * Set in onCreate to the most recently created instance, and cleared when that one is destroyed.
     */
    public static WifiConnectActivity activity = null;
    /**
     * Gives the Talvefen SDK device the company id from Configuration.
     */
    final TalvefenConnectDevice mConnectTalvefenDevice = new TalvefenConnectDevice() {
        @Override
        public String getCompanyId() {
            return Configuration.getCompanyId(getApplicationContext());
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connect);
        LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.rootLayout);
        AbViewUtil.scaleContentView(linearLayout);
        activity=this;
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设备配对指南");
        tv_ssid = (TextView) findViewById(R.id.tv_ssid);
        ed_password = (ContainsEmojiEditText) findViewById(R.id.ed_password);
        init();

    }

    /**
     * On the first run allSSID is empty, so the connected SSID is shown at once and a scan is
     * started; its callback fills allSSID later. If allSSID is already set, the label is only
     * refreshed from it. Any exception is just printed.
     */
    private void init() {
        try {
            if (allSSID == null || allSSID.length <= 0) {
                WifiInfo wifi = WifiScanAgent.getInstance(this).getWifiManager().getConnectionInfo();
                if (wifi != null && !TextUtils.isEmpty(wifi.getSSID())) {
                    // WifiInfo can report the SSID wrapped in double quotes, so "\"home\"" is
                    // shown as home.
                    String ssid = wifi.getSSID().replace("\"", "");
                    tv_ssid.setText(ssid);
                }
                WifiScanAgent.getInstance(this).startScan(new WifiScanResultCallback() {

                    @Override
                    public void onSuccess(List<ScanResult> all, List<ScanResult> filter) {
                        // Slot 0 keeps the connected SSID already shown, so scan result 0 is
                        // skipped; it is there even when the scan found nothing. Every other slot
                        // takes the scan SSID at the same index.
                        String[] allName = new String[Math.max(all.size(), 1)];
                        // 当前手机连接的ssid
                        allName[0] = tv_ssid.getText().toString();

                        for (int i = 0; i < all.size(); i++) {
                            if (i == 0 && allName[0] != null)
                                continue;
                            allName[i] = all.get(i).SSID;

                        }
                        allSSID = allName;
                        showSpinerView();

                    }

                    // A failed scan leaves allSSID null and the label showing the connected SSID,
                    // so the next init scans again.
                    @Override
                    public void onFail(int errorCode) {
                    }
                });
            } else {
                showSpinerView();
            }

            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only slot 0, the connected SSID, in the label.
     */
    private void showSpinerView() {
        tv_ssid.setText(allSSID[0]);
    }


    /**
     * Needs the network to be available, Wi-Fi to be connected, and both the SSID and the password
     * to be non-blank. The trimmed SSID and password go to WifiCountDownActivity as the "ssid" and
     * "password" extras.
     */
    public void wifiConnect(View view) {
        if (isNetworkAvailable(this) == true) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (!mWifi.isConnected()) {
                ToastText("请先连接WiFi", Toast.LENGTH_SHORT);
            } else {
                if (IsFastDoubleClick.isDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(tv_ssid.getText().toString().trim())) {
                    ToastText("ssid空", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(ed_password.getText().toString().trim())) {
                    ToastText("密码空", Toast.LENGTH_SHORT);
                } else {
                    Intent intent = new Intent(WifiConnectActivity.this, WifiCountDownActivity.class);
                    intent.putExtra("ssid", tv_ssid.getText().toString().trim());
                    intent.putExtra("password", ed_password.getText().toString().trim());
                    startActivity(intent);
                }
            }
        } else {
            ToastText("请先连接WiFi", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Closes this screen, then the WifiInitDeviceActivity instance held in that class's static
     * field, so cancelling leaves the whole pairing flow; with no network it only toasts.
     */
    public void cancel(View view) {
        if (isNetworkAvailable(this) == true) {
            if (IsFastDoubleClick.isDoubleClick()) {
                return;
            }
            finish();
            WifiInitDeviceActivity.activity.finish();
        } else {
            CommonActivity.ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }

    }



    @Override
    protected void onStart() {
        // The session thread starts before super.onStart, and only when the network is available.
        if (isNetworkAvailable(this) == true) {
            threadSession = new LoadingSessionThread();
            threadSession.start();
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Clears the static field only when it still points here, so destroying an older instance
        // does not drop a newer one set by its own onCreate.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

}
