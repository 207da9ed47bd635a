/*
 * Shows the live state of one air device, chosen by the deviceID extra, and sends commands to it
 * through the Wsdl request classes. onStart shows a progress dialog and starts LoadingThread,
 * which calls fetchDeviceStates off the main thread, fetches again while the reply timestamp is
 * unchanged, and posts the resulting list to loadingmhandler. The handler picks warning dialogs
 * from stateCode, permission and isGetDevice, then runs initView and setupViews to render the
 * first state entry. Sliders and click handlers read that same entry and send one request; a
 * successful button command calls onStart to reload everything. The static permission, notClick,
 * isPowerOff and refresh flags are shared by the handler, the renderer and every control.
 */
package com.selsatia.pension.main.activity.Air;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.AnionSwitchOffBean;
import com.selsatia.pension.base.bean.AnionSwitchOnBean;
import com.selsatia.pension.base.bean.FanSpeedBean;
import com.selsatia.pension.base.bean.GetCompetenceByUserIDBean;
import com.selsatia.pension.base.bean.IntelligentSleepBean;
import com.selsatia.pension.base.bean.LockSwitchOffBean;
import com.selsatia.pension.base.bean.LockSwitchOnBean;
import com.selsatia.pension.base.bean.PowerSwitchOffBean;
import com.selsatia.pension.base.bean.PowerSwitchOnBean;
import com.selsatia.pension.base.bean.TimerSettingBean;
import com.selsatia.pension.base.bean.UvLampSwitchOffBean;
import com.selsatia.pension.base.bean.UvLampSwitchOnBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.entity.Pm25ListEntity;
import com.selsatia.pension.base.entity.TvocListEntity;
import com.selsatia.pension.base.util.IGotItDialog;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.util.NoScrollViewPager;
import com.selsatia.pension.base.util.NotConnectDeviceDialog;
import com.selsatia.pension.base.util.NotUsedDialog;
import com.selsatia.pension.base.util.RangeSliderView;
import com.selsatia.pension.base.util.RangeSliderViewNew;
import com.selsatia.pension.base.util.SaundProgressBar;
import com.selsatia.pension.base.wsdl.AnionSwitchOffWsdl;
import com.selsatia.pension.base.wsdl.AnionSwitchOnWsdl;
import com.selsatia.pension.base.wsdl.FanSpeedWsdl;
import com.selsatia.pension.base.wsdl.GetCompetenceByUserIDWsdl;
import com.selsatia.pension.base.wsdl.IntelligentSleepWsdl;
import com.selsatia.pension.base.wsdl.LockSwitchOffWsdl;
import com.selsatia.pension.base.wsdl.LockSwitchOnWsdl;
import com.selsatia.pension.base.wsdl.PowerSwitchOffWsdl;
import com.selsatia.pension.base.wsdl.PowerSwitchOnWsdl;
import com.selsatia.pension.base.wsdl.TimerSettingWsdl;
import com.selsatia.pension.base.wsdl.UvLampSwitchOffWsdl;
import com.selsatia.pension.base.wsdl.UvLampSwitchOnWsdl;
import com.selsatia.pension.main.adapter.AirViewPagerAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AirmaintenanceActivity extends CommonActivity {
    private LinearLayout ll_air_maintenance, ll_chipUsed, progressLv;
    private RangeSliderView smallSlider;
    private RangeSliderViewNew smallSlider2;
    private TextView title, temper, humi, aqi, pm25, chipUsed, localPosition, aqiLevel, pm25Level, tv_fulizi;
    private ImageView iv_image, airQuality, fulizi, anquansuo, ziwaideng, dianyuan;
    private View progressHui;
    private SaundProgressBar mPbar, mPbar_red, mPbar_orange;

    Intent intent;
    /**
     * Set in onCreate to the most recently created instance, so static callers reach that
     * instance.
     */
    public static AirmaintenanceActivity instance = null;

    /**
     * lastTime is the reply timestamp LoadingThread last accepted, and replyTime is the one from
     * the latest fetch; comparing the two drives the retry loop.
     */
    private String lastTime, replyTime, deviceName, deviceID, userID;
    /**
     * Reset to false in every onStart and set to true by initView only when the power field parses
     * to 0.
     */
    public static boolean isPowerOff;
    /**
     * Integers parsed from the device's string fields in initView. When a field is empty or null,
     * zhi defaults to 3, roomAirQuality to 4 and the rest to 0.
     */
    private int windswitch, timeswitch, dian,
            zhi, anquan, ziwai, fuli, roomAirQuality;
    /**
     * Read from the Permissions extra. Only the value "0" lets sliders, buttons and the map screen
     * send anything, and any other value makes the handler show IGotItDialog on each load.
     */
    public static String permission;
    /**
     * Set true by fetchDeviceStates on a non-zero stateCode, and by the handler when the device is
     * unreachable or reports no state at all; onStart resets it to false. The fallback branches,
     * which run when the relevant state field is empty, send only while it is false.
     */
    public static boolean notClick;
    private Button zhineng, shuimian;
    /**
     * Replaced by the handler with the list LoadingThread posted: empty after a failed fetch, one
     * bean after a success, and left as it was when stateCode is "3". Every reader checks size() >
     * 0 before it reads index 0.
     */
    List<GetCompetenceByUserIDBean> deviceStates = new ArrayList<GetCompetenceByUserIDBean>();

    /**
     * Kept in fields so that a later load reuses a dialog still on screen instead of stacking
     * another one; notConnectDeviceDialog is handled the same way.
     */
    private IGotItDialog iGotIt;
    private NotConnectDeviceDialog notConnectDeviceDialog;
    /**
     * Copied from every fetch reply. The handler treats "3" as a case of its own and shows
     * NotUsedDialog instead of rendering.
     */
    private String stateCode;

    /**
     * Chart data for the pager. fetchDeviceStates replaces both lists only on a successful reply,
     * so a failed fetch keeps the previous ones.
     */
    private List<Pm25ListEntity> pm25List = new ArrayList<Pm25ListEntity>();
    private List<TvocListEntity> tvoclist = new ArrayList<TvocListEntity>();

    private NoScrollViewPager mViewPager;
    private AirViewPagerAdapter mViewPagerAdapter;

    /**
     * Bar width in pixels, 560/640 of the screen width, computed in initView and used to place the
     * filter-life label along the bar.
     */
    private int width;

    /**
     * Set true after a slider command succeeds and reset in onStart; unlike the buttons, the
     * sliders never reload the screen themselves.
     */
    public static boolean refresh;//刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_maintenance);
        LinearLayout ll_Content = (LinearLayout) findViewById(R.id.ll_air_main);
        AbViewUtil.scaleContentView(ll_Content);
        // Assigned before init, so instance is already set while the first load is still pending.
        instance = this;
        init();
    }

    /**
     * Only reads extras, looks up views and loads userID. No request is made here, because the
     * first load starts in onStart.
     */
    private void init() {
        intent = getIntent();
        deviceID = intent.getStringExtra("deviceID");
        deviceName = intent.getStringExtra("deviceName");
        // permission is static, so opening this screen for another device overwrites the value
        // that every instance reads.
        permission = intent.getStringExtra("Permissions");

        ll_air_maintenance = (LinearLayout) findViewById(R.id.ll_air_maintenance);
        title = (TextView) findViewById(R.id.tv_title);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        title.setText(deviceName);
        iv_image.setImageResource(R.drawable.btn_freshen);
        iv_image.setMaxHeight(37);
        iv_image.setMaxWidth(37);

        // Starting empty means the first non-empty reply time always differs, so the first load
        // accepts it without sleeping.
        lastTime = "";

        ll_chipUsed = (LinearLayout) findViewById(R.id.ll_chip_progress);

        temper = (TextView) findViewById(R.id.tv_temper);
        humi = (TextView) findViewById(R.id.tv_humi);
        aqi = (TextView) findViewById(R.id.tv_aqi);
        pm25 = (TextView) findViewById(R.id.tv_pm25);
        localPosition = (TextView) findViewById(R.id.tv_local_position);
        chipUsed = (TextView) findViewById(R.id.tv_chip_used);
        airQuality = (ImageView) findViewById(R.id.iv_air_quality);
        fulizi = (ImageView) findViewById(R.id.iv_fulizi);
        anquansuo = (ImageView) findViewById(R.id.iv_anquansuo);
        ziwaideng = (ImageView) findViewById(R.id.iv_ziwaideng);
        zhineng = (Button) findViewById(R.id.btn_zhineng);
        shuimian = (Button) findViewById(R.id.btn_shuimian);
        dianyuan = (ImageView) findViewById(R.id.iv_dianyuan);
        progressHui = findViewById(R.id.v_progress_hui);
        progressLv = (LinearLayout) findViewById(R.id.ll_progress_lv);
        mPbar = (SaundProgressBar) findViewById(R.id.regularprogressbar);
        mPbar_red = (SaundProgressBar) findViewById(R.id.regularprogressbar_red);
        mPbar_orange = (SaundProgressBar) findViewById(R.id.regularprogressbar_orange);
        tv_fulizi = (TextView) findViewById(R.id.tv_fulizi);

        // A missing value yields "", and every request bean then carries that empty userId.
        SharedPreferences iDPrefs = getSharedPreferences("userID", MODE_APPEND);
        userID = iDPrefs.getString("userID", "");
    }

    /**
     * Serves as the reload entry point. The lifecycle, reMainPage and each successful button
     * command call it, so the flags reset and a full fetch-and-render cycle runs each time.
     */
    @Override
    public void onStart() {
        notClick = false;
        isPowerOff = false;
        refresh = false;
        // When offline, only a toast appears. No thread starts, and the views keep what the last
        // load rendered.
        if (isNetworkAvailable(AirmaintenanceActivity.this)) {
            loading();
            threadSession = new LoadingSessionThread();
            threadSession.start();
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
        super.onStart();
    }

    //线程结束标志
    Handler loadingmhandler = new Handler() {

        // The handler is created while the activity is constructed, so this runs on the main
        // thread and may touch views. msg.obj is never null here, because LoadingThread stores
        // either fetchDeviceStates' list or an empty one.
        public void handleMessage(Message msg) {
            Log.e("接收消息", "handleMessage: " + msg.obj.toString());
            // A stateCode of "3" skips all rendering and leaves deviceStates unchanged. Only
            // NotUsedDialog is shown, and touching outside it does not cancel it.
            if ("3".equals(stateCode)) {
                NotUsedDialog exitDialog = null;
                if (exitDialog == null || !exitDialog.isShowing()) {
                    exitDialog = new NotUsedDialog(AirmaintenanceActivity.this, R.style.DialogStyleBottom);
                    exitDialog.show();
                    exitDialog.setCanceledOnTouchOutside(false);
                }
            } else {
                // Any permission other than "0" shows IGotItDialog unless one is already showing;
                // rendering still follows below.
                if (!"0".equals(permission)) {
                    if (iGotIt == null || !iGotIt.isShowing()) {
                        iGotIt = new IGotItDialog(AirmaintenanceActivity.this, R.style.DialogStyleBottom);
                        iGotIt.show();
                        iGotIt.setCanceledOnTouchOutside(true);
                    }
                }

                // Unchecked cast. LoadingThread only ever posts a List of
                // GetCompetenceByUserIDBean to this handler.
                deviceStates = (List<GetCompetenceByUserIDBean>) msg.obj;
                if (deviceStates.size() > 0) {
                    // An isGetDevice value other than "0" marks the device as unreachable. The
                    // not-connected dialog shows whatever the permission, and notClick blocks the
                    // fallback command branches.
                    if (!"0".equals(deviceStates.get(0).getIsGetDevice())) {
                        if (notConnectDeviceDialog == null || !notConnectDeviceDialog.isShowing()) {
                            notConnectDeviceDialog = new NotConnectDeviceDialog(AirmaintenanceActivity.this, R.style.DialogStyleBottom);
                            notConnectDeviceDialog.show();
                            notConnectDeviceDialog.setCanceledOnTouchOutside(true);
                        }
                        notClick = true;
                    } else {
                        // All seven state fields empty or null means the device has reported
                        // nothing. notClick blocks the controls for everyone, but only a user with
                        // permission "0" sees the dialog.
                        if (("".equals(deviceStates.get(0).getAnion()) || deviceStates.get(0).getAnion() == null)
                                && ("".equals(deviceStates.get(0).getSafetyLock()) || deviceStates.get(0).getSafetyLock() == null)
                                && ("".equals(deviceStates.get(0).getUvLamp()) || deviceStates.get(0).getUvLamp() == null)
                                && ("".equals(deviceStates.get(0).getWindSpeed()) || deviceStates.get(0).getWindSpeed() == null)
                                && ("".equals(deviceStates.get(0).getTimeSitting()) || deviceStates.get(0).getTimeSitting() == null)
                                && ("".equals(deviceStates.get(0).getIntelligentSwitch()) || deviceStates.get(0).getIntelligentSwitch() == null)
                                && ("".equals(deviceStates.get(0).getPowerSupply()) || deviceStates.get(0).getPowerSupply() == null)) {
                            if ("0".equals(permission)) {
                                if (notConnectDeviceDialog == null || !notConnectDeviceDialog.isShowing()) {
                                    notConnectDeviceDialog = new NotConnectDeviceDialog(AirmaintenanceActivity.this, R.style.DialogStyleBottom);
                                    notConnectDeviceDialog.show();
                                    notConnectDeviceDialog.setCanceledOnTouchOutside(true);
                                }
                            }
                            notClick = true;
                        }
                    }
                    initView();
                    setupViews();
                } else {
                    // An empty list from a failed fetch still renders. initView then shows "--"
                    // texts, a 0% red filter bar, grey icons, neither mode button highlighted, and
                    // the powered-off state with the function controls unclickable.
                    initView();
                    setupViews();
                }
            }

            // The progress dialog from loading() is dismissed last, after rendering. This happens
            // for every message, including the stateCode "3" case, whenever mDialog exists.
            try {
                if (mDialog != null && msg.obj != null) {
                    Log.e("转圈结束", "run: " + new Date().getTime());
                    Log.e("", "");
                    Log.e("", "");
                    Log.e("", "");
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        ;
    };

    /**
     * Shows the progress dialog, then starts a new LoadingThread at maximum priority. Each call
     * starts a separate thread.
     */
    public void loading() {
        showRequestDialog(getString(R.string.loading));
        Log.e("转圈开始", "run: " + new Date().getTime());
        threadLoad = new LoadingThread();
        threadLoad.setPriority(Thread.MAX_PRIORITY);
        threadLoad.start();//启动线程
    }

    /**
     * Holds the LoadingThread started most recently; each loading() call replaces it.
     */
    public LoadingThread threadLoad;//声明自定义线程对象

    //定义线程类
    public class LoadingThread extends Thread {
        /**
         * Performs the fetch off the main thread and sends the message once per run, whether the
         * fetch succeeds or throws.
         */
        @Override
        public void run() {
            synchronized (this) {
                Lock lock = new ReentrantLock();
                Message msg = new Message();


                try {
                    lock.lock();

                    // Besides the returned list, fetchDeviceStates sets stateCode, replyTime, pm25List and
                    // tvoclist; the retry loop, the handler and setupViews all read those fields.
                    msg.obj = fetchDeviceStates();
                    //数据时间未变化时每秒重新请求，最多5次
                    for (int i = 0; i < 5; i++) {
                        // Trace: on the first load lastTime is "" and the reply is T1, so lastTime
                        // becomes T1 and the loop exits at once. A later reload that gets T1 again
                        // sleeps 1 s and refetches, at most five times. That makes up to six
                        // fetches and about five seconds of waiting.
                        if (!"".equals(replyTime) && replyTime != null) {
                            if (!lastTime.equals(replyTime)) {
                                // lastTime only advances when a new value arrives, so five unchanged
                                // replies leave it as it was and the next reload waits again.
                                lastTime = replyTime;
                                break;
                            } else {
                                // Blocks only this worker thread; the progress dialog stays up
                                // while it waits.
                                SystemClock.sleep(1000);
                                msg.obj = fetchDeviceStates();
                            }
                        } else {
                            // An empty or null reply time cannot be compared, so the reply just
                            // fetched is used as it is.
                            break;
                        }
                    }

                    // msg.obj holds the result of the last fetchDeviceStates call, even when every retry
                    // returned the same timestamp.
                    loadingmhandler.sendMessage(msg);
                } catch (Exception e) {
                    Log.e("ImmigrantActivity", e.toString());
                    // The handler is still notified after a failure; msg.obj then holds whatever
                    // fetchDeviceStates last returned, or an empty list if the first call threw.
                    if (msg.obj == null) {
                        ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                        msg.obj = new ArrayList<GetCompetenceByUserIDBean>();
                    }
                    loadingmhandler.sendMessage(msg);

                } finally {
                    lock.unlock();
                }
            }
        }
    }

    ;

    /**
     * Runs on every load message. It re-attaches both slider listeners, then renders the first
     * state entry into text, the filter bar, slider positions, icons and the clickable state of
     * the buttons. Order matters twice: the intelligent-switch check must follow the wind-speed
     * switch it overrides, and the power block runs last so it can disable the other controls.
     */
    private void initView() {
        smallSlider = (RangeSliderView) findViewById(R.id.rsv_wind_speed);
        smallSlider2 = (RangeSliderViewNew) findViewById(R.id.rsv_fix_time);

        RangeSliderView.OnSlideListener listener = new RangeSliderView.OnSlideListener() {
            @Override
            public void onSlide(int index) {
                // Debounce: a slide that IsFastDoubleClick rejects sends nothing.
                if (IsFastDoubleClick.isDoubleClick()) {
                    return;
                }

                if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                    // A command needs permission "0", a loaded state and a reachable device. If
                    // any of these fails, the slide ends with no request and no toast.
                    if ("0".equals(permission) && deviceStates.size() > 0 && "0".equals(deviceStates.get(0).getIsGetDevice())) {
                        // With a known wind speed the command goes out even when notClick is set.
                        // With an empty field it goes out only while notClick is false.
                        if (!"".equals(deviceStates.get(0).getWindSpeed()) && deviceStates.get(0).getWindSpeed() != null) {
                            try {
                                FanSpeedWsdl fanSpeedWsdl = new FanSpeedWsdl();
                                FanSpeedBean bean = new FanSpeedBean();
                                bean.setUserId(userID);
                                bean.setDeviceId(deviceID);
                                bean.setAccessToken("AccessToken");
                                String fanOperation = null;
                                // Slider index 0, 1, 2 maps to fanOperation "1", "2", "3", the
                                // inverse of the windswitch switch below. Any other index leaves
                                // fanOperation null.
                                if (index == 0) {
                                    fanOperation = "1";
                                } else if (1 == index) {
                                    fanOperation = "2";
                                } else if (2 == index) {
                                    fanOperation = "3";
                                }
                                bean.setFanOperation(fanOperation);
                                FanSpeedBean newBean = fanSpeedWsdl.fanSpeed(bean);
                                // Success needs both stateCode and isGetDevice to be "0", and it
                                // only sets refresh, so nothing is fetched again. On failure the
                                // server's stateMsg is shown, or service_down when there is none.
                                if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                    refresh = true;
                                    return;
                                } else if (!"".equals(newBean.getStateMsg()) && newBean.getStateMsg() != null) {
                                    ToastText(newBean.getStateMsg(), Toast.LENGTH_SHORT);
                                } else {
                                    ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                                }
                            } catch (Exception e) {
                                // Exceptions from the request are only printed; the user sees no
                                // message.
                                e.printStackTrace();
                            }
                        } else {
                            if (!notClick) {
                                try {
                                    FanSpeedWsdl fanSpeedWsdl = new FanSpeedWsdl();
                                    FanSpeedBean bean = new FanSpeedBean();
                                    bean.setUserId(userID);
                                    bean.setDeviceId(deviceID);
                                    bean.setAccessToken("AccessToken");
                                    String fanOperation = null;
                                    if (index == 0) {
                                        fanOperation = "1";
                                    } else if (1 == index) {
                                        fanOperation = "2";
                                    } else if (2 == index) {
                                        fanOperation = "3";
                                    }
                                    bean.setFanOperation(fanOperation);
                                    FanSpeedBean newBean = fanSpeedWsdl.fanSpeed(bean);
                                    if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                        refresh = true;
                                        return;
                                    } else if (!"".equals(newBean.getStateMsg()) && newBean.getStateMsg() != null) {
                                        ToastText(newBean.getStateMsg(), Toast.LENGTH_SHORT);
                                    } else {
                                        ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                }
            }
        };
        smallSlider.setOnSlideListener(listener);

        RangeSliderViewNew.OnSlideListener listener2 = new RangeSliderViewNew.OnSlideListener() {
            @Override
            public void onSlide(int index) {
                if (IsFastDoubleClick.isDoubleClick()) {
                    return;
                }

                if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                    if ("0".equals(permission) && deviceStates.size() > 0 && "0".equals(deviceStates.get(0).getIsGetDevice())) {
                        // Same gating as the wind-speed slider: a known TimeSitting value sends
                        // regardless of notClick, and an empty one sends only while notClick is
                        // false.
                        if (!"".equals(deviceStates.get(0).getTimeSitting()) && deviceStates.get(0).getTimeSitting() != null) {
                            try {
                                TimerSettingWsdl timerSettingWsdl = new TimerSettingWsdl();
                                TimerSettingBean bean = new TimerSettingBean();
                                bean.setUserId(userID);
                                bean.setDeviceId(deviceID);
                                bean.setAccessToken("AccessToken");
                                String timeOperation = null;
                                // Index 0 to 4 maps to timeOperation "0", "1", "2", "4", "8"; for
                                // example, index 3 sends "4". The timeswitch switch below applies
                                // the reverse mapping.
                                if (index == 0) {
                                    timeOperation = "0";
                                } else if (1 == index) {
                                    timeOperation = "1";
                                } else if (2 == index) {
                                    timeOperation = "2";
                                } else if (3 == index) {
                                    timeOperation = "4";
                                } else if (4 == index) {
                                    timeOperation = "8";
                                }
                                bean.setTimeOperation(timeOperation);
                                TimerSettingBean newBean = timerSettingWsdl.timerSetting(bean);
                                // As with fan speed, success sets refresh without reloading. A
                                // failure shows the server's stateMsg or service_down.
                                if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                    refresh = true;
                                    return;
                                } else if (!"".equals(newBean.getStateMsg()) && newBean.getStateMsg() != null) {
                                    ToastText(newBean.getStateMsg(), Toast.LENGTH_SHORT);
                                } else {
                                    ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (!notClick) {
                                try {
                                    TimerSettingWsdl timerSettingWsdl = new TimerSettingWsdl();
                                    TimerSettingBean bean = new TimerSettingBean();
                                    bean.setUserId(userID);
                                    bean.setDeviceId(deviceID);
                                    bean.setAccessToken("AccessToken");
                                    String timeOperation = null;
                                    if (index == 0) {
                                        timeOperation = "0";
                                    } else if (1 == index) {
                                        timeOperation = "1";
                                    } else if (2 == index) {
                                        timeOperation = "2";
                                    } else if (3 == index) {
                                        timeOperation = "4";
                                    } else if (4 == index) {
                                        timeOperation = "8";
                                    }
                                    bean.setTimeOperation(timeOperation);
                                    TimerSettingBean newBean = timerSettingWsdl.timerSetting(bean);
                                    if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                        refresh = true;
                                        return;
                                    } else if (!"".equals(newBean.getStateMsg()) && newBean.getStateMsg() != null) {
                                        ToastText(newBean.getStateMsg(), Toast.LENGTH_SHORT);
                                    } else {
                                        ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                }

            } else {
                ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
            }
        }
    }

    ;
    smallSlider2.setOnSlideListener(listener2);

    int screenWidth = getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽

    // Worked example: a 1080 px wide screen gives 1080 * 560 / 640 = 945 px. The multiplication
    // runs first, so integer division truncates only once.
    width = screenWidth * 560 / 640;

    try
    {


        // Stays 0 when FilterLife is empty or null, which puts the red bar at 0%.
        int chip_used = 0;  //芯片使用量

        // FilterLife must be a plain integer string. A NumberFormatException jumps to the catch
        // below and skips every text update left in this try block.
        if (deviceStates.size() > 0 && !"".equals(deviceStates.get(0).getFilterLife()) && deviceStates.get(0).getFilterLife() != null)
            chip_used = Integer.parseInt(deviceStates.get(0).getFilterLife().toString());
        // The label offset is proportional to the percentage: with width 945 and 40%, 945 * 0.40 =
        // 378 px of left padding on the label row.
        int xinpian = (int) (width * (chip_used * 0.01));

        // The bands pick one of three bars, and only that bar is made visible: 0 to 10 red, 11 to
        // 49 orange, 50 to 100 the default bar. A value outside 0 to 100 only shows a toast and
        // leaves the bars as they were, but the padding and the percentage text are still set.
        if(chip_used>=0&&chip_used<=10)
        {
            mPbar_red.setProgress(chip_used);
            mPbar.setVisibility(View.GONE);
            mPbar_orange.setVisibility(View.GONE);
            mPbar_red.setVisibility(View.VISIBLE);
        }
        else if(chip_used>10&&chip_used<50)
        {
            mPbar_orange.setProgress(chip_used);
            mPbar_orange.setVisibility(View.VISIBLE);
            mPbar.setVisibility(View.GONE);
            mPbar_red.setVisibility(View.GONE);
        }
        else if(chip_used>=50&&chip_used<=100)
        {
            mPbar.setProgress(chip_used);
            mPbar_orange.setVisibility(View.GONE);
            mPbar.setVisibility(View.VISIBLE);
            mPbar_red.setVisibility(View.GONE);
        }
        else
        {
            ToastText("芯片使用率错误", Toast.LENGTH_SHORT);
        }

        ll_chipUsed.setPadding(xinpian, 0, 0, 0);

        chipUsed.setText(chip_used + "%");

        // City weather fields fall back to "--" when they are empty or null; humidity gets a %
        // suffix.
        if (deviceStates.size() > 0 && !"".equals(deviceStates.get(0).getCityTemperature()) && deviceStates.get(0).getCityTemperature() != null) {
            temper.setText(deviceStates.get(0).getCityTemperature().toString());
        } else {
            temper.setText("--");
        }

        if (deviceStates.size() > 0 && !"".equals(deviceStates.get(0).getCityHumidity()) && deviceStates.get(0).getCityHumidity() != null) {
            humi.setText(deviceStates.get(0).getCityHumidity().toString() + "%");
        } else {
            humi.setText("--");
        }

        // Level codes "1" to "6" pick one of six label texts, which go after the AQI value; any
        // other code leaves the label null, and concatenation then prints "null". If the value
        // exists but the level is empty, the AQI text is not touched and keeps its previous
        // content.
        if (deviceStates.size() > 0 && !"".equals(deviceStates.get(0).getCityAqi()) && deviceStates.get(0).getCityAqi() != null) {
            if (!"".equals(deviceStates.get(0).getPollutionLevelAQI()) && deviceStates.get(0).getPollutionLevelAQI() != null) {
                String airQualityAQI = null;
                if ("1".equals(deviceStates.get(0).getPollutionLevelAQI().toString())) {
                    airQualityAQI = "优";
                } else if ("2".equals(deviceStates.get(0).getPollutionLevelAQI().toString())) {
                    airQualityAQI = "良";
                } else if ("3".equals(deviceStates.get(0).getPollutionLevelAQI().toString())) {
                    airQualityAQI = "轻度污染";
                } else if ("4".equals(deviceStates.get(0).getPollutionLevelAQI().toString())) {
                    airQualityAQI = "中度污染";
                } else if ("5".equals(deviceStates.get(0).getPollutionLevelAQI().toString())) {
                    airQualityAQI = "重度污染";
                } else if ("6".equals(deviceStates.get(0).getPollutionLevelAQI().toString())) {
                    airQualityAQI = "严重污染";
                }
                // Example: value 75 with level "2" shows 75, two spaces, then the level-2 label.
                aqi.setText(deviceStates.get(0).getCityAqi().toString() + "  " + airQualityAQI);
            }
        } else {
            aqi.setText("--");
        }

        // The PM2.5 line follows the same rules as AQI, using its own level field.
        if (deviceStates.size() > 0 && !"".equals(deviceStates.get(0).getCityPm25()) && deviceStates.get(0).getCityPm25() != null) {
            if (!"".equals(deviceStates.get(0).getPollutionLevelPM25()) && deviceStates.get(0).getPollutionLevelPM25() != null) {
                String airQualityPM = null;
                if ("1".equals(deviceStates.get(0).getPollutionLevelPM25().toString())) {
                    airQualityPM = "优";
                } else if ("2".equals(deviceStates.get(0).getPollutionLevelPM25().toString())) {
                    airQualityPM = "良";
                } else if ("3".equals(deviceStates.get(0).getPollutionLevelPM25().toString())) {
                    airQualityPM = "轻度污染";
                } else if ("4".equals(deviceStates.get(0).getPollutionLevelPM25().toString())) {
                    airQualityPM = "中度污染";
                } else if ("5".equals(deviceStates.get(0).getPollutionLevelPM25().toString())) {
                    airQualityPM = "重度污染";
                } else if ("6".equals(deviceStates.get(0).getPollutionLevelPM25().toString())) {
                    airQualityPM = "严重污染";
                }
                pm25.setText(deviceStates.get(0).getCityPm25().toString() + "  " + airQualityPM);
            }
        } else {
            pm25.setText("--");
        }

        // With no map position, the location line shows a prompt worded for owners (permission
        // "0") or for others. The PM2.5, AQI and humidity texts are overwritten with " -- " even
        // when values came back; the temperature keeps its value.
        if (deviceStates.size() > 0 && !"".equals(deviceStates.get(0).getMapPositioningName()) && deviceStates.get(0).getMapPositioningName() != null) {
            localPosition.setText(deviceStates.get(0).getMapPositioningName().toString());
        } else {
            if ("0".equals(permission)) {
                localPosition.setText("点击此处设置养护仪所在地址");
            } else {
                localPosition.setText("养护仪所在地址暂未设置");
            }
            pm25.setText(" -- ");
            aqi.setText(" -- ");
            humi.setText(" -- ");
        }
    }
    catch(NumberFormatException e)
    {
        e.printStackTrace();
    }
        // This parse is outside the catch above, so a non-numeric WindSpeed propagates out of
        // initView and the rendering steps after it do not run.
        if (deviceStates.size() > 0 && !"".equals(deviceStates.get(0).getWindSpeed()) && deviceStates.get(0).getWindSpeed() != null) {
        windswitch = Integer.parseInt(deviceStates.get(0).getWindSpeed().toString());
    } else {
        windswitch = 0;
    }

    // Wind speed 1, 2, 3 selects slider index 0, 1, 2. A value of 0, the empty default, or any
    // other value selects index 0.
    switch (windswitch) {
        case 1:
            smallSlider.setInitialIndex(0);
            break;
        case 2:
            smallSlider.setInitialIndex(1);
            break;
        case 3:
            smallSlider.setInitialIndex(2);
            break;
        default:
            smallSlider.setInitialIndex(0);
            break;
    }

    // An empty or null TimeSitting gives 0, which maps to slider index 0.
    if (deviceStates.size() > 0 && !"".equals(deviceStates.get(0).getTimeSitting()) && deviceStates.get(0).getTimeSitting() != null) {
        timeswitch = Integer.parseInt(deviceStates.get(0).getTimeSitting().toString());
    } else {
        timeswitch = 0;
    }
    // Inverse of the timer slider mapping: 0, 1, 2, 4, 8 become index 0 to 4, so 8 becomes 4. Any
    // other value falls back to index 0.
    switch (timeswitch) {
        case 0:
            smallSlider2.setInitialIndex(0);
            break;
        case 1:
            smallSlider2.setInitialIndex(1);
            break;
        case 2:
            smallSlider2.setInitialIndex(2);
            break;
        case 4:
            smallSlider2.setInitialIndex(3);
            break;
        case 8:
            smallSlider2.setInitialIndex(4);
            break;
        default:
            smallSlider2.setInitialIndex(0);
            break;
    }

    // Any intelligent-switch value other than empty or "3" forces the wind slider to index 0. This
    // overrides the choice made above, so this check must stay after the wind-speed switch.
    if (deviceStates.size() > 0 && deviceStates.get(0).getIntelligentSwitch() != null && !"".equals(deviceStates.get(0).getIntelligentSwitch())
            && !"3".equals(deviceStates.get(0).getIntelligentSwitch())) {
        smallSlider.setInitialIndex(0);
    }

    // An empty level defaults to 4, which no case matches, so the air-quality image keeps what it
    // showed before. Only 1, 2 and 3 set an image.
    if (deviceStates.size() > 0 && !"".equals(deviceStates.get(0).getRoomPollutionLevel()) && deviceStates.get(0).getRoomPollutionLevel() != null) {
        roomAirQuality = Integer.parseInt(deviceStates.get(0).getRoomPollutionLevel().toString());
    } else {
        roomAirQuality = 4;
    }

    switch (roomAirQuality) {
        case 1:
            airQuality.setImageResource(R.drawable.icon_air_you);
            break;
        case 2:
            airQuality.setImageResource(R.drawable.icon_air_liang);
            break;
        case 3:
            airQuality.setImageResource(R.drawable.icon_air_cha);
            break;
    }

    // Only 0, which is also the value used for an empty field, shows the grey icon; 1 and any
    // other number show the active icon.
    if (deviceStates.size() > 0 && !"".equals(deviceStates.get(0).getAnion()) && deviceStates.get(0).getAnion() != null) {
        fuli = Integer.parseInt(deviceStates.get(0).getAnion().toString());
    } else {
        fuli = 0;
    }
    switch (fuli) {
        case 1:
            fulizi.setImageResource(R.drawable.icon_fulizi);
            break;
        case 0:
            fulizi.setImageResource(R.drawable.icon_fulizi_hui);
            break;
        default:
            fulizi.setImageResource(R.drawable.icon_fulizi);
            break;
    }

    // The safety-lock icon follows the same rule: 0 grey, anything else active.
    if (deviceStates.size() > 0 && !"".equals(deviceStates.get(0).getSafetyLock()) && deviceStates.get(0).getSafetyLock() != null) {
        anquan = Integer.parseInt(deviceStates.get(0).getSafetyLock().toString());
    } else {
        anquan = 0;
    }
    switch (anquan) {
        case 1:
            anquansuo.setImageResource(R.drawable.icon_safelock);
            break;
        case 0:
            anquansuo.setImageResource(R.drawable.icon_safelock_hui);
            break;
        default:
            anquansuo.setImageResource(R.drawable.icon_safelock);
            break;
    }

    // The UV-lamp icon follows the same rule: 0 grey, anything else active.
    if (deviceStates.size() > 0 && !"".equals(deviceStates.get(0).getUvLamp()) && deviceStates.get(0).getUvLamp() != null) {
        ziwai = Integer.parseInt(deviceStates.get(0).getUvLamp().toString());
    } else {
        ziwai = 0;
    }
    switch (ziwai) {
        case 1:
            ziwaideng.setImageResource(R.drawable.icon_ziwaideng);
            break;
        case 0:
            ziwaideng.setImageResource(R.drawable.icon_ziwaideng_hui);
            break;
        default:
            ziwaideng.setImageResource(R.drawable.icon_ziwaideng);
            break;
    }

    // Mode buttons: 1 highlights zhineng and 2 highlights shuimian; 3, the empty default, or any
    // other value highlights neither. The click handlers below choose their request from this same
    // value.
    if (deviceStates.size() > 0 && !"".equals(deviceStates.get(0).getIntelligentSwitch()) && deviceStates.get(0).getIntelligentSwitch() != null) {
        zhi = Integer.parseInt(deviceStates.get(0).getIntelligentSwitch().toString());
    } else {
        zhi = 3;
    }
    switch (zhi) {
        case 1:
            zhineng.setBackgroundResource(R.drawable.btn_sleep);
            shuimian.setBackgroundResource(R.drawable.btn_sleep_bai);
            break;
        case 2:
            zhineng.setBackgroundResource(R.drawable.btn_sleep_bai);
            shuimian.setBackgroundResource(R.drawable.btn_sleep);
            break;
        case 3:
            zhineng.setBackgroundResource(R.drawable.btn_sleep_bai);
            shuimian.setBackgroundResource(R.drawable.btn_sleep_bai);
            break;
        default:
            zhineng.setBackgroundResource(R.drawable.btn_sleep_bai);
            shuimian.setBackgroundResource(R.drawable.btn_sleep_bai);
            break;
    }

    // An empty power field counts as 0. Power 1 makes the five function controls clickable; 0 sets
    // isPowerOff and makes them unclickable. Any other value changes neither the icon nor
    // clickability, and isPowerOff stays false from onStart. dianyuan is not made unclickable
    // here.
    if (deviceStates.size() > 0 && !"".equals(deviceStates.get(0).getPowerSupply()) && deviceStates.get(0).getPowerSupply() != null) {
        dian = Integer.parseInt(deviceStates.get(0).getPowerSupply().toString());
    } else {
        dian = 0;
    }
    switch (dian) {
        case 1:
            dianyuan.setImageResource(R.drawable.icon_source_hui);
            isPowerOff = false;
            fulizi.setClickable(true);
            anquansuo.setClickable(true);
            ziwaideng.setClickable(true);
            zhineng.setClickable(true);
            shuimian.setClickable(true);
            break;
        case 0:
            dianyuan.setImageResource(R.drawable.icon_source);
            isPowerOff = true;
            fulizi.setClickable(false);
            anquansuo.setClickable(false);
            ziwaideng.setClickable(false);
            zhineng.setClickable(false);
            shuimian.setClickable(false);
            break;
    }

}

    /**
     * Runs after initView on each load. It gives the pager a new adapter every time and then moves
     * it to page index 7.
     */
    private void setupViews() {
        mViewPager = (NoScrollViewPager) findViewById(R.id.viewpager_air);

        // pm25List and tvoclist are the lists last stored by fetchDeviceStates.
        mViewPagerAdapter = new AirViewPagerAdapter(AirmaintenanceActivity.this, pm25List, tvoclist);
        mViewPager.setAdapter(mViewPagerAdapter);

        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch unconsumed, so the pager's own touch handling
                // still runs.
                boolean result = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        break;
                    case MotionEvent.ACTION_UP:


                        break;
                    default:

                        break;
                }
                return result;
            }
        });

        mViewPager.setCurrentItem(7);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //从网络加载设备状态，成功时返回含一条记录的List
    private List<GetCompetenceByUserIDBean> fetchDeviceStates() {
        // Starts empty. A failed reply returns this empty list, and the handler renders it with
        // default values.
        List<GetCompetenceByUserIDBean> data = new ArrayList<GetCompetenceByUserIDBean>();
        GetCompetenceByUserIDWsdl cWsdl = new GetCompetenceByUserIDWsdl();
        GetCompetenceByUserIDBean bean = new GetCompetenceByUserIDBean();
        bean.setUserId(userID);
        bean.setDeviceId(deviceID);
        bean.setAccessToken("AccessToken");
        GetCompetenceByUserIDBean newBean = cWsdl.getCompetenceByUserID(bean);
        // stateCode and replyTime are written for every reply, even a failed one, so the retry
        // loop also compares the timestamps of failed replies.
        stateCode = newBean.getStateCode();
        replyTime = newBean.getTime();
        if ("0".equals(newBean.getStateCode())) {
            data.add(newBean);
            pm25List = newBean.getPm25List();
            tvoclist = newBean.getTvocList();
        } else {
            // A failed reply that carries its own stateMsg shows no toast here, and this method
            // does not display that message.
            if ("".equals(newBean.getStateMsg()) || newBean.getStateMsg() == null) {
                ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
            }
            // Set on the worker thread. It blocks the fallback command branches until the next
            // onStart resets it.
            notClick = true;
        }
        return data;
    }


    /**
     * Toggles the anion function. The current Anion value decides the request: 0 sends
     * AnionSwitchOn and 1 sends AnionSwitchOff, and success reloads through onStart. Nothing is
     * sent without network, permission "0", a loaded state and isGetDevice "0"; values other than
     * 0 and 1 do nothing.
     */
    public void fuliziOnClick(View v) {
        // Network is checked before the debounce, and checked again just before each request.
        if (isNetworkAvailable(AirmaintenanceActivity.this)) {
            if (IsFastDoubleClick.isDoubleClick()) {
                return;
            }

            if (deviceStates.size() > 0 && "0".equals(deviceStates.get(0).getIsGetDevice())) {
                if (!"".equals(deviceStates.get(0).getAnion()) && deviceStates.get(0).getAnion() != null) {
                    // This parse has no catch, so a non-numeric Anion value throws from the click.
                    switch (Integer.parseInt(deviceStates.get(0).getAnion().toString())) {
                        case 0:
                            if ("0".equals(permission)) {
                                if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                    AnionSwitchOnWsdl wsdl = new AnionSwitchOnWsdl();
                                    AnionSwitchOnBean bean = new AnionSwitchOnBean();
                                    bean.setUserId(userID);
                                    bean.setDeviceId(deviceID);
                                    bean.setAccessToken("AccessToken");
                                    AnionSwitchOnBean aswitchon = wsdl.anionSwitchOn(bean);
                                    if ("0".equals(aswitchon.getStateCode()) && "0".equals(aswitchon.getIsGetDevice())) {
                                        onStart();
                                    } else if (!"".equals(aswitchon.getStateMsg()) && aswitchon.getStateMsg() != null) {
                                        ToastText(aswitchon.getStateMsg(), Toast.LENGTH_SHORT);
                                    } else {
                                        ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                                }
                            }
                            break;
                        case 1:
                            if ("0".equals(permission)) {
                                if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                    AnionSwitchOffWsdl wsdl = new AnionSwitchOffWsdl();
                                    AnionSwitchOffBean bean = new AnionSwitchOffBean();
                                    bean.setUserId(userID);
                                    bean.setDeviceId(deviceID);
                                    bean.setAccessToken("AccessToken");
                                    AnionSwitchOffBean aswitchoff = wsdl.anionSwitchOff(bean);
                                    // The off request shows no toast on failure, unlike the on
                                    // request above.
                                    if ("0".equals(aswitchoff.getStateCode()) && "0".equals(aswitchoff.getIsGetDevice())) {
                                        onStart();
                                    }
                                } else {
                                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                                }
                            }
                            break;
                    }
                } else {
                    // An empty Anion field is treated as off. The on request goes out, but only
                    // while notClick is false.
                    if (!notClick) {
                        if ("0".equals(permission)) {
                            if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                AnionSwitchOnWsdl wsdl = new AnionSwitchOnWsdl();
                                AnionSwitchOnBean bean = new AnionSwitchOnBean();
                                bean.setUserId(userID);
                                bean.setDeviceId(deviceID);
                                bean.setAccessToken("AccessToken");
                                AnionSwitchOnBean aswitchon = wsdl.anionSwitchOn(bean);
                                if ("0".equals(aswitchon.getStateCode()) && "0".equals(aswitchon.getIsGetDevice())) {
                                    onStart();
                                } else if (!"".equals(aswitchon.getStateMsg()) && aswitchon.getStateMsg() != null) {
                                    ToastText(aswitchon.getStateMsg(), Toast.LENGTH_SHORT);
                                } else {
                                    ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                                }
                            } else {
                                ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            } else {
                // An unreachable device or a missing state leads to no action and no message.
                if (notClick) {
                } else {
                }
            }
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Toggles the safety lock with LockSwitchOn and LockSwitchOff under the same gates as
     * fuliziOnClick: 0 sends on, 1 sends off, and an empty field sends on only while notClick is
     * false. Failures of either request are silent; only success reloads through onStart.
     */
    public void anquansuoOnClick(View v) {
        if (isNetworkAvailable(AirmaintenanceActivity.this)) {
            if (IsFastDoubleClick.isDoubleClick()) {
                return;
            }

            if (deviceStates.size() > 0 && "0".equals(deviceStates.get(0).getIsGetDevice())) {
                if (!"".equals(deviceStates.get(0).getSafetyLock()) && deviceStates.get(0).getSafetyLock() != null) {
                    switch (Integer.parseInt(deviceStates.get(0).getSafetyLock().toString())) {
                        case 0:
                            if ("0".equals(permission)) {
                                if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                    LockSwitchOnWsdl wsdl = new LockSwitchOnWsdl();
                                    LockSwitchOnBean bean = new LockSwitchOnBean();
                                    bean.setUserId(userID);
                                    bean.setDeviceId(deviceID);
                                    bean.setAccessToken("AccessToken");
                                    LockSwitchOnBean newBean = wsdl.lockSwitchOn(bean);
                                    if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                        onStart();
                                    }
                                } else {
                                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                                }
                            }
                            break;
                        case 1:
                            if ("0".equals(permission)) {
                                if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                    LockSwitchOffWsdl wsdl = new LockSwitchOffWsdl();
                                    LockSwitchOffBean bean = new LockSwitchOffBean();
                                    bean.setUserId(userID);
                                    bean.setDeviceId(deviceID);
                                    bean.setAccessToken("AccessToken");
                                    LockSwitchOffBean newBean = wsdl.lockSwitchOff(bean);
                                    if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                        onStart();
                                    }
                                } else {
                                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                                }
                            }
                            break;
                    }
                } else {
                    if (!notClick) {
                        if ("0".equals(permission)) {
                            if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                LockSwitchOnWsdl wsdl = new LockSwitchOnWsdl();
                                LockSwitchOnBean bean = new LockSwitchOnBean();
                                bean.setUserId(userID);
                                bean.setDeviceId(deviceID);
                                bean.setAccessToken("AccessToken");
                                LockSwitchOnBean newBean = wsdl.lockSwitchOn(bean);
                                if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                    onStart();
                                }
                            } else {
                                ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            } else {
                if (notClick) {
                } else {
                }
            }
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same pattern for the UV lamp, using UvLampSwitchOn and UvLampSwitchOff. Failures are silent,
     * and success reloads through onStart.
     */
    public void ziwaidengOnClick(View v) {
        if (isNetworkAvailable(AirmaintenanceActivity.this)) {
            if (IsFastDoubleClick.isDoubleClick()) {
                return;
            }

            if (deviceStates.size() > 0 && "0".equals(deviceStates.get(0).getIsGetDevice())) {
                if (!"".equals(deviceStates.get(0).getUvLamp()) && deviceStates.get(0).getUvLamp() != null) {
                    switch (Integer.parseInt(deviceStates.get(0).getUvLamp().toString())) {
                        case 0:
                            if ("0".equals(permission)) {
                                if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                    UvLampSwitchOnWsdl wsdl = new UvLampSwitchOnWsdl();
                                    UvLampSwitchOnBean bean = new UvLampSwitchOnBean();
                                    bean.setUserId(userID);
                                    bean.setDeviceId(deviceID);
                                    bean.setAccessToken("AccessToken");
                                    UvLampSwitchOnBean newBean = wsdl.uvLampSwitchOn(bean);
                                    if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                        onStart();
                                    }
                                } else {
                                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                                }
                            }
                            break;
                        case 1:
                            if ("0".equals(permission)) {
                                if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                    UvLampSwitchOffWsdl wsdl = new UvLampSwitchOffWsdl();
                                    UvLampSwitchOffBean bean = new UvLampSwitchOffBean();
                                    bean.setUserId(userID);
                                    bean.setDeviceId(deviceID);
                                    bean.setAccessToken("AccessToken");
                                    UvLampSwitchOffBean newBean = wsdl.uvLampSwitchOff(bean);
                                    if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                        onStart();
                                    }
                                } else {
                                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                                }
                            }
                            break;
                    }
                } else {
                    if (!notClick) {
                        if ("0".equals(permission)) {
                            if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                UvLampSwitchOnWsdl wsdl = new UvLampSwitchOnWsdl();
                                UvLampSwitchOnBean bean = new UvLampSwitchOnBean();
                                bean.setUserId(userID);
                                bean.setDeviceId(deviceID);
                                bean.setAccessToken("AccessToken");
                                UvLampSwitchOnBean newBean = wsdl.uvLampSwitchOn(bean);
                                if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                    onStart();
                                }
                            } else {
                                ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            } else {
                if (notClick) {
                } else {
                }
            }
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same pattern for power, using PowerSwitchOn and PowerSwitchOff. initView makes the five
     * other controls unclickable while the power field is 0, but leaves dianyuan clickable.
     */
    public void dianyuanOnClick(View v) {
        if (isNetworkAvailable(AirmaintenanceActivity.this)) {

            if (IsFastDoubleClick.isDoubleClick()) {
                return;
            }

            if (deviceStates.size() > 0 && "0".equals(deviceStates.get(0).getIsGetDevice())) {
                if (!"".equals(deviceStates.get(0).getPowerSupply()) && deviceStates.get(0).getPowerSupply() != null) {
                    switch (Integer.parseInt(deviceStates.get(0).getPowerSupply().toString())) {
                        case 0:
                            if ("0".equals(permission)) {
                                if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                    PowerSwitchOnWsdl wsdl = new PowerSwitchOnWsdl();
                                    PowerSwitchOnBean bean = new PowerSwitchOnBean();
                                    bean.setUserId(userID);
                                    bean.setDeviceId(deviceID);
                                    bean.setAccessToken("AccessToken");
                                    PowerSwitchOnBean newBean = wsdl.powerSwitchOn(bean);
                                    if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                        onStart();
                                    }
                                } else {
                                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                                }
                            }
                            break;
                        case 1:
                            if ("0".equals(permission)) {
                                if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                    PowerSwitchOffWsdl wsdl = new PowerSwitchOffWsdl();
                                    PowerSwitchOffBean bean = new PowerSwitchOffBean();
                                    bean.setUserId(userID);
                                    bean.setDeviceId(deviceID);
                                    bean.setAccessToken("AccessToken");
                                    PowerSwitchOffBean newBean = wsdl.powerSwitchOff(bean);
                                    if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                        onStart();
                                    }
                                } else {
                                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                                }
                            }
                            break;
                    }
                } else {
                    if (!notClick) {
                        if ("0".equals(permission)) {
                            if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                PowerSwitchOnWsdl wsdl = new PowerSwitchOnWsdl();
                                PowerSwitchOnBean bean = new PowerSwitchOnBean();
                                bean.setUserId(userID);
                                bean.setDeviceId(deviceID);
                                bean.setAccessToken("AccessToken");
                                PowerSwitchOnBean newBean = wsdl.powerSwitchOn(bean);
                                if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                    onStart();
                                }
                            } else {
                                ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            } else {
                if (notClick) {
                } else {
                }
            }
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Sends an IntelligentSleep request whose sleepOperation depends on the current
     * IntelligentSwitch value. A value of 1 sends "3", while 2, 3 and an empty field send "1".
     * Other numbers send nothing. Every failed request shows the server's stateMsg or
     * service_down.
     */
    public void zhinengOnClick(View v) {
        if (isNetworkAvailable(AirmaintenanceActivity.this)) {
            if (IsFastDoubleClick.isDoubleClick()) {
                return;
            }

            if (deviceStates.size() > 0 && "0".equals(deviceStates.get(0).getIsGetDevice())) {
                if (!"".equals(deviceStates.get(0).getIntelligentSwitch()) && deviceStates.get(0).getIntelligentSwitch() != null) {
                    switch (Integer.parseInt(deviceStates.get(0).getIntelligentSwitch().toString())) {
                        case 1:
                            if ("0".equals(permission)) {
                                if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                    IntelligentSleepWsdl wsdl = new IntelligentSleepWsdl();
                                    IntelligentSleepBean bean = new IntelligentSleepBean();
                                    bean.setUserId(userID);
                                    bean.setDeviceId(deviceID);
                                    bean.setAccessToken("AccessToken");
                                    bean.setSleepOperation("3");
                                    IntelligentSleepBean newBean = wsdl.intelligentSleep(bean);
                                    if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                        onStart();
                                    } else if (!"".equals(newBean.getStateMsg()) && newBean.getStateMsg() != null) {
                                        ToastText(newBean.getStateMsg(), Toast.LENGTH_SHORT);
                                    } else {
                                        ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                                }
                            }
                            break;
                        case 2:
                            if ("0".equals(permission)) {
                                if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                    IntelligentSleepWsdl wsdl = new IntelligentSleepWsdl();
                                    IntelligentSleepBean bean = new IntelligentSleepBean();
                                    bean.setUserId(userID);
                                    bean.setDeviceId(deviceID);
                                    bean.setAccessToken("AccessToken");
                                    bean.setSleepOperation("1");
                                    IntelligentSleepBean newBean = wsdl.intelligentSleep(bean);
                                    if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                        onStart();
                                    } else if (!"".equals(newBean.getStateMsg()) && newBean.getStateMsg() != null) {
                                        ToastText(newBean.getStateMsg(), Toast.LENGTH_SHORT);
                                    } else {
                                        ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                                }
                            }
                            break;
                        case 3:
                            if ("0".equals(permission)) {
                                if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                    IntelligentSleepWsdl wsdl = new IntelligentSleepWsdl();
                                    IntelligentSleepBean bean = new IntelligentSleepBean();
                                    bean.setUserId(userID);
                                    bean.setDeviceId(deviceID);
                                    bean.setAccessToken("AccessToken");
                                    bean.setSleepOperation("1");
                                    IntelligentSleepBean newBean = wsdl.intelligentSleep(bean);
                                    if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                        onStart();
                                    } else if (!"".equals(newBean.getStateMsg()) && newBean.getStateMsg() != null) {
                                        ToastText(newBean.getStateMsg(), Toast.LENGTH_SHORT);
                                    } else {
                                        ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                                    }

                                } else {
                                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                                }
                            }
                            break;
                    }
                } else {
                    // An empty switch field sends "1", but only while notClick is false.
                    if (!notClick) {
                        if ("0".equals(permission)) {
                            if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                IntelligentSleepWsdl wsdl = new IntelligentSleepWsdl();
                                IntelligentSleepBean bean = new IntelligentSleepBean();
                                bean.setUserId(userID);
                                bean.setDeviceId(deviceID);
                                bean.setAccessToken("AccessToken");
                                bean.setSleepOperation("1");
                                IntelligentSleepBean newBean = wsdl.intelligentSleep(bean);
                                if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                    onStart();
                                } else if (!"".equals(newBean.getStateMsg()) && newBean.getStateMsg() != null) {
                                    ToastText(newBean.getStateMsg(), Toast.LENGTH_SHORT);
                                } else {
                                    ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                                }
                            } else {
                                ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            } else {
                if (notClick) {
                } else {
                }
            }
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }


    /**
     * Mirrors zhinengOnClick for shuimian: 2 sends sleepOperation "3", while 1, 3 and an empty
     * field send "2". Only the branch for 2 shows a toast on failure; the others stay silent.
     */
    public void shuimianOnClick(View v) {
        if (isNetworkAvailable(AirmaintenanceActivity.this)) {
            if (IsFastDoubleClick.isDoubleClick()) {
                return;
            }

            if (deviceStates.size() > 0 && "0".equals(deviceStates.get(0).getIsGetDevice())) {
                if (!"".equals(deviceStates.get(0).getIntelligentSwitch()) && deviceStates.get(0).getIntelligentSwitch() != null) {
                    switch (Integer.parseInt(deviceStates.get(0).getIntelligentSwitch().toString())) {
                        case 1:
                            if ("0".equals(permission)) {
                                if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                    IntelligentSleepWsdl wsdl = new IntelligentSleepWsdl();
                                    IntelligentSleepBean bean = new IntelligentSleepBean();
                                    bean.setUserId(userID);
                                    bean.setDeviceId(deviceID);
                                    bean.setAccessToken("AccessToken");
                                    bean.setSleepOperation("2");
                                    IntelligentSleepBean newBean = wsdl.intelligentSleep(bean);
                                    if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                        onStart();
                                    }
                                } else {
                                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                                }
                            }
                            break;
                        case 2:
                            if ("0".equals(permission)) {
                                if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                    IntelligentSleepWsdl wsdl = new IntelligentSleepWsdl();
                                    IntelligentSleepBean bean = new IntelligentSleepBean();
                                    bean.setUserId(userID);
                                    bean.setDeviceId(deviceID);
                                    bean.setAccessToken("AccessToken");
                                    bean.setSleepOperation("3");
                                    IntelligentSleepBean newBean = wsdl.intelligentSleep(bean);
                                    if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                        onStart();
                                    } else if (!"".equals(newBean.getStateMsg()) && newBean.getStateMsg() != null) {
                                        ToastText(newBean.getStateMsg(), Toast.LENGTH_SHORT);
                                    } else {
                                        ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                                }
                            }
                            break;
                        case 3:
                            if ("0".equals(permission)) {
                                if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                    IntelligentSleepWsdl wsdl = new IntelligentSleepWsdl();
                                    IntelligentSleepBean bean = new IntelligentSleepBean();
                                    bean.setUserId(userID);
                                    bean.setDeviceId(deviceID);
                                    bean.setAccessToken("AccessToken");
                                    bean.setSleepOperation("2");
                                    IntelligentSleepBean newBean = wsdl.intelligentSleep(bean);
                                    if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                        onStart();
                                    }
                                } else {
                                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                                }
                            }
                            break;
                    }
                } else {
                    if (!notClick) {
                        if ("0".equals(permission)) {
                            if (isNetworkAvailable(AirmaintenanceActivity.this)) {
                                IntelligentSleepWsdl wsdl = new IntelligentSleepWsdl();
                                IntelligentSleepBean bean = new IntelligentSleepBean();
                                bean.setUserId(userID);
                                bean.setDeviceId(deviceID);
                                bean.setAccessToken("AccessToken");
                                bean.setSleepOperation("2");
                                IntelligentSleepBean newBean = wsdl.intelligentSleep(bean);
                                if ("0".equals(newBean.getStateCode()) && "0".equals(newBean.getIsGetDevice())) {
                                    onStart();
                                }
                            } else {
                                ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            } else {
                if (notClick) {
                } else {
                }
            }
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Owners only. It opens MapLocationAirActivity for this device, passing the stored address and
     * coordinates when the device is reachable and loaded, and empty strings otherwise. Non-owners
     * get no screen and no message, and the debounce is checked only after these gates.
     */
    public void mapLocalPlace(View v) {
        if (isNetworkAvailable(AirmaintenanceActivity.this)) {
            if ("0".equals(permission)) {
                if (deviceStates.size() > 0 && "0".equals(deviceStates.get(0).getIsGetDevice())) {
                    if (IsFastDoubleClick.isDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(AirmaintenanceActivity.this, MapLocationAirActivity.class);
                    intent.putExtra("deviceID", deviceID);
                    intent.putExtra("Address", deviceStates.get(0).getMapPositioningName());
                    intent.putExtra("Latitude", deviceStates.get(0).getMapPositioningLatitude());
                    intent.putExtra("Longitude", deviceStates.get(0).getMapPositioningLongitude());
                    startActivity(intent);
                } else {
                    if (IsFastDoubleClick.isDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(AirmaintenanceActivity.this, MapLocationAirActivity.class);
                    intent.putExtra("deviceID", deviceID);
                    intent.putExtra("Address", "");
                    intent.putExtra("Latitude", "");
                    intent.putExtra("Longitude", "");
                    startActivity(intent);
                }
            }
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The refresh control reloads the whole screen through onStart, the same path the button
     * commands take after success.
     */
    @Override
    public void reMainPage(View v) {
        onStart();
    }
}
