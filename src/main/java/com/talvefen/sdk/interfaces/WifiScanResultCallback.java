package com.talvefen.sdk.interfaces;

import android.net.wifi.ScanResult;

import java.util.List;

public interface WifiScanResultCallback {

    /**
     * @param all      every scan result
     * @param filtered the results matching the SSID filters (all of them without filters)
     */
    void onSuccess(List<ScanResult> all, List<ScanResult> filtered);

    /**
     * @param reason 100 CHANGE_WIFI_STATE missing, 101 ACCESS_WIFI_STATE missing, 200 enabling
     *               Wi-Fi failed
     */
    void onFail(int reason);
}
