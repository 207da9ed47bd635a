package com.talvefen.sdk.device;

/**
 * The device being configured. The app gives the company id; the three TCP keys of the AP-mode
 * dialogue have defaults that a device type may override.
 */
public abstract class TalvefenConnectDevice {

    public abstract String getCompanyId();

    /**
     * First line the phone sends to the device's TCP server; the device answers with its XML
     * description.
     */
    public String getDeviceIdRequestKey() {
        return "GET_DEVICE_INFO";
    }

    /**
     * Line the phone sends after the configuration; the device answers with its result.
     */
    public String getDeviceConfigSuccessRequestKey() {
        return "GET_CONFIG_RESULT";
    }

    /**
     * The configuration line sent to the device: the router's SSID and password (and company id) as
     * one line of XML.
     *
     * @param xmlConfigInfo the device's XML description (a device type may read it)
     */
    public String getConfigInfo(String xmlConfigInfo, String apSsid, String apPassword) {
        return "<config><ssid>" + escape(apSsid) + "</ssid><password>" + escape(apPassword)
                + "</password><companyId>" + escape(getCompanyId()) + "</companyId></config>";
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\r", "&#13;").replace("\n", "&#10;");
    }
}
