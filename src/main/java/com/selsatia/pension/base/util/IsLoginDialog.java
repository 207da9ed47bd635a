/*
 * A yes/no dialog asking whether to force a login for an account already signed in on another
 * device. No closes this dialog and CommonActivity's mDialog. Yes checks the network and sends a
 * login request with load type "1". On success it saves the user id and phone number to
 * preferences, sets the static login state, closes the dialog and opens either the instruction
 * screen or the main screen. Failures are reported by toast.
 */
package com.selsatia.pension.base.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.LoginBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.wsdl.LoginWsdl;
import com.selsatia.pension.main.activity.Instruction.FunctionOne;
import com.selsatia.pension.main.activity.MainActivity;
import com.selsatia.pension.main.activity.welcome.SharedConfig;

/**
 * 是否强制登录
 */
public class IsLoginDialog extends Dialog {
    private TextView tv_no;
    private TextView tv_yes;

    private Context context;
    private WindowManager.LayoutParams p;
    private int type;
    private TextView tv_content;
    DialogListener dialogListener;
    private String userPass;
    private String telString;
    private String hardCode;

    /**
     * Phone number of the last forced login; it is set on success and can be read across the app.
     */
    public static String TELNUM_LOGIN;

    /**
     * Login marker, "0" until a forced login here succeeds and sets it to "1".
     */
    public static String LOGIN_LOG = "0";

    /**
     * Used both as the preferences file name and as the key for the user id inside that file.
     */
    public static final String USER_INFO = "userID";
    public static final String TEL_NUMBER = "telNumber";

    public IsLoginDialog(@NonNull Context context, int themeResId, String telNum, String userPass, String hardCode) {
        super(context, themeResId);
        this.context = context;
        this.userPass = userPass;
        this.telString = telNum;
        this.hardCode = hardCode;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.dialog_choose_type);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
        p = getWindow().getAttributes();
        // The dialog is 35% of the screen height by 90% of its width; a 1920 by 1080 screen gives
        // 672 by 972.
        p.height = (int) (GetNetworkResource.getScreenHeight(context) * 0.35);
        p.width = (int) (GetNetworkResource.getScreenWidth(context) * 0.9);
        getWindow().setAttributes(p);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_yes = (TextView) findViewById(R.id.tv_yes);
        tv_content.setText("该账号已在另一设备登录，是否强制登录？");
        tv_no.setText("否");
        tv_yes.setText("是");
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (CommonActivity.instance.mDialog != null) {
                    CommonActivity.instance.mDialog.dismiss();
                }
            }
        });

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a network the request is skipped and a net_off toast is shown.
                if (CommonActivity.isNetworkAvailable(context)) {
                    CommonActivity.instance.showRequestDialog("");

                    LoginWsdl loginingWsdl = new LoginWsdl();
                    LoginBean loginBean = new LoginBean();
                    loginBean.setUserName(telString);
                    loginBean.setUserPsw(userPass);
                    loginBean.setHardCode(hardCode);
                    loginBean.setLoadType("1");
                    loginBean.setAccessToken("AccessToken");

                    // The call returns the reply directly, so everything below runs on the click's
                    // thread after the request completes.
                    LoginBean userbean = loginingWsdl.userlogin(loginBean);
                    // Both codes must be "0". When the state code is "0" but the other-device flag
                    // is not, no branch runs and the dialog stays open.
                    if ("0".equals(userbean.getStateCode())) {
                        if ("0".equals(userbean.getIsAnother())) {
                            SharedPreferences sharedPreferences = context.getSharedPreferences(USER_INFO,
                                    Context.MODE_APPEND);

                            // A separate config preferences file, read only for the
                            // GiveInstruction flag below.
                            SharedPreferences shared = new SharedConfig(context).GetConfig();

                            SharedPreferences.Editor editor = sharedPreferences.edit();// 编辑

                            editor.putString("name", telString);
                            editor.putString(USER_INFO, userbean.getUserId());

                            TELNUM_LOGIN = telString;
                            LOGIN_LOG = "1";

                            editor.putString(TEL_NUMBER,telString);
                            // commit writes synchronously, so the saved values exist before the
                            // next screen starts.
                            editor.commit();

                            dismiss();

                            // GiveInstruction defaults to true, so the instruction screen opens
                            // unless the flag was stored as false.
                            if (shared.getBoolean("GiveInstruction", true)) {
                                Intent intent = new Intent(context, FunctionOne.class);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, MainActivity.class);
                                context.startActivity(intent);
                            }

                        }
                    } else {

                        // A null message passes the first test, because "".equals(null) is false
                        // and does not throw, then fails the second; so null and empty messages
                        // both fall back to service_down.
                        if (!"".equals(userbean.getStateMsg()) && userbean.getStateMsg() != null) {

                            CommonActivity.ToastText(userbean.getStateMsg(), Toast.LENGTH_SHORT);

                        } else {
                            CommonActivity.ToastText(context.getString(R.string.service_down), Toast.LENGTH_SHORT);
                        }

                    }

                } else {
                    CommonActivity.ToastText(context.getString(R.string.net_off), Toast.LENGTH_SHORT);
                }
            }
        });

    }
}
