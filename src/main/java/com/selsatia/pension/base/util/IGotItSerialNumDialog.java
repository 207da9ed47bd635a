/*
 * A fixed-size notice telling the user the serial number is incorrect, closed by its single
 * acknowledge button.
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
 * 序列号不正确
 */
public class IGotItSerialNumDialog extends Dialog {

    private TextView tv_gotit;
    private Context context;
    private WindowManager.LayoutParams p;
    private TextView tv_content;
    private NotConnectDeviceDialog notConnectDeviceDialog;
    public IGotItSerialNumDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Features are requested ahead of setContentView because a window accepts them only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.dialog_i_got_it);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout_igotit));
        p = getWindow().getAttributes();
        // The dialog takes 35% of the screen height and 90% of its width; on a 2400 by 1080 screen
        // that is 840 by 972 pixels.
        p.height = (int) (GetNetworkResource.getScreenHeight(context) * 0.35);
        p.width = (int) (GetNetworkResource.getScreenWidth(context) * 0.9);
        getWindow().setAttributes(p);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // Only this message differs from the other notices that reuse the same layout.
        tv_content.setText("序列号不正确");
        tv_gotit = (TextView) findViewById(R.id.tv_gotit);
        tv_gotit.setText("我知道了");
        tv_gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acknowledging just dismisses; nothing else is triggered.
                dismiss();

            }
        });

    }
}
