/*
 * Last screen of the pairing flow, shown after a successful configuration. It sets the title and
 * hides and disables the back control, so the only way out is the completion button. On every
 * start it runs the base class's session thread when a network is available, and otherwise shows
 * the offline toast. Completing closes this screen and also the connect and init screens, through
 * their static activity fields.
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
 * *@ClassName WifiContactSuccessActivity
 * *@Description Wifi配对成功跳转的Activity
 */
public class WifiContactSuccessActivity extends CommonActivity {

    private LinearLayout repage_back;

    private TextView tv_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_success);
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
        AbViewUtil.scaleContentView(rootLayout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设备配对");

        repage_back = (LinearLayout) findViewById(R.id.repage_back);
        repage_back.setVisibility(View.INVISIBLE);
        repage_back.setClickable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        boolean isNetAlive = isNetworkAvailable(this);
        if (isNetAlive) {
            super.threadSession = new LoadingSessionThread();
            super.threadSession.start();
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 完成
     */
    public void complete(View view) {
        // When IsFastDoubleClick reports a double click the tap is ignored, so the three finish
        // calls run at most once per accepted tap.
        if (IsFastDoubleClick.isDoubleClick()) {
            return;
        } else {
            finish();
            // These screens are closed as well so that Back cannot lead into the pairing flow
            // again; the calls rely on the static fields those screens set when they were created.
            WifiConnectActivity.activity.finish();
            WifiInitDeviceActivity.activity.finish();
        }
    }
}
