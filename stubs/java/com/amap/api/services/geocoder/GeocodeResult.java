/*
 * Stand-in for AMap's search SDK class com.amap.api.services.geocoder.GeocodeResult (the served
 * search jar can't reach its server here; see GeocodeSearch). The answer of a forward (address to
 * point) search; the app only names the type, in its listener, and never asks for one, so the
 * stand-in search never produces it.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {

    GeocodeResult() {
    }
}
