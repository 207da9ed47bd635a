/*
 * A read-only map of an SOS alarm position passed in the extras. It validates the coordinates with
 * MapLocationActivity.toLatLng, centres and marks the point, and when online sends one
 * reverse-geocode query whose callback fills the address line. There is no user interaction; the
 * lifecycle overrides forward to the MapView.
 */
package com.selsatia.pension.main.activity.Watch;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;

/**
 * SOS报警位置：在地图上标出 SystemInfoActivity 传来的 SOS 位置（Bundle 中的 Latitude、Longitude），并显示该位置的地址
 */
public class SOSLocationActivity extends CommonActivity implements GeocodeSearch.OnGeocodeSearchListener {

    private MapView mapView;
    private AMap aMap;
    private TextView tv_title;
    private ImageView iv_image;
    /** SOS 位置的地址 */
    private TextView tv_sos_address;
    /**
     * Raw strings as received; they may be null or non-numeric.
     */
    private String Latitude;
    private String Longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos_location);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("SOS位置");
        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_image.setVisibility(View.INVISIBLE);
        // Holds the status or address text; every path through onCreate but the offline one sets
        // it.
        tv_sos_address = (TextView) findViewById(R.id.tv_sos_address);
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Latitude = bundle.getString("Latitude");
            Longitude = bundle.getString("Longitude");
        }
        // getMap() is null when the map could not be built; the address line still works then.
        aMap = mapView.getMap();
        // Same rules as the picker: null, blank or non-numeric values give null.
        LatLng latLng = MapLocationActivity.toLatLng(Latitude, Longitude);
        if (latLng == null) {
            // An alarm sent without a position has nothing to show.
            tv_sos_address.setText("未获取到SOS报警位置");
            if (aMap != null) {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(4));
            }
            // Returning here skips the marker and the geocode query.
            return;
        }
        if (aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
            // Added once and never moved, so no reference to the marker is kept.
            aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker)));
        }
        // Offline, the address line keeps its text from the layout and only a toast is shown.
        if (isNetworkAvailable(this)) {
            tv_sos_address.setText("正在获取地址...");
            //根据经纬度进行逆地址解析
            GeocodeSearch geocoderSearch = new GeocodeSearch(this);
            // The activity itself gets the reply; only one query is ever issued, so no sequence
            // check is needed.
            geocoderSearch.setOnGeocodeSearchListener(this);
            // Searches within 200 metres of the point using AMap's coordinate system.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200,
                    GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 逆地址转换完成回调
     */
    @Override
    public void onRegeocodeSearched(final RegeocodeResult regeocodeResult, int i) {
        // The text update is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result, a null address or an empty formatted address gets the fallback
                // text; whitespace-only text is shown as-is, unlike with isEmpty.
                if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                        && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null
                        && !"".equals(regeocodeResult.getRegeocodeAddress().getFormatAddress())) {
                    tv_sos_address.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                } else {
                    tv_sos_address.setText("未能获取该位置的地址");
                }
            }
        });
    }

    /**
     * 地理编码完成回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The map view must see the same lifecycle calls as the activity.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
