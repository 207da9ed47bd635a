/*
 * Lists the user's watches and opens the emergency-contact screen for a tapped watch. Each onStart
 * with the network up runs loading(): it shows a dialog, starts the session thread, and starts
 * LoadingThread, which fetches the list off the UI thread. LoadingThread then hands the result to
 * loadinghandler, which dismisses the dialog and shows either a new adapter or the empty
 * placeholder. The isClick flag lets one tap through per visit: onStart sets it, and the first
 * accepted tap clears it.
 */
package com.selsatia.pension.main.activity.MineXin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.DeviceBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.main.adapter.DeviceManagmentAdapter;

import java.util.List;

/**
 * 设备管理：我的手表，点击进入该手表的紧急联系人（AddContactActivity，extra "deviceId"）
 */
public class DeviceManagementActivity extends CommonActivity {

    ListView lv_devicemanage;
    private LinearLayout hasNothing;
    private TextView tv_title;
    public LoadingThread threadLoad;
    private String userID;
    /**
     * Colour values resolved once and passed to each new adapter.
     */
    int blue;
    int green;
    /**
     * Starts false, so rows cannot be tapped until onStart has started a load and set it to true.
     */
    private boolean isClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicemanagement_list);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设备管理");
        lv_devicemanage = (ListView) findViewById(R.id.lv_devicemanage);
        userID = this.getSharedPreferences("userID", Context.MODE_APPEND).getString("userID", "");
        //设置颜色
        blue = getResources().getColor(R.color.blue2);
        green = getResources().getColor(R.color.green);
        hasNothing = (LinearLayout) findViewById(R.id.ll_has_nothing);
        lv_devicemanage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks run in order: network, then double-click, then the isClick flag.
                if (isNetworkAvailable(DeviceManagementActivity.this)) {
                    //防止双击
                    if (!IsFastDoubleClick.isDoubleClick()) {
                        if (isClick) {
                            // Cleared before leaving, so more taps during the transition are
                            // ignored until onStart sets it again on return.
                            isClick = false;
                            // Rows come from DeviceManagmentAdapter built over DeviceBean items,
                            // hence the cast.
                            DeviceBean device = (DeviceBean) parent.getAdapter().getItem(position);
                            Intent intent = new Intent(DeviceManagementActivity.this, AddContactActivity.class);
                            intent.putExtra("deviceId", device.getDeviceId());
                            startActivity(intent);
                        }
                    }
                } else {
                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isNetworkAvailable(this)) {
            loading();
            // Set only when a load starts; offline, the flag keeps its previous value, which is
            // false on first launch.
            isClick = true;
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 加载远程数据
     */
    public void loading() {
        //启动加载框
        showRequestDialog(getString(R.string.loading));
        //启动客户端心跳监听
        threadSession = new LoadingSessionThread();
        threadSession.start();
        //启动服务器数据加载线程
        threadLoad = new LoadingThread();
        threadLoad.start();
    }

    /**
     * 加载远程数据的监听：msg.obj 为手表列表，请求失败时为 null
     */
    Handler loadinghandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            List<DeviceBean> watches = (List<DeviceBean>) msg.obj;
            // A failed request (null) and an empty list both show the placeholder.
            if (watches != null && watches.size() != 0) {
                // A new adapter on every load rather than updating an existing one.
                lv_devicemanage.setAdapter(new DeviceManagmentAdapter(DeviceManagementActivity.this, watches, blue, green));
                lv_devicemanage.setVisibility(View.VISIBLE);
                hasNothing.setVisibility(View.GONE);
            } else {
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
            // If the fetch throws, obj stays null and the message is still sent, so the dialog is
            // always dismissed and the placeholder appears.
            Message message = new Message();
            try {
                message.obj = HealthDeviceManagementActivity.myDeviceList(userID);
            } catch (Exception e) {
                Log.d("DeviceManagementActivity", e.toString());
            }
            loadinghandler.sendMessage(message);
        }
    }
}
