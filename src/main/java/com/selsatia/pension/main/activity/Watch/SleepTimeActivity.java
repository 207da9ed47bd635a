/*
 * Shows the daily sleep summary for one device. onStart starts a session thread and then loading,
 * which shows a request dialog and runs LoadingThread. That thread asks the sleep-time service for
 * data on the device ID from the starting intent and the stored user ID, then posts the reply bean
 * to loadingmhandler. The handler dismisses the dialog and either shows the no-record panel or
 * fills in deep sleep, light sleep, a quality label, the total and a tip.
 */
package com.selsatia.pension.main.activity.Watch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.GetSleepTimeBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.wsdl.GetSleepTimeWsdl;

import java.text.DecimalFormat;

public class SleepTimeActivity extends CommonActivity {
    private TextView littel;
    private String lowsleep;
    private TextView deep;
    private String deepsleep;
    private String midsleep;
    private String userID;
    private String deviceID;
    private LinearLayout ll_has_nothing;//无睡眠记录时显示

    private TextView tv_sleepquality,tv_total_sleep,tv_content_tieshi;
    Intent intent;
    public LoadingThread threadLoad;
    private TextView tv_title;
    private TextView total_h;
    private TextView total_m;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_time);
        AbViewUtil.scaleContentView(((LinearLayout) findViewById(R.id.rootLayout)));
        intent = getIntent();
        // Taken from the "deviceID" extra of the starting intent; it is null if the extra is
        // absent.
        deviceID = intent.getStringExtra("deviceID");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("每日睡眠");
        littel = (TextView) findViewById(R.id.tv_lowsleep);
        tv_sleepquality = (TextView) findViewById(R.id.tv_sleepquality);
        deep = (TextView) findViewById(R.id.tv_darksleep);
        tv_total_sleep = (TextView) findViewById(R.id.tv_total_sleep);
        tv_content_tieshi = (TextView) findViewById(R.id.tv_content_tieshi);
        ll_has_nothing = (LinearLayout) findViewById(R.id.ll_has_nothing);
        SharedPreferences shared = getSharedPreferences("userID",Context.MODE_APPEND);
        // Falls back to an empty string when no user ID has been stored.
        userID = shared.getString("userID","");

    }

    @Override
    protected void onStart() {
        // Because this runs in onStart, the data is reloaded every time the screen returns to the
        // foreground.
        if(isNetworkAvailable(SleepTimeActivity.this)){
            threadSession = new LoadingSessionThread();
            threadSession.start();
            loading();
        }else{
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }

        super.onStart();
    }

    // 获取睡眠信息列表
    Handler loadingmhandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null reply means the service failed or LoadingThread caught an exception and
            // posted an empty Message.
            GetSleepTimeBean newBean = (GetSleepTimeBean) msg.obj;
            if (newBean == null) {
                ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                return;
            }
            if ("0".equals(newBean.getStateCode())) {

                // && binds tighter than ||, so the both-zero test runs only when both strings are
                // present. A missing or empty value, or both values parsing to zero, shows the
                // no-record panel.
                if(newBean.getDeepSleepTime() == null ||"".equals(newBean.getDeepSleepTime()) || newBean.getMildSleepTime() == null || "".equals(newBean.getMildSleepTime())
                        || 0.0f==Float.parseFloat(newBean.getDeepSleepTime()) && 0.0f==Float.parseFloat(newBean.getMildSleepTime())){
                    //没有睡眠记录
                    ll_has_nothing.setVisibility(View.VISIBLE);
                }else{
                    //有睡眠记录
                    ll_has_nothing.setVisibility(View.GONE);
                    deep.setText(newBean.getDeepSleepTime());
                    littel.setText(newBean.getMildSleepTime());
                    // Quality codes "1" to "3" each map to a label. Any other code leaves the
                    // label's previous text in place.
                    if("1".equals(newBean.getSleepQuality())){
                        tv_sleepquality.setText("非常好");
                    }else if("2".equals(newBean.getSleepQuality())){
                        tv_sleepquality.setText("一般");
                    }else if("3".equals(newBean.getSleepQuality())){
                        tv_sleepquality.setText("轻度失眠");
                    }
                    try{
                        // The total is rounded to at most one decimal and then reparsed. For
                        // example, 1.25 + 3.5 = 4.75 formats to "4.8" under DecimalFormat's
                        // default half-even rounding, and 2 + 4 gives "6", which displays as
                        // "6.0".
                        DecimalFormat df = new DecimalFormat("#.#");
                        double totalSleep = Double.valueOf(newBean.getDeepSleepTime())+ Double.valueOf(newBean.getMildSleepTime());

                        String sleeptime = df.format(totalSleep);
                        tv_total_sleep.setText(""+Double.valueOf(sleeptime));
                        tv_content_tieshi.setText(newBean.getSleepTip());
                    }catch(NumberFormatException e){
                        e.printStackTrace();
                    }
                }
            } else {
                if (!"".equals(newBean.getStateMsg()) && newBean.getStateMsg() != null) {
                    ToastText(newBean.getStateMsg(), Toast.LENGTH_SHORT);
                } else{
                    ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                }
            }

        };

    };

    // 获取睡眠信息列表
    public void loading() {
        showRequestDialog(getString(R.string.loading));
        threadLoad = new LoadingThread();
        threadLoad.start();
    }

    public class LoadingThread extends Thread {

        @Override
        public void run() {
            // Created before the try so the catch block can still post it with a null obj, which
            // the handler reports as service down.
            Message message = new Message();
            try {
                GetSleepTimeBean getSleepTimeBean = new GetSleepTimeBean();
                GetSleepTimeWsdl getSleepTimeWsdl = new GetSleepTimeWsdl();
                getSleepTimeBean.setDeviceId(deviceID);
                getSleepTimeBean.setUserId(userID);
                getSleepTimeBean.setAccessToken("AccessToken");
                message.obj = getSleepTimeWsdl.getSleepTime(getSleepTimeBean);
                loadingmhandler.sendMessage(message);
            } catch (Exception e) {
                Log.d("SleepTimeActivity",e.toString());
                loadingmhandler.sendMessage(message);
            }
        }
    }


}
