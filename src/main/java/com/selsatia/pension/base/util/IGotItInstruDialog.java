/*
 * Shows the same cannot-operate-this-device notice as a fixed-size dialog whose only button closes
 * it, without opening any follow-up dialog.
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

public class IGotItInstruDialog extends Dialog {

    private TextView tv_gotit;
    private Context context;
    private WindowManager.LayoutParams p;
    private TextView tv_content;
    private NotConnectDeviceDialog notConnectDeviceDialog;
    public IGotItInstruDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window accepts feature requests only before content is set, hence this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.dialog_i_got_it);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout_igotit));
        p = getWindow().getAttributes();
        // Height is 35% of the screen height and width 90% of the screen width, cast down to int;
        // a 1280 by 720 screen gives 448 by 648.
        p.height = (int) (GetNetworkResource.getScreenHeight(context) * 0.35);
        p.width = (int) (GetNetworkResource.getScreenWidth(context) * 0.9);
        getWindow().setAttributes(p);
        // The layout is shared with the other notice dialogs, and only the message text set here
        // differs.
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText("该设备您无法操作");
        tv_gotit = (TextView) findViewById(R.id.tv_gotit);
        tv_gotit.setText("我知道了");
        tv_gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the button only closes the dialog.
                dismiss();

            }
        });

    }

}
