/*
 * Asks whether the user wants to become guardian of a device that a care institution has already
 * bound, in a window 90% of screen width by 35% of screen height. The No button dismisses the
 * dialog. The Yes button checks connectivity and shows a network-off toast when offline.
 */
package com.selsatia.pension.base.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;

/**
 * 描述：设备已被养老机构绑定时，询问是否成为监护人的提示页面
 */

public class ChooseTypeDialog extends Dialog {
    /**
     * Window attributes read and resized in onCreate; the layout dialog_choose_type is also used
     * by CheckSerialNumDialog.
     */
    private WindowManager.LayoutParams p;
    private TextView tv_content, tv_yes, tv_no;
    private Context context;
    DialogListener dialogListener;
    private int type;
    private String telNum;
    private String userID;
    private String id;

    /**
     * @param context       上下文
     * @param theme         theme
     */
    public ChooseTypeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉Dialog标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        // 加载dialog布局文件
        setContentView(R.layout.dialog_choose_type);
        //适配界面
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
        AbViewUtil.scaleContentView(rootLayout);
        // 获取和设置窗口参数
        p = this.getWindow().getAttributes();
        // 窗口的高度为屏幕高度的百分之35
        p.height = (int) (GetNetworkResource.getScreenHeight(context) * 0.35);
        //窗口的宽度为宽度的百分之90
        p.width = (int) (GetNetworkResource.getScreenWidth(context) * 0.9);
        // 重新设置Dialog
        this.getWindow().setAttributes(p);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_yes = (TextView) findViewById(R.id.tv_yes);
        tv_content.setText("该设备已经被养老机构绑定了,是否希望成为监护人？");

        tv_no.setText("否");
        tv_yes.setText("是");

        //取消
        tv_no.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        //成为监护人
        tv_yes.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (!CommonActivity.isNetworkAvailable(context)) {
                    CommonActivity.ToastText(context.getString(R.string.net_off), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
