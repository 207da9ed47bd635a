/*
 * A fixed-size notice dialog telling the user they cannot operate this device, with a single
 * acknowledge button. Pressing the button closes the dialog. When AirmaintenanceActivity.notClick
 * is set, it then opens a NotConnectDeviceDialog, unless the one it opened earlier is still
 * showing.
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

/**
 * 我知道了
 */
public class IGotItDialog extends Dialog {

    private TextView tv_gotit;
    private Context context;
    private WindowManager.LayoutParams p;
    private TextView tv_content;
    private NotConnectDeviceDialog notConnectDeviceDialog;
    public IGotItDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features can only be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.dialog_i_got_it);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout_igotit));
        p = getWindow().getAttributes();
        // The window is sized from the screen at 35% of its height and 90% of its width, truncated
        // to whole pixels; a 1920 by 1080 screen gives 672 by 972.
        p.height = (int) (GetNetworkResource.getScreenHeight(context) * 0.35);
        p.width = (int) (GetNetworkResource.getScreenWidth(context) * 0.9);
        getWindow().setAttributes(p);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText("该设备您无法操作");
        tv_gotit = (TextView) findViewById(R.id.tv_gotit);
        tv_gotit.setText("我知道了");
        tv_gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (AirmaintenanceActivity.notClick){
                    // The null and isShowing check keeps a repeated press from stacking a second
                    // notice over a visible one.
                    if (notConnectDeviceDialog == null || !notConnectDeviceDialog.isShowing()) {
                        notConnectDeviceDialog = new NotConnectDeviceDialog(context, R.style.DialogStyleBottom);
                        notConnectDeviceDialog.show();
                        notConnectDeviceDialog.setCanceledOnTouchOutside(true);
                    }
                }

            }
        });

    }
}
