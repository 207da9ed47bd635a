package com.selsatia.pension.main.activity.Air;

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
import com.selsatia.pension.base.bean.LocationCityBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.wsdl.LocationCityWsdl;

/**
 * 空气净化器所在位置：点击地图选定位置，逆地址解析得到地址和城市，保存后回到 AirmaintenanceActivity（它在 onStart 中重新加载）
 */
public class MapLocationAirActivity extends CommonActivity implements AMap.OnMapClickListener {

    private MapView mapView;
    private AMap aMap;
    private Marker marker;
    private TextView tv_title;
    private ImageView iv_image;
    /** 选定的位置 */
    private TextView tv_address;
    private String userID;
    private String deviceID;
    private String Address;
    private String Latitude;
    private String Longitude;
    /**
     * Counts the reverse-geocoding requests; only the answer to the latest one (the last tap) is
     * shown.
     */
    private int geocodeSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location_air);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设备位置");
        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_image.setVisibility(View.INVISIBLE);
        tv_address = (TextView) findViewById(R.id.tv_address);
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);

        // userID is empty if none was stored.
        userID = getSharedPreferences("userID", MODE_APPEND).getString("userID", "");
        // AirmaintenanceActivity.mapLocalPlace sends the stored position, or "" for each value
        // when the device has none yet.
        Intent intent = getIntent();
        deviceID = intent.getStringExtra("deviceID");
        Address = intent.getStringExtra("Address");
        Latitude = intent.getStringExtra("Latitude");
        Longitude = intent.getStringExtra("Longitude");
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
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
                drawMarker(latLng);
            } else {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(4));
            }
        }
    }

    /**
     * 点击地图：把点击处设为设备位置，并逆地址解析出地址
     */
    @Override
    public void onMapClick(LatLng latLng) {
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
        final int seq = ++geocodeSeq;
        //根据经纬度进行逆地址解析
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(final RegeocodeResult regeocodeResult, int i) {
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
            Address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            tv_address.setText(Address);
        } else {
            Address = "";
            tv_address.setText("");
            ToastText("未能获取该位置的地址，请重新选择", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 保存设备位置
     */
    public void onCommit(View view) {
        if (!isNetworkAvailable(this)) {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
            return;
        }
        if (IsFastDoubleClick.isDoubleClick()) {
            return;
        }
        if (isEmpty(Latitude) || isEmpty(Longitude)) {
            ToastText("请点击地图选择设备位置", Toast.LENGTH_SHORT);
            return;
        }
        if (isEmpty(Address)) {
            ToastText("正在获取地址，请稍候", Toast.LENGTH_SHORT);
            return;
        }
        LocationCityBean bean = new LocationCityBean();
        bean.setUserId(userID);
        bean.setDeviceId(deviceID);
        bean.setMapPositioningName(Address);
        bean.setMapPositioningCity(cityOf(Address));
        bean.setMapPositioningLatitude(Latitude);
        bean.setMapPositioningLongitude(Longitude);
        bean.setAccessToken("AccessToken");
        // Runs on the UI thread, as the other screens' single requests do.
        LocationCityBean result = new LocationCityWsdl().location(bean);
        if (result != null && "0".equals(result.getStateCode())) {
            ToastText("保存成功", Toast.LENGTH_SHORT);
            finish();
        } else if (result == null || result.getStateMsg() == null || "".equals(result.getStateMsg())) {
            // An empty reply parses to null; a reply without a message gets the generic text.
            ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
        } else {
            ToastText(result.getStateMsg(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 从地址中取出城市：省（自治区）之后到第一个“市”为止，如“广东省深圳市南山区…”得“深圳市”，“北京市朝阳区…”得“北京市”；
     * 没有“市”时为空
     */
    static String cityOf(String address) {
        if (address == null) {
            return "";
        }
        int city = address.indexOf("市");
        if (city < 0) {
            return "";
        }
        int start = 0;
        int province = address.indexOf("省");
        if (province >= 0 && province < city) {
            start = province + 1;
        }
        int region = address.indexOf("自治区");
        if (region >= 0 && region + 3 <= city) {
            start = Math.max(start, region + 3);
        }
        return address.substring(start, city + 1);
    }

    /**
     * 在地图上绘制位置 Marker（只保留一个）
     */
    private void drawMarker(LatLng latLng) {
        if (aMap == null) {
            return;
        }
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker)));
    }

    private static boolean isEmpty(String text) {
        return text == null || "".equals(text.trim());
    }

    /**
     * 经纬度字符串转换为 LatLng，为空或不是数字时返回 null
     */
    private static LatLng toLatLng(String latitude, String longitude) {
        if (isEmpty(latitude) || isEmpty(longitude)) {
            return null;
        }
        try {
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
