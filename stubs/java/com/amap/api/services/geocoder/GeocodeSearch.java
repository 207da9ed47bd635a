/*
 * Stand-in for AMap's search SDK class com.amap.api.services.geocoder.GeocodeSearch. The served
 * search jar (com.amap.api:search) answers every query from the vendor's server, which can't be
 * reached here (offline it reports an error and no result, and the app dereferences the result).
 * This stand-in does the reverse geocoding itself, with no network: the address of a point is the
 * province and city of the nearest entry in a small table of the country's municipalities and
 * provincial capitals, then the point's coordinates, e.g. "北京市 北纬39.9087° 东经116.3975°". As in
 * the real SDK, the asynchronous call reports to the listener on the main looper.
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

    /** Municipalities and provincial capitals: province and city, latitude, longitude. */
    private static final Object[][] CITIES = {
            {"北京市", 39.9042, 116.4074}, {"天津市", 39.0842, 117.2010},
            {"上海市", 31.2304, 121.4737}, {"重庆市", 29.5630, 106.5516},
            {"河北省石家庄市", 38.0428, 114.5149}, {"山西省太原市", 37.8706, 112.5489},
            {"辽宁省沈阳市", 41.8057, 123.4315}, {"吉林省长春市", 43.8171, 125.3235},
            {"黑龙江省哈尔滨市", 45.8038, 126.5350}, {"江苏省南京市", 32.0603, 118.7969},
            {"浙江省杭州市", 30.2741, 120.1551}, {"安徽省合肥市", 31.8206, 117.2272},
            {"福建省福州市", 26.0745, 119.2965}, {"江西省南昌市", 28.6820, 115.8579},
            {"山东省济南市", 36.6512, 117.1201}, {"河南省郑州市", 34.7466, 113.6254},
            {"湖北省武汉市", 30.5928, 114.3055}, {"湖南省长沙市", 28.2282, 112.9388},
            {"广东省广州市", 23.1291, 113.2644}, {"海南省海口市", 20.0440, 110.1999},
            {"四川省成都市", 30.5728, 104.0668}, {"贵州省贵阳市", 26.6470, 106.6302},
            {"云南省昆明市", 24.8801, 102.8329}, {"陕西省西安市", 34.3416, 108.9398},
            {"甘肃省兰州市", 36.0611, 103.8343}, {"青海省西宁市", 36.6171, 101.7782},
            {"台湾省台北市", 25.0330, 121.5654}, {"内蒙古自治区呼和浩特市", 40.8426, 111.7492},
            {"广西壮族自治区南宁市", 22.8170, 108.3665}, {"西藏自治区拉萨市", 29.6525, 91.1721},
            {"宁夏回族自治区银川市", 38.4872, 106.2309}, {"新疆维吾尔自治区乌鲁木齐市", 43.8256, 87.6168},
    };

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

    /**
     * "北京市 北纬39.9087° 东经116.3975°": the nearest table entry's province and city, then the
     * hemisphere words and the absolute degrees to 4 places.
     */
    static String formatAddress(LatLonPoint p) {
        double lat = p.getLatitude();
        double lon = p.getLongitude();
        Object[] nearest = CITIES[0];
        double best = Double.MAX_VALUE;
        for (Object[] city : CITIES) {
            double dLat = lat - (Double) city[1];
            double dLon = (lon - (Double) city[2]) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLon * dLon < best) {
                best = dLat * dLat + dLon * dLon;
                nearest = city;
            }
        }
        return String.format(Locale.US, "%s %s%.4f° %s%.4f°", nearest[0],
                lat < 0 ? "南纬" : "北纬", Math.abs(lat),
                lon < 0 ? "西经" : "东经", Math.abs(lon));
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
