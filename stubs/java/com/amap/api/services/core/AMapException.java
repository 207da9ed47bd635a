/*
 * Stand-in for AMap's search SDK class com.amap.api.services.core.AMapException (the served search
 * jar can't reach its server here, so its geocoding part is replaced; see geocoder.GeocodeSearch).
 * The error of a search, with its message; the codes are the result codes a search reports.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    /** Result code of a search that succeeded. */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** Result code of a search given an invalid argument. */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;

    public AMapException(String message) {
        super(message);
    }
}
