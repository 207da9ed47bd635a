/*
 * Device search screen. It sets the title and image and, on every start, runs the base class's
 * session thread if a network is available, or shows the offline toast otherwise. Its button leads
 * on to the Wi-Fi init guide.
 */
package com.selsatia.pension.main.activity.MineXin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.IsFastDoubleClick;

/**
 * *@ClassName WifiSearchDeviceActivity
 * *@Description wifi搜索设备的Activity
 */
public class WifiSearchDeviceActivity extends CommonActivity {
    private TextView tv_title;
    private ImageView iv_image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_seadev);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("设备搜索");
        iv_image = findViewById(R.id.iv_image);
        iv_image.setImageResource(R.drawable.wifi_add);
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

    @Override
    public void reMainPage(View view) {
        /**
         * 跳转到wifi初始化界面
         */
        boolean isNetAlive=isNetworkAvailable(this);
        // The guide opens only when a network is available and the tap is not a double click;
        // without a network, the offline toast is shown and the screen stays.
        if(isNetAlive){
            if(IsFastDoubleClick.isDoubleClick()){
                return;
            }else{
                Intent intent = new Intent(this, WifiInitDeviceActivity.class);
                // This screen is not finished, so Back from the guide returns here, and the
                // success screen's cleanup closes only the init and connect screens, not this one.
                startActivity(intent);

            }
        }else{
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }

    }
}
