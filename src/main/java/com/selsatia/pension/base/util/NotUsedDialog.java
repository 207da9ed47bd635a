/*
 * A fixed-size notice telling the user they can no longer use this device. Acknowledging it closes
 * the dialog, finishes the running AirmaintenanceActivity through its static instance and calls
 * loading() on the MainActivity held in MainActivity.myactivity.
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
import com.selsatia.pension.main.activity.Air.AirmaintenanceActivity;
import com.selsatia.pension.main.activity.MainActivity;

/**
 * 不可以使用该设备
 */
public class NotUsedDialog extends Dialog {
    private TextView tv_gotit;

    private Context context;
    private WindowManager.LayoutParams p;
    private TextView tv_content;
    public NotUsedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature requests are made before setContentView, the only time a window accepts them.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.dialog_i_got_it);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout_igotit));
        p = getWindow().getAttributes();
        // Width is 90% and height 35% of the screen, truncated; a 1280 by 720 screen gives 648
        // wide by 448 high.
        p.height = (int) (GetNetworkResource.getScreenHeight(context) * 0.35);
        p.width = (int) (GetNetworkResource.getScreenWidth(context) * 0.9);
        getWindow().setAttributes(p);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText("您已无法继续使用该设备");
        tv_gotit = (TextView) findViewById(R.id.tv_gotit);
        tv_gotit.setText("我知道了");
        tv_gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Both AirmaintenanceActivity.instance and MainActivity.myactivity must be
                // non-null when the button is pressed, or these calls throw.
                AirmaintenanceActivity.instance.finish();
                MainActivity.myactivity.loading();

            }
        });

    }

}
