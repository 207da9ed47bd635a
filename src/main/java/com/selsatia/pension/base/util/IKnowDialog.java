/*
 * A fixed-size notice telling the user this information cannot be modified; its one button simply
 * closes it.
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

public class IKnowDialog extends Dialog {

    private TextView tv_gotit;
    private Context context;
    private WindowManager.LayoutParams p;
    private TextView tv_content;
    public IKnowDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature requests are placed before setContentView, the only point at which a window
        // accepts them.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.dialog_i_got_it);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout_igotit));
        p = getWindow().getAttributes();
        // The size comes from the screen: 35% of its height by 90% of its width, truncated; a 1600
        // by 900 screen yields 560 by 810.
        p.height = (int) (GetNetworkResource.getScreenHeight(context) * 0.35);
        p.width = (int) (GetNetworkResource.getScreenWidth(context) * 0.9);
        getWindow().setAttributes(p);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // The message is set in code, replacing whatever text the shared layout holds.
        tv_content.setText("该信息您无法修改");
        tv_gotit = (TextView) findViewById(R.id.tv_gotit);
        tv_gotit.setText("我知道了");
        tv_gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acknowledging changes no state beyond closing the dialog.
                dismiss();
            }
        });

    }
}
