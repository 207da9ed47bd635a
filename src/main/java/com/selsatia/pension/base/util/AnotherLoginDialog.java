/*
 * Shows a notice that the account has signed in on another device, in a window sized to 90% of
 * screen width and 35% of screen height. Its single button always dismisses the dialog, and also
 * shows a network-off toast when there is no connection. onKeyDown catches Back and Home and uses
 * static fields to require a second press within SCANF_TIME milliseconds before it calls
 * SysApplication's exit.
 */
package com.selsatia.pension.base.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;

import java.util.Date;

/**
 * 描述：旧的手机登录后，新的手机登录，旧的手机被挤下去的提示页面
 */

public class AnotherLoginDialog extends Dialog {

    // 返回2次退出
    public static long EXIT_LOGOUT = 0;
    /**
     * Set by the first Back or Home press; with EXIT_LOGOUT it lets onKeyDown tell a second press
     * from a first.
     */
    public static boolean EXIT_LOGOUT_BOOLE = false;
    public static final String USER_INFO = "userID";
    public static boolean LOG_OUT = false;
    private WindowManager.LayoutParams p;
    private TextView tv_content, tv_yes, tv_no;
    private Context context;
    DialogListener dialogListener;
    /**
     * Window in milliseconds for the second press: first press at t, second at t+1500 exits; a
     * second at t+2500 only shows the toast again and restarts the window.
     */
    public static long SCANF_TIME = 2000;

    private int type;

    /**
     * @param context       上下文
     * @param theme         theme
     */
    public AnotherLoginDialog(Context context, int theme) {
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
        setContentView(R.layout.dialog_i_got_it);
        //适配界面
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.rootLayout_igotit);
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
        tv_no = (TextView) findViewById(R.id.tv_gotit);
        tv_content.setText("你的账号在其它设备上登录。如果这不是你的操作，你的密码已经泄露。请尽快登录示例应用修改密码。");
        tv_no.setText("我知道了");
        //我知道了
        tv_no.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if (CommonActivity.isNetworkAvailable(context)) {
                    dismiss();
                } else {
                    CommonActivity.ToastText(context.getString(R.string.net_off), Toast.LENGTH_SHORT);
                }
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_HOME) {
            // These fields are static, so they are shared by every instance, and a press in one
            // dialog counts toward another's double press.
            if ((new Date().getTime() - EXIT_LOGOUT) < SCANF_TIME && EXIT_LOGOUT_BOOLE) {
                SysApplication.getInstance().exit();
                handled = super.onKeyDown(keyCode, event);
            } else {
                CommonActivity.ToastText("再次点击返回键退出应用", Toast.LENGTH_SHORT);
                EXIT_LOGOUT_BOOLE = true;
                EXIT_LOGOUT = new Date().getTime();
            }
        }
        // Only the exiting press returns the superclass result; every other key or press reports
        // false.
        return handled;
    }

}
