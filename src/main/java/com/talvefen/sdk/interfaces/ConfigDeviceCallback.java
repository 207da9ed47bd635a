package com.talvefen.sdk.interfaces;

/**
 * Progress and result of a device configuration task, delivered on the main thread.
 */
public interface ConfigDeviceCallback {

    void onConnectAPSuccess();

    void onPingDeviceSuccess();

    void onTCPConnectSuccess();

    void onTCPConfigFail();

    /**
     * @param result comma-separated key,value pairs, e.g. "deviceId,type"
     */
    void onTCPConfigSuccess(String result);

    void onConnectWIFISSID(String ssid);
}
