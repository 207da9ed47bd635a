/*
 * The watch counterpart of NotUsedDialog: a fixed-size notice that the user can no longer use this
 * device. Its button closes the dialog, finishes the WatchInfoActivity held in a static field and
 * calls loading() on MainActivity.myactivity.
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
import com.selsatia.pension.main.activity.MainActivity;
import com.selsatia.pension.main.activity.Watch.WatchInfoActivity;

public class NotUsedWatchDialog extends Dialog{
    private TextView tv_gotit;

    private Context context;
    private WindowManager.LayoutParams p;
    private TextView tv_content;
    public NotUsedWatchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Features must be requested ahead of setContentView, since the window refuses them once
        // content exists.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.dialog_i_got_it);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout_igotit));
        p = getWindow().getAttributes();
        p.height = (int) (GetNetworkResource.getScreenHeight(context) * 0.35);
        // The window gets 35% of the screen height and 90% of its width, cast to int; a 2400 by
        // 1080 screen gives 840 by 972.
        p.width = (int) (GetNetworkResource.getScreenWidth(context) * 0.9);
        getWindow().setAttributes(p);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // The text matches NotUsedDialog; only the activity finished by the button differs.
        tv_content.setText("您已无法继续使用该设备");
        tv_gotit = (TextView) findViewById(R.id.tv_gotit);
        tv_gotit.setText("我知道了");
        tv_gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // WatchInfoActivity.activity and MainActivity.myactivity must both be non-null
                // when the button is pressed.
                WatchInfoActivity.activity.finish();
                MainActivity.myactivity.loading();
            }
        });

    }
}
