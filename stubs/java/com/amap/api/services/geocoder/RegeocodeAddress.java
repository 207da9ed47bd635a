/*
 * Stand-in for AMap's search SDK class com.amap.api.services.geocoder.RegeocodeAddress (the served
 * search jar can't reach its server here; see GeocodeSearch). The address found for a point: its
 * one-line formatted form.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String formatAddress;

    public RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
