/*
 * Stand-in for AMap's search SDK class com.amap.api.services.geocoder.GeocodeSearch. The served
 * search jar (com.amap.api:search) answers every query from the vendor's server, which can't be
 * reached here (offline it reports an error and no result, and the app dereferences the result).
 * This stand-in does the reverse geocoding itself, with no network: the address of a point is a
 * line computed from its coordinates, e.g. "北纬39.9087° 东经116.3975°". As in the real SDK, the
 * asynchronous call reports to the listener on the main looper.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {

    /** Coordinates in AMap's own system (GCJ-02). */
    public static final String AMAP = "autonavi";
    /** Coordinates straight from GPS (WGS-84). */
    public static final String GPS = "gps";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the address of the query's point and reports it later, on the main looper, through
     * onRegeocodeSearched(result, 1000). A missing or out-of-range point (latitude beyond ±90,
     * longitude beyond ±180, NaN) or an unknown coordinate type is reported as (null, 1901).
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeResult result;
        final int code;
        if (isValid(query)) {
            result = new RegeocodeResult(query, new RegeocodeAddress(formatAddress(query.getPoint())));
            code = AMapException.CODE_AMAP_SUCCESS;
        } else {
            result = null;
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnGeocodeSearchListener l = listener;
                if (l != null) {
                    l.onRegeocodeSearched(result, code);
                }
            }
        });
    }

    private static boolean isValid(RegeocodeQuery query) {
        if (query == null || query.getPoint() == null) {
            return false;
        }
        String type = query.getLatLonType();
        if (type != null && !AMAP.equals(type) && !GPS.equals(type)) {
            return false;
        }
        double lat = query.getPoint().getLatitude();
        double lon = query.getPoint().getLongitude();
        return lat >= -90 && lat <= 90 && lon >= -180 && lon <= 180;
    }

    /** "北纬39.9087° 东经116.3975°": hemisphere words and the absolute degrees to 4 places. */
    static String formatAddress(LatLonPoint p) {
        double lat = p.getLatitude();
        double lon = p.getLongitude();
        return String.format(Locale.US, "%s%.4f° %s%.4f°",
                lat < 0 ? "南纬" : "北纬", Math.abs(lat),
                lon < 0 ? "西经" : "东经", Math.abs(lon));
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
