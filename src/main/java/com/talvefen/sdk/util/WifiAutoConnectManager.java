/*
 * Rejoins a router given its SSID and password. Any saved network with the same quoted SSID is
 * removed, and a new configuration is built and added. It is then enabled exclusively, and a
 * reconnect is requested. Wi-Fi is switched on first when it is off. The result is checked only
 * for addNetwork, whose failure is logged.
 */
package com.talvefen.sdk.util;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

/**
 * Puts the phone back on a router after the device's own access point was used.
 */
public class WifiAutoConnectManager {

    public enum WifiCipherType {
        WIFICIPHER_WPA
    }

    private final WifiManager wifiManager;

    public WifiAutoConnectManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /**
     * Replaces any saved network of that SSID with a WPA-PSK one and joins it.
     */
    public void connect(String ssid, String password, WifiCipherType type) {
        // A null manager or an empty SSID makes the call a no-op.
        if (wifiManager == null || TextUtils.isEmpty(ssid)) {
            return;
        }
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        // WifiConfiguration keeps SSIDs in double quotes, so both the comparison and the new entry
        // use the quoted form.
        String quotedSsid = "\"" + ssid + "\"";
        List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
        if (configured != null) {
            for (WifiConfiguration existing : configured) {
                if (quotedSsid.equals(existing.SSID)) {
                    wifiManager.removeNetwork(existing.networkId);
                }
            }
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quotedSsid;
        // With a null type, no key or key management is set on the new configuration.
        if (type == WifiCipherType.WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + (password == null ? "" : password) + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        config.status = WifiConfiguration.Status.ENABLED;
        int netId = wifiManager.addNetwork(config);
        // addNetwork returns -1 on failure, and then nothing is enabled.
        if (netId != -1) {
            wifiManager.enableNetwork(netId, true);
            wifiManager.reconnect();
        } else {
            LogUtil.e("WifiAutoConnectManager: addNetwork failed for " + ssid);
        }
    }
}
