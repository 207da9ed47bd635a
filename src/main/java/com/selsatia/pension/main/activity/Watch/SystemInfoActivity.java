/*
 * Shows a watch device's message center as two lists, SOS alarms and family calls, fetched from a
 * web service for the userID stored at login and the deviceID from the intent. loading() shows a
 * request dialog and starts a worker thread that replaces the shared watchBean and sosSize. Its
 * handler then renders the SOS list on the UI thread and starts a second worker that builds the
 * family-call list from whatever watchBean holds at that point. Each list shows at most three rows
 * until its checkbox is checked. An empty-state panel appears when both counts are zero, and
 * changeRedpoint() refetches and redraws only the SOS list, without the dialog.
 */
package com.selsatia.pension.main.activity.Watch;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.WatchMsgBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.entity.FamilyCallListEntity;
import com.selsatia.pension.base.entity.SosMsgListEntity;
import com.selsatia.pension.base.util.DelAllMsgDialog;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.wsdl.WatchMsgWsdl;
import com.selsatia.pension.main.adapter.QQHHItemAdapter;
import com.selsatia.pension.main.adapter.SOSItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备SOS信息列表
 */
public class SystemInfoActivity extends CommonActivity {
    /**
     * Static handle on the running instance. It is set in onCreate and onStart, and reset to null
     * by back navigation, previoutPage and onStop.
     */
    public static SystemInfoActivity activity = null;
    private String EquipmentAlarmId;
    public LoadingThread threadLoad;
    public LoadingThread1 threadLoad1;
    public LoadingThreadRed threadLoadRed;
    /**
     * Holds the last parsed service reply. Each sosMsgList call replaces it, and familyCallMsgList
     * and the SOS row click listener read it, so it is shared between worker threads and the UI
     * thread.
     */
    private WatchMsgBean watchBean = new WatchMsgBean();
    private ListView listView_SOS, listView_QQHH;
    SOSItemAdapter adapter;

    private String userID;
    private TextView tv_title;
    private String deviceID;
    private LinearLayout ll_fail, ll_sosTitle, ll_qqhhTitle, ll_delAll;
    private CheckBox checkbox_sos, checkbox_qqhh;

    /**
     * Row counts from the latest reply, written by the list builders on worker threads. The
     * handlers read them to choose between the short, expanded and empty layouts.
     */
    private int sosSize, qqhhSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_info);
        activity = this;
        LinearLayout layout = (LinearLayout) findViewById(R.id.rootLayout);
        AbViewUtil.scaleContentView(layout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("\u4fe1\u606f\u4e2d\u5fc3");
        ll_fail = (LinearLayout) findViewById(R.id.ll_fail);

        ll_sosTitle = (LinearLayout) findViewById(R.id.ll_sosTitle);
        ll_qqhhTitle = (LinearLayout) findViewById(R.id.ll_qqhhTitle);
        ll_delAll = (LinearLayout) findViewById(R.id.ll_delAll);

        checkbox_sos = (CheckBox) findViewById(R.id.checkbox_sos);

        // Toggling either checkbox refetches through loading(). The handlers then read isChecked()
        // to decide between showing three rows and showing all rows.
        checkbox_sos
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean open) {
                        if (open) {
                            loading();
                        }
                        else
                            loading();
                    }
                });

        checkbox_qqhh = (CheckBox) findViewById(R.id.checkbox_qqhh);

        checkbox_qqhh
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean open) {
                        if (open) {
                            loading();
                        }
                        else
                            loading();
                    }
                });
        /**
         * 获取userID(登录时存储的userID本地全局变量)
         */

        SharedPreferences setting = getSharedPreferences("userID",
                Activity.MODE_APPEND);
        // Empty string when nothing was stored at login.
        userID = setting.getString("userID", "");
        deviceID = getIntent().getStringExtra("deviceID");
        listView_SOS = (ListView) findViewById(R.id.listView_SOS);
        // position indexes watchBean's SOS list directly. This works because the rows shown are
        // the leading entries of the list they were copied from, in the same order.
        listView_SOS.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (isNetworkAvailable(SystemInfoActivity.this)) {
                    if (!IsFastDoubleClick.isDoubleClick()) {
                        Intent intent = new Intent(SystemInfoActivity.this,
                                SOSLocationActivity.class);
                        Bundle bundle = new Bundle();

                        bundle.putString("Latitude", watchBean.getSosMsgList()
                                .get(position).getMapPositioningLatitude());
                        bundle.putString("Longitude", watchBean.getSosMsgList()
                                .get(position).getMapPositioningLongitude());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                }
            }
        });
        listView_QQHH = (ListView) findViewById(R.id.listView_QQHH);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetches every time the screen is started. With no network, only a toast is shown and
        // the lists keep their previous contents.
        if (isNetworkAvailable(SystemInfoActivity.this)) {
            // 开启网络请求
            activity = SystemInfoActivity.this;
            loading();
            threadSession = new LoadingSessionThread();
            threadSession.start();
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 监听sos红点
     */

    public void changeRedpoint() {
        // Unlike loading(), this shows no request dialog and never starts the family-call pass, so
        // only the SOS list and the empty-state panel change.
        threadLoadRed = new LoadingThreadRed();
        threadLoadRed.start();
    }

    /**
     *
     * @category 查询手表的Msg
     */
    List<SosMsgListEntity> sosMsgList() {
        List<SosMsgListEntity> data = new ArrayList();

        WatchMsgWsdl watchMsgWsdl = new WatchMsgWsdl();
        // The previous bean is kept so a failed call can restore it. The request bean is built
        // fresh, so it carries only the user, device and token fields.
        WatchMsgBean last = watchBean;
        watchBean = new WatchMsgBean();
        watchBean.setUserId(userID);
        watchBean.setDeviceId(deviceID);
        watchBean.setAccessToken("AccessToken");
        WatchMsgBean reply = watchMsgWsdl.getWatchMsgByUserId(watchBean);
        if (reply == null) {
            // No reply: watchBean and the counts keep the last fetch, and the handler reports it.
            watchBean = last;
            return null;
        }
        watchBean = reply;

        // A state code other than "0" dismisses mDialog and returns an empty list without touching
        // sosSize, so the handlers keep the count from the previous fetch.
        if (!"0".equals(watchBean.getStateCode())) {
            mDialog.dismiss();
        } else {
            if (watchBean.getSosMsgList() != null
                    && !"".equals(watchBean.getSosMsgList())) {

                // The count is taken from the reply before copying. For example, 5 alarms give
                // sosSize 5 and a 5-row list.
                sosSize = watchBean.getSosMsgList().size();

                // Each row is rebuilt as a new entity with the same eight fields, so the adapter
                // holds objects separate from watchBean's.
                for (SosMsgListEntity entity : watchBean.getSosMsgList()) {
                    SosMsgListEntity item = new SosMsgListEntity(
                            entity.getEquipmentAlarmId(), entity.getEquipmentAlarmType(),
                            entity.getEquipmentAlarmText(), entity.getMapPositioningLongitude(),
                            entity.getMapPositioningLatitude(), entity.getCreatetime(),
                            entity.getOwnerName(), entity.getOwnerGender());
                    data.add(item);
                }

            } else {
                sosSize = 0;
            }
        }
        return data;
    }

    /**
     *
     * @category 查询手表的MsgQQ
     */
    List<FamilyCallListEntity> familyCallMsgList() {
        List<FamilyCallListEntity> data = new ArrayList();
        if (watchBean.getFamilyCallMsgList() != null
                && !"".equals(watchBean.getFamilyCallMsgList())) {

            qqhhSize = watchBean.getFamilyCallMsgList().size();
            for (FamilyCallListEntity entity : watchBean.getFamilyCallMsgList()) {
                FamilyCallListEntity item = new FamilyCallListEntity(
                        entity.getEquipmentAlarmId(), entity.getEquipmentAlarmType(),
                        entity.getEquipmentAlarmText(), entity.getCreatetime(),
                        entity.getOwnerName(), entity.getOwnerGender());
                data.add(item);
            }

        } else {
            qqhhSize = 0;
        }
        return data;
    }

    /**
     * Entry point for a full refresh. The chain runs LoadingThread, then loadinghandler, then
     * loading1 and LoadingThread1, and ends in loadinghandler1.
     */
    public void loading() {
        showRequestDialog(getString(R.string.loading));
        threadLoad = new LoadingThread();
        threadLoad.start();
    }

    /**
     * Called only from loadinghandler, after the SOS fetch has had its chance to replace
     * watchBean.
     */
    private void loading1() {
        threadLoad1 = new LoadingThread1();
        threadLoad1.start();
    }

    public class LoadingThread extends Thread {

        @Override
        public void run() {
            // If the fetch throws, the message is still sent with obj left null, so loadinghandler
            // treats it the same as a missing reply.
            Message msg = new Message();
            try {
                msg.obj = sosMsgList();
                loadinghandler.sendMessage(msg);
            } catch (Exception e) {
                loadinghandler.sendMessage(msg);
            }

        }
    }

    public class LoadingThread1 extends Thread {

        @Override
        public void run() {
            // Same send-even-on-exception pattern, delivering the family-call rows to
            // loadinghandler1.
            Message msg1 = new Message();
            try {
                msg1.obj = familyCallMsgList();
                loadinghandler1.sendMessage(msg1);
            } catch (Exception e) {
                loadinghandler1.sendMessage(msg1);
            }
            super.run();
        }
    }

    public class LoadingThreadRed extends Thread {
        @Override
        public void run() {
            Message msgRed = new Message();
            try {
                // Same fetch as LoadingThread, but delivered to loadinghandlerRed.
                msgRed.obj = sosMsgList();
                loadinghandlerRed.sendMessage(msgRed);
            } catch (Exception e) {
                loadinghandlerRed.sendMessage(msgRed);
            }
        }
    }

    Handler loadinghandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // loading1 runs before the null check. So even when the SOS fetch failed, the
            // family-call list is redrawn from the restored previous watchBean.
            loading1();
            List<SosMsgListEntity> data = (List<SosMsgListEntity>) msg.obj;
            if (data == null) {
                ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                return;
            }
            // With up to 3 rows, everything is shown and the checkbox is hidden. Above 3, the
            // checkbox appears, and while it is unchecked only rows 0 to 2 are shown. With sosSize
            // 5, unchecked shows 3 rows and checked shows all 5.
            List<SosMsgListEntity> shownRows = new ArrayList();
            if (sosSize <= 3) {
                if (sosSize != 0) {
                    ll_sosTitle.setVisibility(View.VISIBLE);
                    checkbox_sos.setVisibility(View.GONE);
                    shownRows = data;
                } else if (sosSize == 0) {
                    ll_sosTitle.setVisibility(View.GONE);
                }

            } else {
                checkbox_sos.setVisibility(View.VISIBLE);
                ll_sosTitle.setVisibility(View.VISIBLE);
                if (!checkbox_sos.isChecked()) {
                    for (int i = 0; i < 3; i++) {
                        try {
                            // The catch covers data holding fewer than three rows; any missing
                            // rows are simply skipped.
                            shownRows.add(data.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    for (SosMsgListEntity entity : watchBean.getSosMsgList()) {
                        shownRows = data;
                    }
                }

            }
            adapter = new SOSItemAdapter(SystemInfoActivity.this, shownRows);
            listView_SOS.setAdapter(adapter);
            // Resizes the list to the summed height of its rows so every row is laid out at full
            // length.
            setListViewHeightBasedOnChildren(listView_SOS);

        }
    };

    Handler loadinghandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg1) {

            List<FamilyCallListEntity> data = (List<FamilyCallListEntity>) msg1.obj;
            // Same three-row rule as the SOS list, driven by qqhhSize and checkbox_qqhh.
            List<FamilyCallListEntity> shownRows = new ArrayList();
            if (qqhhSize <= 3) {
                if (qqhhSize != 0) {
                    checkbox_qqhh.setVisibility(View.GONE);
                    shownRows = data;
                    ll_qqhhTitle.setVisibility(View.VISIBLE);
                } else if (qqhhSize == 0) {
                    ll_qqhhTitle.setVisibility(View.GONE);
                }

            } else {
                checkbox_qqhh.setVisibility(View.VISIBLE);
                ll_qqhhTitle.setVisibility(View.VISIBLE);
                if (!checkbox_qqhh.isChecked()) {
                    for (int i = 0; i < 3; i++) {
                        shownRows.add(data.get(i));
                    }
                } else {
                    for (FamilyCallListEntity entity : watchBean
                            .getFamilyCallMsgList()) {
                        shownRows = data;
                    }
                }

            }
            QQHHItemAdapter adapter = new QQHHItemAdapter(SystemInfoActivity.this,
                    shownRows, userID, deviceID);

            listView_QQHH.setAdapter(adapter);
            setListViewHeightBasedOnChildren(listView_QQHH);

            // The empty panel depends on both counts, while the delete-all bar is shown as soon as
            // either list has rows.
            if ((sosSize == 0) && (qqhhSize == 0)) {
                ll_fail.setVisibility(View.VISIBLE);
                ll_delAll.setVisibility(View.INVISIBLE);
                ll_sosTitle.setVisibility(View.GONE);
                ll_qqhhTitle.setVisibility(View.GONE);

            }
            if ((sosSize != 0) || (qqhhSize != 0)) {
                ll_delAll.setVisibility(View.VISIBLE);

            }
            try {
                // The request dialog opened by loading() is closed here, at the end of the chain,
                // and only when the family-call list actually arrived.
                if (mDialog != null && msg1.obj != null) {
                    mDialog.dismiss();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    };

    Handler loadinghandlerRed = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            List<SosMsgListEntity> data = (List<SosMsgListEntity>) msg.obj;
            if (data == null) {
                // No reply: the list shown stays as it was.
                return;
            }

            List<SosMsgListEntity> shownRows = new ArrayList();
            // Same three-row rule as loadinghandler, applied to the refetched SOS rows.
            if (sosSize <= 3) {
                if (sosSize != 0) {
                    ll_sosTitle.setVisibility(View.VISIBLE);
                    checkbox_sos.setVisibility(View.GONE);
                    shownRows = data;
                } else if (sosSize == 0) {
                    ll_sosTitle.setVisibility(View.GONE);
                }

            } else {
                checkbox_sos.setVisibility(View.VISIBLE);
                ll_sosTitle.setVisibility(View.VISIBLE);
                if (!checkbox_sos.isChecked()) {

                    for (int i = 0; i < 3; i++) {
                        try {
                            shownRows.add(data.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    for (SosMsgListEntity entity : watchBean.getSosMsgList()) {
                        shownRows = data;
                    }
                }

            }
            // Here the empty panel and delete-all bar follow sosSize alone, ignoring the
            // family-call count.
            if (sosSize == 0) {
                ll_fail.setVisibility(View.VISIBLE);
                ll_delAll.setVisibility(View.INVISIBLE);
                ll_sosTitle.setVisibility(View.GONE);
            } else {
                ll_fail.setVisibility(View.INVISIBLE);
                ll_delAll.setVisibility(View.VISIBLE);
                ll_sosTitle.setVisibility(View.VISIBLE);
            }

            if (sosSize != 0) {
                ll_delAll.setVisibility(View.VISIBLE);
            }

            adapter = new SOSItemAdapter(SystemInfoActivity.this, shownRows);
            adapter.notifyDataSetChanged();
            listView_SOS.setAdapter(adapter);
            setListViewHeightBasedOnChildren(listView_SOS);

        }
    };

    /**
     * Measures each adapter row with unspecified constraints, then sums the row heights plus the
     * dividers between rows. For example, 4 rows of 60 px with 2 px dividers give 240 + 2 * 3 =
     * 246. A null list or a missing adapter leaves the layout unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {  
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter  
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {  
            return;  
        }  
  
        int totalHeight = 0;  
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目  
            View listItem = listAdapter.getView(i, null, listView);  
            listItem.measure(0, 0); // 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度    
        }  
  
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));  
        // listView.getDividerHeight()获取子项间分隔符占用的高度    
        // params.height最后得到整个ListView完整显示需要的高度  
        listView.setLayoutParams(params);  
    }  


    /**
     * Click handler that opens the bottom-style delete-all dialog for this user and device,
     * ignoring rapid repeat taps. The dialog cannot be dismissed by tapping outside it.
     */
    public void removeMsg(View v) {

        if (isNetworkAvailable(SystemInfoActivity.this)) {
            if (!IsFastDoubleClick.isDoubleClick()) {
                DelAllMsgDialog dialog = null;
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new DelAllMsgDialog(this,
                            R.style.DialogStyleBottom, userID, deviceID);
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                }

            }
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Opens the device info screen for the same deviceID and finishes this one, so going back from
     * there does not return here.
     */
    public void equInfoClick(View v) {
        if (isNetworkAvailable(SystemInfoActivity.this)) {
            if (!IsFastDoubleClick.isDoubleClick()) {
                Intent intent = new Intent(SystemInfoActivity.this,
                        EquipmentInfoActivity.class);
                intent.putExtra("deviceID", deviceID);
                startActivity(intent);
                finish();
            }

        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void previoutPage(View v) {
        // The static handle is cleared before finishing so it never points at a closing screen.
        activity = null;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back clears the static handle and finishes; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity = null;
            finish();
        }
        return false;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Cleared on stop even when the activity is not finishing. onStart sets it again when the
        // screen returns.
        activity = null;
    }

}
