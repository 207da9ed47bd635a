/*
 * Reuses the parent's map picker, where a tap sets the point and reverse geocoding fills the
 * address, but replaces its commit step. Instead of returning to another screen, it sends the
 * point, the address, a city cut from that address, the device id and the stored user id to the
 * server, and closes once the server accepts them. The parent's protected deviceID, Address,
 * Latitude and Longitude fields carry the state between the inherited map handling and onCommit.
 * cityOf is a pure string helper that fills the city field.
 */
package com.selsatia.pension.main.activity.Air;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.LocationCityBean;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.wsdl.LocationCityWsdl;
import com.selsatia.pension.main.activity.Watch.MapLocationActivity;

/**
 * 空气净化器所在位置：点击地图选定位置，逆地址解析得到地址和城市，保存后回到 AirmaintenanceActivity（它在 onStart 中重新加载）。
 * AirmaintenanceActivity.mapLocalPlace 送来 deviceID、Address、Latitude、Longitude（没有位置时为 ""）
 */
public class MapLocationAirActivity extends MapLocationActivity {

    /**
     * Read once in onCreate, so it holds whatever user id was stored when the screen opened.
     */
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: the parent sets the layout and reads the extras, so the title view
        // exists before it is renamed here.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("设备位置");
        // userID is empty if none was stored.
        userID = getSharedPreferences("userID", MODE_APPEND).getString("userID", "");
    }

    /**
     * 保存设备位置
     */
    @Override
    public void onCommit(View view) {
        if (!isNetworkAvailable(this)) {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
            return;
        }
        if (IsFastDoubleClick.isDoubleClick()) {
            return;
        }
        // The parent blanks Address on every tap until the geocoder answers, so a point can be set
        // while the address is still pending; this pair of checks stops a save in either gap.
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
        // State code "0" is success; finish drops back to the screen that opened this one.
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
        // Only the first "市" counts, so the city ends at the earliest such character even if a
        // later one appears.
        int city = address.indexOf("市");
        if (city < 0) {
            return "";
        }
        int start = 0;
        // A "省" after the city marker is ignored, and start stays 0.
        int province = address.indexOf("省");
        if (province >= 0 && province < city) {
            start = province + 1;
        }
        int region = address.indexOf("自治区");
        // Trace "广西壮族自治区南宁市…": the region starts at 4, start becomes 7, "市" is at 9, giving "南宁市".
        // Math.max keeps whichever prefix ends later when both markers occur.
        if (region >= 0 && region + 3 <= city) {
            start = Math.max(start, region + 3);
        }
        return address.substring(start, city + 1);
    }
}
