/*
 * A fixed-size notice asking the user to confirm the device's network connection; its only button
 * closes it. IGotItDialog opens it after acknowledgment when AirmaintenanceActivity.notClick is
 * set.
 */
package com.selsatia.pension.base.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;

/**
 * 没有连接设备
 */
public class NotConnectDeviceDialog extends Dialog {
    private TextView tv_gotit;

    private Context context;
    private WindowManager.LayoutParams p;
    private TextView tv_content;
    public NotConnectDeviceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both requests come before setContentView, since a window accepts features only until
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.dialog_i_got_it);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout_igotit));
        p = getWindow().getAttributes();
        // The dialog is 35% of the screen height by 90% of the screen width, truncated; a 1920 by
        // 1080 screen gives 672 by 972.
        p.height = (int) (GetNetworkResource.getScreenHeight(context) * 0.35);
        p.width = (int) (GetNetworkResource.getScreenWidth(context) * 0.9);
        getWindow().setAttributes(p);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText("请确定养护仪网络是否连接");
        tv_gotit = (TextView) findViewById(R.id.tv_gotit);
        tv_gotit.setText("我知道了");
        tv_gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing is the only effect; IGotItDialog checks isShowing before it creates
                // another.
                dismiss();

            }
        });

    }

}
