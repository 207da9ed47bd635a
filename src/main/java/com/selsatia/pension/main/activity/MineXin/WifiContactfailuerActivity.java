/*
 * Screen shown when pairing fails. It sets the title and, on every start, runs the base class's
 * session thread when a network is available, or shows the offline toast otherwise. The retry and
 * cancel handlers behave the same way: each closes the screen only while a network is available
 * and the tap is not a double click. Without a network the screen stays open and the toast is
 * shown.
 */
package com.selsatia.pension.main.activity.MineXin;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.IsFastDoubleClick;

/**
 * *@ClassName WifiContactfailuerActivity
 * *@Description Wifi配对失败跳转的Activity
 */
public class WifiContactfailuerActivity extends CommonActivity {
    private TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_failure);
        LinearLayout rootLayout= (LinearLayout) findViewById(R.id.rootLayout);
        AbViewUtil.scaleContentView(rootLayout);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("设备配对");
    }

    @Override
    protected void onStart() {
        super.onStart();
        boolean isNetAlive=isNetworkAvailable(this);
        // A new session thread object is created on each start, replacing the one the base class
        // held before.
        if(isNetAlive){
            super.threadSession = new LoadingSessionThread();
            super.threadSession.start();
        }else{
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 重试
     * @param view
     */
    public void complete(View view){
        boolean isNetAlive=isNetworkAvailable(this);
        if(isNetAlive){
            if(IsFastDoubleClick.isDoubleClick()){
                return;
            }else{
                // Finishing returns to the screen below this one on the back stack, because the
                // countdown screen that opened it has already finished itself.
                finish();
            }
        }else{
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 取消
     * @param view
     */
    public void cancel(View view){
        boolean isNetAlive=isNetworkAvailable(this);
        if(isNetAlive){
            if(IsFastDoubleClick.isDoubleClick()){
                return;
            }else{
                finish();
            }
        }else{
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }
}
