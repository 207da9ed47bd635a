/*
 * Shows the watch's last reported position on an AMap map and lets the user switch a
 * distance-based electronic fence on or off, pick its radius and home address, and submit it.
 * onCreate reads the user ID from preferences and the device, permission and fence values from the
 * intent; loading then starts LoadingThread, which fetches the fence info off the main thread and
 * posts it to loadingmhandler. That handler draws the position, fills the checkbox, address and
 * distance, and usually starts MyThread, which every 60 seconds posts to handler to poll a fresh
 * position until refresh is set. Reverse-geocoded addresses come back through onRegeocodeSearched,
 * and onCommit sends the settings and closes the page on success. The polling state these pieces
 * share is refresh, unchangedPolls, updateTime_old and toastFlg.
 */
package com.selsatia.pension.main.activity.Watch;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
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
import com.selsatia.pension.base.bean.LostInfoBean;
import com.selsatia.pension.base.bean.RefreshOwnerPositionBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.constant.IConstant;
import com.selsatia.pension.base.util.Dialog.WarningDialog;
import com.selsatia.pension.base.util.IGotItInstruDialog;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.util.WheelView.StrericWheelAdapter;
import com.selsatia.pension.base.util.WheelView.WheelView;
import com.selsatia.pension.base.wsdl.LostInfoWsdl;
import com.selsatia.pension.base.wsdl.RefreshOwnerPositionWsdl;

/**
 * 老人防丢
 */
public class ElderlyAntilostActivity extends CommonActivity implements LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * The map view is fed the activity's lifecycle calls by the overrides below, and aMap is
     * obtained from it once in init.
     */
    private MapView mapView;
    private AMap aMap;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private TextView tv_local_text;
    private TextView tv_local_map;
    /**
     * latLng holds the watch position parsed from the first server result; later polled positions
     * go to refreshlatLng instead.
     */
    private LatLng latLng;
    private CheckBox checkbox_lrfd;
    /**
     * Mirrors the checkbox, kept current by the checked-change listener, so the click listener can
     * tell which warning to show.
     */
    private boolean ischecked;
    private TextView et_distance;
    private String userID;
    private String deviceID;
    private LostInfoBean bean;
    /**
     * Latitude and Longitude are the watch's reported position as server strings. Latitude_get and
     * Longitude_get are the fence home point: they come from the incoming intent first, and from
     * the server's owner address only while still empty. onCommit submits these two.
     */
    private String Latitude;
    private String Longitude;
    private String Latitude_get;
    private String Longitude_get;
    private String Permissions;
    public LoadingThread threadLoad;
    /**
     * Set in onCreate; loadingmhandler uses it as context and geocode listener, and the polling
     * handler posts the timeout toast through it.
     */
    public static ElderlyAntilostActivity instance;
    private WarningDialog warningDialog;
    private String Address;
    private String Distance;
    private ImageView iv_image;
    private WheelView wheelView;
    private AlertDialog alertDialog;
    private IGotItInstruDialog iGotIt;
    private TextView lable_lrfd;
    private TextView lable_dtwz;
    private TextView lable_fdjl;
    private TextView lable_km;
    private LinearLayout ll_locamap;
    private LinearLayout ll_fdjl;
    private String refreshLatitude;
    private String refreshLongitude;
    private TextView tv_time;
    private TextView tv_title;
    /**
     * Ends the one-minute polling loop in MyThread. It is set on destroy, on opening the map
     * picker, on a changed update time and after five unchanged polls; nothing in this class sets
     * it back to false.
     */
    private boolean refresh = false;
    /**
     * Update time from the first load; each poll compares its own update time against it to decide
     * whether the watch has reported again.
     */
    private String updateTime_old;
    private String updateTime_new;
    private LatLng refreshlatLng;
    private Long getTime;
    private Long timeAgo;
    private String isCheck;
    /**
     * Filled by initDistanceData with "1" through "99" and used as the distance wheel's items, so
     * wheel index i stands for distance i + 1.
     */
    private String[] distanceData = new String[99];
    /**
     * "0" lets the timeout toast appear and "1" suppresses it.
     */
    private String toastFlg = "0";

    /**
     * mapView.onCreate receives the saved state before the map is used, and init runs before
     * loading so aMap exists when loadingmhandler draws on it. The handler only runs after
     * onCreate returns, so the checkbox listeners registered below are already in place when the
     * loaded state is applied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elderlyantilost);
        instance = this;
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        //初始化距离
        initDistanceData();
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("电子围栏");

        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_image.setVisibility(View.INVISIBLE);
        tv_local_text = (TextView) findViewById(R.id.tv_local_text);
        tv_local_map = (TextView) findViewById(R.id.tv_local_map);
        et_distance = (TextView) findViewById(R.id.et_distance);
        ll_locamap = (LinearLayout) findViewById(R.id.ll_locamap);
        ll_fdjl = (LinearLayout) findViewById(R.id.ll_fdjl);
        checkbox_lrfd = (CheckBox) findViewById(R.id.checkbox_lrfd);
        lable_lrfd = (TextView) findViewById(R.id.lable_lrfd);
        lable_dtwz = (TextView) findViewById(R.id.lable_dtwz);
        lable_fdjl = (TextView) findViewById(R.id.lable_fdjl);
        lable_km = (TextView) findViewById(R.id.lable_km);
        tv_time = (TextView) findViewById(R.id.tv_time);
        Button btn_commit = (Button) findViewById(R.id.btn_commit);

        // An empty string is used when no user ID was ever stored.
        SharedPreferences preferences = getSharedPreferences("userID", MODE_APPEND);
        userID = preferences.getString("userID", "");
        Intent intentGetValue = getIntent();
        deviceID = intentGetValue.getStringExtra("deviceID");
        Permissions = intentGetValue.getStringExtra("Permissions");
        Bundle bundle = getIntent().getExtras();
        isCheck = bundle.getString("isCheck");
        // With more than two extras, the bundle is read as also holding Address, Latitude,
        // Longitude, deviceID and Distance. These take priority, because loadingmhandler fills the
        // address, distance and home coordinates only where they are still empty.
        if (bundle.size() > 2) {
            Address = bundle.getString("Address");
            Latitude_get = bundle.getString("Latitude");
            Longitude_get = bundle.getString("Longitude");
            deviceID = bundle.getString("deviceID");
            Distance = bundle.getString("Distance");
            tv_local_map.setText(Address);
            et_distance.setText(Distance);
        }

        // loadingmhandler later replaces this with an age label. Polling is skipped only when that
        // label becomes the just-now text.
        tv_time.setText("正在定位中...");
        init();
        // Without a network the fetch is skipped entirely, so the map and fields keep their
        // initial state and no polling starts.
        if (isNetworkAvailable(ElderlyAntilostActivity.this)) {
            loading();
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
        //电子围栏checkBox选择事件
        checkbox_lrfd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Fires for user clicks and for setChecked in loadingmhandler. It records the state,
            // then colours the four labels black1 and the distance and address black2 when on, or
            // everything black3 when off.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                ischecked = checked;
                if (checked == true) {
                    Resources res = getBaseContext().getResources();
                    ColorStateList textColor1 = res.getColorStateList(R.color.black1);
                    ColorStateList textColor2 = res.getColorStateList(R.color.black2);
                    ColorStateList textColor3 = res.getColorStateList(R.color.black3);
                    if (textColor1 != null) {
                        lable_dtwz.setTextColor(textColor1);
                        lable_fdjl.setTextColor(textColor1);
                        lable_lrfd.setTextColor(textColor1);
                        lable_km.setTextColor(textColor1);
                        et_distance.setTextColor(textColor2);
                        tv_local_map.setTextColor(textColor2);
                    }
                } else {
                    Resources res = getBaseContext().getResources();
                    ColorStateList textColor1 = res.getColorStateList(R.color.black1);
                    ColorStateList textColor2 = res.getColorStateList(R.color.black2);
                    ColorStateList textColor3 = res.getColorStateList(R.color.black3);
                    if (textColor3 != null) {
                        lable_dtwz.setTextColor(textColor3);
                        lable_fdjl.setTextColor(textColor3);
                        lable_lrfd.setTextColor(textColor3);
                        lable_km.setTextColor(textColor3);
                        et_distance.setTextColor(textColor3);
                        tv_local_map.setTextColor(textColor3);
                    }
                }
            }
        });
        // On a click the checkbox toggles and fires the checked-change listener before this runs,
        // so ischecked already holds the new state. The warning says the change takes effect only
        // after submitting. A dialog that is already showing is not replaced, and setChecked from
        // code never reaches this listener.
        checkbox_lrfd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ischecked == true) {
                    if (warningDialog == null || !warningDialog.isShowing()) {
                        warningDialog = new WarningDialog(ElderlyAntilostActivity.this, R.style.DialogStyleBottom, "电子围栏功能开启，点击下方提交按钮方可生效！", "确定");
                        warningDialog.show();
                        warningDialog.setCanceledOnTouchOutside(true);
                    }
                } else {
                    if (warningDialog == null || !warningDialog.isShowing()) {
                        warningDialog = new WarningDialog(ElderlyAntilostActivity.this, R.style.DialogStyleBottom, "电子围栏功能关闭，点击下方提交按钮方可生效！", "确定");
                        warningDialog.show();
                        warningDialog.setCanceledOnTouchOutside(true);
                    }
                }
            }
        });
        // When Permissions equals IConstant.PAMAM_STR_ONE, the fence settings become read-only.
        // The checkbox, address row, distance row and commit button stop taking clicks, the button
        // gets a different background, and an instruction dialog appears.
        if (IConstant.PAMAM_STR_ONE.equals(Permissions)) {
            //设置不可编辑
            checkbox_lrfd.setClickable(false);
            ll_locamap.setClickable(false);
            ll_fdjl.setClickable(false);
            et_distance.setClickable(false);
            btn_commit.setClickable(false);
            btn_commit.setBackgroundResource(R.drawable.bg_shape_click);
            if (iGotIt == null || !iGotIt.isShowing()) {
                iGotIt = new IGotItInstruDialog(this, R.style.DialogStyleBottom);
                iGotIt.show();
                iGotIt.setCanceledOnTouchOutside(true);
            }
        }
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The guard makes the map fetch and setup happen at most once.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * 初始化距离数组
     */
    private void initDistanceData() {
        // Index i stores the text of i + 1; for example, index 0 is "1" and index 98 is "99".
        for (int i = 0; i < 99; i++) {
            distanceData[i] = "" + (i + 1);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 调用接口以及后台业务处理加载框加载方法
     */
    public void loading() {
        // The fence fetch runs on LoadingThread so the network call stays off the main thread, and
        // its result comes back through loadingmhandler.
        showRequestDialog(getString(R.string.loading));
        threadLoad = new LoadingThread();
        threadLoad.start();
        threadSession = new LoadingSessionThread();
        threadSession.start();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // 设置定位监听
        aMap.setLocationSource(this);
        // 设置默认定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(false);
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
        // Deactivating on every pause stops and destroys the location client, so the next activate
        // builds a fresh one.
        deactivate();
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
        // Setting refresh lets MyThread leave its loop after its current sleep. Its check after
        // the sleep keeps it from posting a poll for a destroyed page.
        refresh = true;
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Every callback resets the zoom to 16 before the result is examined, whether the location
        // succeeded or failed.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        // A location reaches the map's location layer only while activate's listener is held and
        // the error code is 0; other codes are only logged.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built and started only when none exists, so repeated activate calls just
        // swap the listener. deactivate clears the field, so the next activate builds a new
        // client.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 开始定位
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first stops onLocationChanged from forwarding late results.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 地图定位
     */
    public void mapLocation(View view) {
        // Acts only while the fence is switched on. It hands the current fence data to
        // MapLocationActivity, with the distance read fresh from its field.
        if (checkbox_lrfd.isChecked()) {
            if (isNetworkAvailable(ElderlyAntilostActivity.this)) {
                if (!IsFastDoubleClick.isDoubleClick()) {
                    Intent intentMapLocation = new Intent(ElderlyAntilostActivity.this, MapLocationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("deviceID", deviceID);
                    bundle.putString("Longitude", Longitude_get);
                    bundle.putString("Latitude", Latitude_get);
                    bundle.putString("Address", Address);
                    Distance = et_distance.getText().toString();
                    bundle.putString("Distance", Distance);
                    intentMapLocation.putExtras(bundle);
                    startActivity(intentMapLocation);
                    // Opening the picker stops polling and suppresses the timeout toast for this
                    // page.
                    refresh = true;
                    this.toastFlg = "1";
                }
            } else {
                ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 提交
     */
    public void onCommit(View view) {
        // The request runs synchronously on this call. When the fence is on, the distance and
        // address texts must be non-empty, and the submitted coordinates are Latitude_get and
        // Longitude_get. When it is off, only flag "0" is sent with the IDs.
        if (isNetworkAvailable(ElderlyAntilostActivity.this)) {
            if (!IsFastDoubleClick.isDoubleClick()) {
                LostInfoWsdl wsdl = new LostInfoWsdl();
                LostInfoBean bean = new LostInfoBean();
                bean.setUserId(userID);
                bean.setDeviceId(deviceID);
                bean.setAccessToken("AccessToken");
                if (checkbox_lrfd.isChecked() == true) {
                    bean.setLostFlag("1");
                    if (et_distance.getText().toString().trim() == null || "".equals(et_distance.getText().toString().trim())) {
                        ToastText("请输入电子围栏距离", Toast.LENGTH_SHORT);
                        return;
                    } else if (tv_local_map.getText().toString() == null || "".equals(tv_local_map.getText().toString())) {
                        ToastText("请输入老人住址", Toast.LENGTH_SHORT);
                        return;
                    } else {
                        bean.setDistance(et_distance.getText().toString());
                        bean.setOwnerAdress(tv_local_map.getText().toString());
                        bean.setOwnerAdressLatitude(Latitude_get);
                        bean.setOwnerAdressLongitude(Longitude_get);
                    }
                } else if (checkbox_lrfd.isChecked() == false) {
                    bean.setLostFlag("0");
                }
                // The reply replaces the local bean, which shadows the field of the same name.
                // State code "0" closes the page and shows a success toast. A null reply or an
                // empty message shows the service_down text; any other message is shown as is.
                bean = wsdl.setLostInfo(bean);
                if (bean != null && "0".equals(bean.getStateCode())) {
                    finish();
                    ToastText("提交成功", Toast.LENGTH_SHORT);
                } else if (bean == null || "".equals(bean.getStateMsg()) || bean.getStateMsg() == null) {
                    ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                } else {
                    ToastText(bean.getStateMsg(), Toast.LENGTH_SHORT);
                }
            }
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 逆地址转换完成回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Shows the address of the watch position just reverse-geocoded. A failed search gives no
        // result, and the line stays as it was.
        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null)
            tv_local_text.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());

    }

    /**
     * 地理编码完成回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * 在地图上绘制位置Marker
     */
    public void drawMarkers(LatLng latLng) {
        // Earlier markers are not removed here. The polling handler calls aMap.clear before
        // drawing, but the first load does not.
        aMap.addMarker(new MarkerOptions()
                .position(latLng)      //自定义标记图标
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker))
                .draggable(true));
    }

    /**
     * 选择电子围栏距离(千米)
     */
    public void distanceClick(View view) {
        // The picker opens only while the fence is switched on.
        if (checkbox_lrfd.isChecked()) {
            initAlertDialog();
        }
    }

    private void initAlertDialog() {
        // Builds a full-width bottom dialog around a cyclic wheel of the 99 distances. Confirm
        // copies the selected entry into et_distance; Cancel just closes the dialog.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu, null);
        wheelView = (WheelView) contentView.findViewById(R.id.timeWheel);
        // 初始化时间轮
        wheelView.setAdapter(new StrericWheelAdapter(distanceData));
        wheelView.setCyclic(true);
        // An empty distance field starts the wheel at index 0, which shows "1".
        if ("".equals(et_distance.getText().toString()) || et_distance.getText().toString() == null) {
            wheelView.setCurrentItem(0);
        } else {
            // The wheel index is the distance minus one, since distanceData holds "1" to "99". For
            // example, "3" selects item 2. Integer.valueOf throws on non-numeric text.
            wheelView.setCurrentItem(Integer.valueOf(et_distance.getText().toString()) - 1);
        }
        // 自定义动画
        wheelView.setInterpolator(new AnticipateOvershootInterpolator());
        // 初始化确定/取消按钮
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    // Copies the wheel item's text, so index 2 writes "3".
                    et_distance.setText(distanceData[wheelView.getCurrentItem()]);
                    alertDialog.dismiss();
                }
            }
        });
        // 初始化AlertDialog
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        WindowManager.LayoutParams params = alertDialog.getWindow()
                .getAttributes();
        params.width = getWindowManager().getDefaultDisplay().getWidth();
        getWindowManager().getDefaultDisplay().getHeight();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;// 显示在底端
        final Window window = alertDialog.getWindow();
        window.setAttributes(params);
        window.setContentView(contentView);
        alertDialog.getWindow().setContentView(contentView);
    }

    /**
     * 根据用户ID和设备ID获取防丢信息
     */
    public class LoadingThread extends Thread {
        public LoadingThread() {
        }

        /**
         * The request carries userID, deviceID and a fixed access token, and is also kept in the
         * field bean. On an exception the message is still sent with a null obj, so
         * loadingmhandler still runs and reports the service as down.
         */
        @Override
        public void run() {
            Message msg = new Message();
            try {
                LostInfoWsdl wsdl = new LostInfoWsdl();
                bean = new LostInfoBean();
                bean.setUserId(userID);
                bean.setDeviceId(deviceID);
                bean.setAccessToken("AccessToken");
                msg.obj = wsdl.getLostInfo(bean);
                loadingmhandler.sendMessage(msg);
            } catch (Exception e) {
                Log.d("ElderlyAntilostActvity", e.toString());
                loadingmhandler.sendMessage(msg);
            }
        }
    }

    /**
     * 根据接口结果刷新页面
     **/
    Handler loadingmhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // The loading dialog is closed whether or not a result object arrived.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null obj comes from either a thrown exception or a null return, and both end with
            // the service_down toast.
            LostInfoBean result = (LostInfoBean) msg.obj;
            if (result == null) {
                CommonActivity.ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                return;
            }
            if ("0".equals(result.getStateCode())) {
                // With no watch position, the map zooms out to level 4 with no marker or geocode.
                // In both branches the fence home point is taken from the server's owner address
                // only if both parts are present there and the intent supplied none.
                if (result.getMapPositioningLatitude() == null || "".equals(result.getMapPositioningLatitude()) || result.getMapPositioningLongitude() == null || "".equals(result.getMapPositioningLongitude())) {
                    if (result.getOwnerAdressLatitude() != null && !"".equals(result.getOwnerAdressLatitude()) && result.getOwnerAdressLongitude() != null && !"".equals(result.getOwnerAdressLongitude())) {
                        if ("".equals(Latitude_get) || Latitude_get == null || "".equals(Longitude_get) || Longitude_get == null) {
                            Latitude_get = result.getOwnerAdressLatitude();
                            Longitude_get = result.getOwnerAdressLongitude();
                        }
                    }
                    aMap.setMyLocationEnabled(false);
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(4));
                } else {
                    Latitude = result.getMapPositioningLatitude();
                    Longitude = result.getMapPositioningLongitude();
                    if (result.getOwnerAdressLatitude() != null && !"".equals(result.getOwnerAdressLatitude()) && result.getOwnerAdressLongitude() != null && !"".equals(result.getOwnerAdressLongitude())) {
                        if ("".equals(Latitude_get) || Latitude_get == null || "".equals(Longitude_get) || Longitude_get == null) {
                            Latitude_get = result.getOwnerAdressLatitude();
                            Longitude_get = result.getOwnerAdressLongitude();
                        }
                    }
                    // updateTime_old becomes the polling baseline. Double.valueOf throws on
                    // non-numeric coordinates. The reverse geocode uses a 200 radius with AMap
                    // coordinates and reports to onRegeocodeSearched through instance.
                    updateTime_old = result.getGetUpdateTime();
                    latLng = new LatLng(Double.valueOf(Latitude), Double.valueOf(Longitude));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
                    drawMarkers(latLng);
                    //根据经纬度进行逆地址解析
                    GeocodeSearch geocoderSearch = new GeocodeSearch(instance);
                    geocoderSearch.setOnGeocodeSearchListener(instance);
                    LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(Latitude), Double.valueOf(Longitude));
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                    geocoderSearch.getFromLocationAsyn(query);
                }
                // The box is checked when the server flag equals IConstant.PAMAM_STR_ONE or when
                // any isCheck extra was passed. setChecked also fires the checked-change listener
                // if the state changes, but not the click warning.
                if (IConstant.PAMAM_STR_ONE.equals(result.getLostFlag()) || isCheck != null) {
                    checkbox_lrfd.setChecked(true);
                    Resources res = getBaseContext().getResources();
                    ColorStateList textColor1 = res.getColorStateList(R.color.black1);
                    ColorStateList textColor2 = res.getColorStateList(R.color.black2);
                    ColorStateList textColor3 = res.getColorStateList(R.color.black3);
                    if (textColor1 != null) {
                        lable_dtwz.setTextColor(textColor1);
                        lable_fdjl.setTextColor(textColor1);
                        lable_lrfd.setTextColor(textColor1);
                        lable_km.setTextColor(textColor1);
                        et_distance.setTextColor(textColor2);
                        tv_local_map.setTextColor(textColor2);
                    }
                } else {
                    checkbox_lrfd.setChecked(false);
                    Resources res = getBaseContext().getResources();
                    ColorStateList textColor1 = res.getColorStateList(R.color.black1);
                    ColorStateList textColor2 = res.getColorStateList(R.color.black2);
                    ColorStateList textColor3 = res.getColorStateList(R.color.black3);
                    if (textColor3 != null) {
                        lable_dtwz.setTextColor(textColor3);
                        lable_fdjl.setTextColor(textColor3);
                        lable_lrfd.setTextColor(textColor3);
                        lable_km.setTextColor(textColor3);
                        et_distance.setTextColor(textColor3);
                        tv_local_map.setTextColor(textColor3);
                    }
                }
                //电子围栏地址赋值
                if (Address == null || "".equals(Address)) {
                    tv_local_map.setText(result.getOwnerAdress());
                    Address = result.getOwnerAdress();
                }
                //电子围栏距离赋值
                if (Distance == null || "".equals(Distance)) {
                    if (result.getDistance() == null || "".equals(result.getDistance())) {
                        et_distance.setText("3");
                    } else {
                        et_distance.setText(result.getDistance());
                    }
                } else {
                    et_distance.setText(Distance);
                }
                //电子围栏时间差值赋值
                if (result.getGetTime() != null) {
                    getTime = Long.parseLong(result.getGetTime().toString());
                    if (getTime >= 86400000) {
                        timeAgo = getTime / 86400000;
                        tv_time.setText("(" + String.valueOf(timeAgo) + "天前) 正在定位中...");
                    } else if (getTime < 86400000 && getTime >= 3600000) {
                        timeAgo = getTime / 3600000;
                        tv_time.setText("(" + String.valueOf(timeAgo) + "小时前) 正在定位中...");
                    } else if (getTime < 86400000 && getTime >= 60000) {
                        timeAgo = getTime / 60000;
                        tv_time.setText("(" + String.valueOf(timeAgo) + "分钟前) 正在定位中...");
                    } else if (getTime < 60000 && getTime > 0) {
                        tv_time.setText("(刚刚)");
                    } else {
                        tv_time.setText("正在定位中...");
                    }
                }
                // Polling starts unless the position is under a minute old. When the server sends
                // no time, the label still reads locating, so polling starts.
                if ("(刚刚)".equals(tv_time.getText())) {

                } else {
                    new Thread(new MyThread()).start();//启动新线程
                }
            } else {
                if ("".equals(result.getStateMsg()) || result.getStateMsg() == null) {
                    CommonActivity.ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                } else {
                    CommonActivity.ToastText(result.getStateMsg(), Toast.LENGTH_SHORT);
                }
            }
        }
    };

    /**
     * 每隔一分钟异步获取位置
     */
    public class MyThread implements Runnable {

        @Override
        public void run() {
            // Each poll waits a minute first, so the first poll comes 60 seconds after start.
            // refresh is read again after the sleep so no poll is posted once stopping was
            // requested. An interrupt is printed and the loop continues.
            while (!refresh) {
                try {
                    Thread.sleep(60000);
                    if (!refresh) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Counts polls that brought no new update time, failed replies included. Polls skipped for
     * lack of network are not counted.
     */
    int unchangedPolls = 0;
    /**
     * Created on the main thread, so it runs there, and each message triggers one synchronous
     * position request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isNetworkAvailable(ElderlyAntilostActivity.this)) {
                RefreshOwnerPositionWsdl refreshOwnerPositionWsdl = new RefreshOwnerPositionWsdl();
                RefreshOwnerPositionBean refreshOwnerPositionBean = new RefreshOwnerPositionBean();
                refreshOwnerPositionBean.setUserId(userID);
                refreshOwnerPositionBean.setDeviceId(deviceID);
                refreshOwnerPositionBean.setAccessToken("AccessToken");
                RefreshOwnerPositionBean getOwnerPositionBean = refreshOwnerPositionWsdl.refreshOwnerPosition(refreshOwnerPositionBean);
                if (getOwnerPositionBean != null && "0".equals(getOwnerPositionBean.getStateCode())) {
                    refreshLongitude = getOwnerPositionBean.getMapPositioningLongitude();
                    refreshLatitude = getOwnerPositionBean.getMapPositioningLatitude();
                    updateTime_new = getOwnerPositionBean.getGetUpdateTime();
                    if (updateTime_new != null && !"".equals(updateTime_new)) {
                        // An equal update time counts as unchanged, and the fifth such poll stops
                        // the loop; for example, a baseline A followed by five replies of A ends
                        // polling on the fifth. A different time means the watch reported again,
                        // so polling stops at once and the timeout toast is suppressed. In either
                        // case the map is recentred, old markers cleared, a new marker drawn and
                        // the address re-geocoded.
                        if (updateTime_new.equals(updateTime_old)) {
                            unchangedPolls += 1;
                            //位置未更新次数达到5次后停止刷新
                            if (unchangedPolls >= 5) {
                                refresh = true;
                            }
                        } else {
                            refresh = true;
                            toastFlg = "1";
                        }
                        try {
                            refreshlatLng = new LatLng(Double.valueOf(refreshLatitude), Double.valueOf(refreshLongitude));
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(refreshlatLng, 16f));
                            aMap.clear();
                            drawMarkers(refreshlatLng);
                            //根据经纬度进行逆地址解析
                            GeocodeSearch geocoderSearch = new GeocodeSearch(ElderlyAntilostActivity.this);
                            geocoderSearch.setOnGeocodeSearchListener(ElderlyAntilostActivity.this);
                            LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(refreshLatitude), Double.valueOf(refreshLongitude));
                            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                            geocoderSearch.getFromLocationAsyn(query);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A reply without an update time counts as an unchanged poll.
                        unchangedPolls += 1;
                        if (unchangedPolls >= 5) {
                            refresh = true;
                        }
                    }
                    //电子围栏时间差值赋值
                    if (getOwnerPositionBean.getGetTime() != null) {
                        // Uses the same age labelling as loadingmhandler, in milliseconds with the
                        // largest whole unit shown.
                        getTime = Long.parseLong(getOwnerPositionBean.getGetTime());
                        if (getTime >= 86400000) {
                            timeAgo = getTime / 86400000;
                            tv_time.setText("(" + String.valueOf(timeAgo) + "天前) 正在定位中...");
                        } else if (getTime < 86400000 && getTime >= 3600000) {
                            timeAgo = getTime / 3600000;
                            tv_time.setText("(" + String.valueOf(timeAgo) + "小时前) 正在定位中...");
                        } else if (getTime < 86400000 && getTime >= 60000) {
                            timeAgo = getTime / 60000;
                            tv_time.setText("(" + String.valueOf(timeAgo) + "分钟前) 正在定位中...");
                        } else if (getTime < 60000 && getTime > 0) {
                            tv_time.setText("(刚刚)");
                        } else {
                            tv_time.setText("正在定位中...");
                        }
                    }
                } else {
                    // A null reply or non-zero state code also counts toward the five.
                    unchangedPolls += 1;
                    if (unchangedPolls >= 5) {
                        refresh = true;
                    }
                }
            }
            // The timeout toast needs toastFlg to still be "0" and the counter to be at 5 or more
            // (the fifth poll without a new position is the last one).
            // toastFlg is "0" only if the user has not left the page or opened the map picker and
            // no new fix has come in.
            if ("0".equals(toastFlg) && unchangedPolls >= 5) {
                // The toast appears centred and is cancelled after about a second by a delayed
                // runnable.
                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Toast toast = Toast.makeText(instance, "定位超时,请检查手表网络是否可用", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toast.cancel();
                            }
                        }, 1000);

                    }
                });
                // If no address has been resolved yet, the age text is replaced by a prompt to
                // check the watch's network.
                if ("".equals(tv_local_text.getText().toString())) {
                    tv_time.setText("请检查手表当前网络");
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void previoutPage(View v) {
        // Leaving through this button suppresses the timeout toast before the page closes.
        this.toastFlg = "1";
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key unconsumed. By then a back press has already suppressed
        // the toast and finished the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.toastFlg = "1";
            finish();
        }
        return false;
    }
}
