/*
 * Lists the user's health devices and opens a report for the one tapped. When online, onStart
 * starts the session thread and a LoadingThread. That thread builds a HealthDeviceManagmentAdapter
 * from myDeviceList and the two colours read in onCreate, then posts it to loadinghandler.
 * myDeviceList queries the device-list service for the user and flattens the grouped reply into
 * DeviceBeans, keeping only devices in groups of type "1". The handler calls myDeviceList again to
 * choose between the list, restored to its saved scroll place, and the empty placeholder. Item
 * taps call it again to read the tapped device's id and name.
 */
package com.selsatia.pension.main.activity.MineXin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.DeviceBean;
import com.selsatia.pension.base.bean.DeviceListBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.entity.DeviceDetailListEntity;
import com.selsatia.pension.base.entity.DeviceListEntity;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.wsdl.DeviceListWsdl;
import com.selsatia.pension.main.adapter.HealthDeviceManagmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康设备管理
 */
public class HealthDeviceManagementActivity extends CommonActivity {

    ListView lv_devicemanage;
    private LinearLayout hasNothing;
    private TextView tv_title;
    public LoadingThread threadLoad;
    private HealthDeviceManagmentAdapter mHealthDeviceManagmentAdapter;
    private List<DeviceListEntity> deviceListEntityList = new ArrayList<>();
    private List<DeviceDetailListEntity> watchDeviceList = new ArrayList<>();
    private String userID;
    /**
     * Resolved colour values, not resource ids. They are read once in onCreate and passed to the
     * adapter.
     */
    int blue;
    int green;
    private int scrollPos;
    private int scrollTop;
    /**
     * Starts false, so taps are ignored until onStart has begun a load and set it to true; each
     * tap then clears it.
     */
    private boolean isClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicemanagement_list);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设备一览");
        lv_devicemanage = (ListView) findViewById(R.id.lv_devicemanage);
        // Empty string when no user ID has been stored.
        userID = this.getSharedPreferences("userID", Context.MODE_APPEND).getString("userID", "");
        //设置颜色
        blue = getResources().getColor(R.color.blue2);
        green=getResources().getColor(R.color.green);
        hasNothing=(LinearLayout)findViewById(R.id.ll_has_nothing);
        lv_devicemanage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isNetworkAvailable(HealthDeviceManagementActivity.this)) {
                    //防止双击
                    if (!IsFastDoubleClick.isDoubleClick()) {
                        if (isClick) {
                            isClick=false;
                            // Each tap passes the tapped device's id and display name to
                            // HealthReportActiviy.
                            Intent intent = new Intent(HealthDeviceManagementActivity.this, HealthReportActiviy.class);
                            // Each myDeviceList(userID) call sends a new list request. position assumes
                            // the rows come back in the same order as the rows the adapter shows.
                            intent.putExtra("deviceId", myDeviceList(userID).get(position).getDeviceId());
                            // deviceName holds the device's backup name, as set in myDeviceList.
                            intent.putExtra("deviceName", myDeviceList(userID).get(position).getDeviceName());
                            startActivity(intent);
                        }
                    }
                } else {
                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                }
            }
        });


        lv_devicemanage.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                // The first visible row is saved only when scrolling stops;
                // the offset is saved on every change.
                if (arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrollPos = lv_devicemanage.getFirstVisiblePosition();
                }
                View v = lv_devicemanage.getChildAt(0);
                scrollTop = (v == null) ? 0 : v.getTop();
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isNetworkAvailable(this)) {
            loading();
            // Set again only when a load is started; when offline the previous value stays.
            isClick=true;
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 加载远程数据
     */
    public void loading() {
        //启动登陆加载框
        showRequestDialog(getString(R.string.loading));
        //启动客户端心跳监听
        threadSession = new LoadingSessionThread();
        //注意：这里一定要调用，才能心跳检测
        threadSession.start();
        //启动服务器数据加载线程
        threadLoad = new LoadingThread();
        threadLoad.start();
    }

    /**
     * 加载远程数据的监听
     */
    Handler loadinghandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            try {
                if (mDialog != null && msg.obj != null) {
                    //终止登陆加载框
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //判断列表是否为空，并加载数据

            if (myDeviceList(userID) != null
                    && !"".equals(myDeviceList(userID))
                    && myDeviceList(userID).size() != 0) {
                // msg.obj is the adapter LoadingThread built from its own earlier call, so the
                // rows shown come from that call, not from the check above.
                mHealthDeviceManagmentAdapter = (HealthDeviceManagmentAdapter) msg.obj;
                lv_devicemanage.setAdapter(mHealthDeviceManagmentAdapter);
                lv_devicemanage.setVisibility(View.VISIBLE);
                hasNothing.setVisibility(View.GONE);
                lv_devicemanage.setSelectionFromTop(scrollPos,scrollTop);
                mDialog.dismiss();
            } else {
                // This branch does not close mDialog itself; the dialog is closed here only if
                // msg.obj was non-null in the check above.
                lv_devicemanage.setVisibility(View.GONE);
                hasNothing.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 远程获取数据
     */
    public class LoadingThread extends Thread {
        @Override
        public void run() {
            // Sent even on failure, with obj null, so the handler still runs.
            Message message = new Message();
            try {
                // The whole fetch and flatten runs on this background thread, inside the adapter
                // constructor's argument.
                message.obj = new HealthDeviceManagmentAdapter(HealthDeviceManagementActivity.this, myDeviceList(userID), blue, green);
                //发送消息，并运行handler
                loadinghandler.sendMessage(message);
            } catch (Exception e) {
                Log.d("ImmigrantActivity", e.toString());
                loadinghandler.sendMessage(message);
            }
            super.run();
        }
    }

    /**
     * Static and reads no instance state, so the result depends only on userID and the service
     * reply.
     */
    static List<DeviceBean> myDeviceList(String userID) {
        List<DeviceBean> deviceBeanList = new ArrayList<DeviceBean>();
        List<DeviceListEntity> myDeviceList = new ArrayList<DeviceListEntity>();
        DeviceListBean bean = new DeviceListBean();
        DeviceListWsdl wsdl = new DeviceListWsdl();
        bean.setReceiverUserId(userID);
        bean.setAccessToken("AccessToken");
        DeviceListBean newBean = wsdl.getDeviceListByUserId(bean);
        // With no answer or a state code other than "0", myDeviceList stays empty, so the loops
        // below add nothing and the result is empty.
        if (newBean == null || !"0".equals(newBean.getStateCode())) {
        } else {
            // Each group is copied with its type, both names and its device list.
            for (DeviceListEntity de : newBean.getDeviceTypeList()) {
                DeviceListEntity item = new DeviceListEntity(de.getDeviceType(), de.getDeviceTypeName(), de.getDeviceTypeEName(), de.getDeviceList());
                myDeviceList.add(item);
            }
        }
        // Flattens the grouped reply. Example: a type "1" group with 2 devices and a type "2"
        // group with 3 devices give 2 DeviceBeans, in group order and then device order.
        for (int i = 0; i < myDeviceList.size(); i++) {
            for (int j = 0; j < myDeviceList.get(i).getDeviceList().size(); j++) {
                // A bean is created for every device, but only beans in the type "1" branch are
                // added.
                DeviceBean deviceBeen = new DeviceBean();
                if ("1".equals(myDeviceList.get(i).getDeviceType())) {
                    deviceBeen.setDeviceId(myDeviceList.get(i).getDeviceList().get(j).getDeviceId());
                    deviceBeen.setDeviceName(myDeviceList.get(i).getDeviceList().get(j).getDeviceBackUpName());
                    deviceBeen.setDeviceType(myDeviceList.get(i).getDeviceType());
                    deviceBeanList.add(deviceBeen);
                }
            }
        }
        return deviceBeanList;
    }
}
