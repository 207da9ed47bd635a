/*
 * Stand-in for AMap's search SDK class com.amap.api.services.geocoder.RegeocodeQuery (the served
 * search jar can't reach its server here; see GeocodeSearch). A reverse-geocoding request: the
 * point, the search radius in metres and the coordinate system of the point
 * (GeocodeSearch.AMAP or GeocodeSearch.GPS).
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;
    private final float radius;
    private final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }

    public String getLatLonType() {
        return latLonType;
    }
}
