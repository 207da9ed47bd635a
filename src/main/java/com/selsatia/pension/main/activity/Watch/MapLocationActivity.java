/*
 * Lets the user pick a point on an AMap map, reverse-geocodes it into an address, and on confirm
 * sends the point, address, distance and device id back to ElderlyAntilostActivity. onCreate reads
 * the incoming values, drops invalid coordinates and centres the map. Each tap stores the new
 * coordinates, clears the address, moves the single marker and starts an async query tagged with a
 * sequence number, and only the latest answer is applied. The protected fields and isEmpty let a
 * subclass reuse the map flow and replace onCommit. The lifecycle overrides forward to the
 * MapView, as the map view requires.
 */
package com.selsatia.pension.main.activity.Watch;

import android.content.Intent;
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
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.IsFastDoubleClick;

/**
 * 电子围栏的老人住址：点击地图选定住址，逆地址解析得到地址，确定后带着 Address、Latitude、Longitude、deviceID、
 * Distance 回到 ElderlyAntilostActivity（isCheck 使电子围栏保持开启）
 */
public class MapLocationActivity extends CommonActivity implements AMap.OnMapClickListener {

    private MapView mapView;
    private AMap aMap;
    private Marker marker;
    private TextView tv_title;
    private ImageView iv_image;
    /** 选定的住址 */
    private TextView tv_address;
    protected String deviceID;
    protected String Address;
    protected String Latitude;
    protected String Longitude;
    /**
     * Not used here; it is carried through and sent back unchanged on commit.
     */
    private String Distance;
    /**
     * Counts the reverse-geocoding requests; only the answer to the latest one (the last tap) is
     * shown.
     */
    private int geocodeSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("老人住址");
        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_image.setVisibility(View.INVISIBLE);
        tv_address = (TextView) findViewById(R.id.tv_address);
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);

        // ElderlyAntilostActivity.mapLocation sends deviceID, Longitude, Latitude, Address and
        // Distance; any of them may be null or "" when no fence was set yet.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceID = bundle.getString("deviceID");
            Address = bundle.getString("Address");
            Latitude = bundle.getString("Latitude");
            Longitude = bundle.getString("Longitude");
            Distance = bundle.getString("Distance");
        }
        // Invalid input such as a Latitude of "abc" clears both values, so onCommit asks for a tap
        // instead of sending a broken point.
        LatLng latLng = toLatLng(Latitude, Longitude);
        if (latLng == null) {
            Latitude = null;
            Longitude = null;
        }
        if (isEmpty(Address)) {
            tv_address.setText("");
        } else {
            tv_address.setText(Address);
        }
        // getMap() is null when the map could not be built; onMapClick can still be called then.
        aMap = mapView.getMap();
        if (aMap != null) {
            aMap.setOnMapClickListener(this);
            if (latLng != null) {
                // An existing point is shown at zoom 16; with none, zoom 4 gives a wide overview.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
                drawMarker(latLng);
            } else {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(4));
            }
        }
    }

    /**
     * 点击地图：把点击处设为老人住址，并逆地址解析出地址
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // Offline taps are ignored entirely: the point, marker and address stay as they were.
        if (!isNetworkAvailable(this)) {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
            return;
        }
        Latitude = String.valueOf(latLng.latitude);
        Longitude = String.valueOf(latLng.longitude);
        // The old address no longer belongs to the point; it is replaced when the answer comes.
        Address = "";
        tv_address.setText("正在获取地址...");
        drawMarker(latLng);
        // Example: taps A then B get seq 1 and 2; if A's answer arrives after B's, 1 != geocodeSeq
        // (2) and it is dropped.
        final int seq = ++geocodeSeq;
        //根据经纬度进行逆地址解析
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(final RegeocodeResult regeocodeResult, int i) {
                // The check and view updates are posted to the UI thread, where onMapClick also
                // changes geocodeSeq.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (seq == geocodeSeq) {
                            showAddress(regeocodeResult);
                        }
                    }
                });
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // Searches within 200 metres of the point using AMap's coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200,
                GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 逆地址转换完成：显示地址
     */
    private void showAddress(RegeocodeResult regeocodeResult) {
        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                && !isEmpty(regeocodeResult.getRegeocodeAddress().getFormatAddress())) {
            // Address is set only here on success, which is what lets onCommit pass.
            Address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            tv_address.setText(Address);
        } else {
            // On failure Address stays empty, so commit is refused until another tap geocodes.
            Address = "";
            tv_address.setText("");
            ToastText("未能获取该位置的地址，请重新选择", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 确定：带着选定的住址回到电子围栏页面
     */
    public void onCommit(View view) {
        if (IsFastDoubleClick.isDoubleClick()) {
            return;
        }
        // Rejects a missing point before a missing address, so the user is first told to tap.
        if (isEmpty(Latitude) || isEmpty(Longitude)) {
            ToastText("请点击地图选择老人住址", Toast.LENGTH_SHORT);
            return;
        }
        if (isEmpty(Address)) {
            ToastText("正在获取地址，请稍候", Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(MapLocationActivity.this, ElderlyAntilostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Address", Address);
        bundle.putString("Latitude", Latitude);
        bundle.putString("Longitude", Longitude);
        bundle.putString("deviceID", deviceID);
        bundle.putString("Distance", Distance);
        // The picker is only reachable while the fence is ticked, so it stays ticked on return.
        bundle.putString("isCheck", "1");
        intent.putExtras(bundle);
        // Replaces the fence screen that opened the picker instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 在地图上绘制住址 Marker（只保留一个）
     */
    private void drawMarker(LatLng latLng) {
        // Without a map there is nothing to draw on, but the chosen coordinates are still kept.
        if (aMap == null) {
            return;
        }
        // Removing the old marker keeps exactly one marker on the map.
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker)));
    }

    protected static boolean isEmpty(String text) {
        // Whitespace-only strings count as empty.
        return text == null || "".equals(text.trim());
    }

    /**
     * 经纬度字符串转换为 LatLng，为空或不是数字时返回 null
     */
    static LatLng toLatLng(String latitude, String longitude) {
        if (isEmpty(latitude) || isEmpty(longitude)) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed before parsing; a non-numeric value ends in the catch
            // and gives null.
            return new LatLng(Double.parseDouble(latitude.trim()), Double.parseDouble(longitude.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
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
