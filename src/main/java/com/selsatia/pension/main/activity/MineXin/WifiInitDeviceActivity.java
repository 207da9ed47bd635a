/*
 * Guide screen that opens the Wi-Fi connect screen. It publishes itself through the static
 * activity field so the success screen can close it, and on destroy it clears that field only
 * while the field still points to this instance. On every start it runs the base class's session
 * thread if online, and otherwise shows the offline toast. The connect button needs both a network
 * and a Wi-Fi connection, while cancel needs only a network before it closes the screen.
 */
package com.selsatia.pension.main.activity.MineXin;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
 * *@ClassName WifiInitDeviceActivity
 * *@Description wifi初始化的Activity
 */
public class WifiInitDeviceActivity extends CommonActivity {
    private TextView tv_title;
    /**
     * Set in onCreate so the success screen can finish this one; it holds the last created
     * instance until that one is destroyed.
     */
    public static WifiInitDeviceActivity activity = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_initdev);
        activity = this;
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("设备配对指南");
    }

    @Override
    protected void onDestroy() {
        // The identity check stops an older instance that is being destroyed from clearing a field
        // that a newer instance may already have replaced.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        boolean isNetAlive=isNetworkAvailable(this);
        if(isNetAlive){
            super.threadSession = new LoadingSessionThread();
            super.threadSession.start();
        }else{
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * WiFi已连接时进入WiFi连接界面
     * @param view
     */
    public void meet(View view){
        boolean isNetAlive=isNetworkAvailable(this);
        if(isNetAlive){
            if(IsFastDoubleClick.isDoubleClick()){
                return;
            }else{
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo mWifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // A network on another transport, such as mobile data, passes isNetworkAvailable
                // but stops here with the Wi-Fi prompt.
                if(mWifi.isConnected() == false){
                    ToastText("请先连接WiFi", Toast.LENGTH_SHORT);
                }else{
                    Intent intent = new Intent(this, WifiConnectActivity.class);
                    startActivity(intent);
                }
            }
        }else{
            // With no network at all, the prompt is the Wi-Fi one, not the offline string used by
            // the other handlers.
            ToastText("请先连接WiFi", Toast.LENGTH_SHORT);
        }
    }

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
