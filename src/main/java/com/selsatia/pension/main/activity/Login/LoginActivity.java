/*
 * Presents the sign-in screen. A login tap checks the network and double taps, validates the phone
 * and password, and calls the login web service directly; the result then decides where to go. On
 * success with no other session, it writes name, userID and telNumber to the "userID" preferences,
 * sets the shared login fields, and opens either the instruction screen or the main screen
 * depending on the "GiveInstruction" config flag, then finishes. When the server reports the
 * account is signed in elsewhere, a confirmation dialog holding the credentials is shown instead.
 * A Home-key receiver and a timed double Back press both exit the app and reset the "agree" and
 * "First" preferences.
 */
package com.selsatia.pension.main.activity.Login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.LoginBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.constant.IConstant;
import com.selsatia.pension.base.util.AnotherLoginDialog;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.util.IsLoginDialog;
import com.selsatia.pension.base.util.SysApplication;
import com.selsatia.pension.base.wsdl.LoginWsdl;
import com.selsatia.pension.main.activity.Instruction.FunctionOne;
import com.selsatia.pension.main.activity.MainActivity;
import com.selsatia.pension.main.activity.welcome.SharedConfig;

import java.util.Date;

/**
 * 登录
 */
public class LoginActivity extends CommonActivity {
    private TextView tv_title;
    private EditText et_userName;
    private EditText et_pwd;
    /**
     * Trimmed phone text read on each login tap; it is reused for the preferences, the shared
     * login field and the other-device dialog.
     */
    private String telString;
    private String userPass;
    /**
     * Device ID read once in onCreate; every login request from this screen sends this same value,
     * and it is also handed to IsLoginDialog.
     */
    private String hardCode;
    private LinearLayout repage_back;
    private ImageView iv_minemenu;

    /**
     * Created only when the server says the account is in use elsewhere, and recreated only if no
     * dialog is currently showing, so repeated taps don't stack dialogs.
     */
    IsLoginDialog loginDialog = null;
    private String userId;
    /**
     * Taken from the launching intent's "kicked" boolean extra, defaulting to false when the extra
     * is absent.
     */
    private boolean kicked = false;
    Intent intent;
    /**
     * Built with the instance so it exists before registerReceiver in onCreate; the same object
     * must be passed to unregisterReceiver in onDestroy.
     */
    private MyReceiver homeReceiver = new MyReceiver();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Listening for ACTION_CLOSE_SYSTEM_DIALOGS lets MyReceiver see a Home press, which this
        // activity does not otherwise handle; it is paired with the unregister in onDestroy.
        registerReceiver(homeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        LinearLayout rooView = (LinearLayout) findViewById(R.id.rootLayout);
        AbViewUtil.scaleContentView(rooView);
        // 标题
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText("登录");
        // 后退
        repage_back = (LinearLayout) this.findViewById(R.id.repage_back);
        // 不能使点击事件生效
        repage_back.setClickable(false);
        // 收缩图标
        iv_minemenu = (ImageView) this.findViewById(R.id.iv_minemenu);
        // 隐藏按钮
        iv_minemenu.setVisibility(View.GONE);
        // 手机号码编辑框
        et_userName = (EditText) findViewById(R.id.et_userName);
        // 密码框
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        // 获取当前设备的IMEI码
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Read once here, so a login always carries the ID captured when the screen was created.
        hardCode = tm.getDeviceId();
         intent = this.getIntent();
         kicked = intent.getBooleanExtra("kicked", false);
        // When this screen was opened because another session displaced the user, the notice
        // dialog is shown as soon as the screen is created.
        if (kicked) {
            if(loginDialog2 == null || !loginDialog2.isShowing()){
                loginDialog2 = new AnotherLoginDialog(this, R.style.DialogStyleBottom);
                // show() is wrapped so that a failure to attach the dialog window only prints a
                // trace rather than aborting onCreate.
                try {
                    loginDialog2.show();
                    loginDialog2.setCanceledOnTouchOutside(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Holds the dialog shown when the screen is opened with "kicked"; it is initialised with the
     * instance, so it is still null when onCreate first checks it.
     */
    AnotherLoginDialog loginDialog2 = null;
    /**
     * 用户登录
     *
     * @param view
     */
    public void login(View view) {
        // 监测网络
        if (isNetworkAvailable(LoginActivity.this)) {
            // A tap judged too close to the previous one is ignored, so a quick second press does
            // not send another request.
            if (IsFastDoubleClick.isDoubleClick()) {
                return; // 不做响应
            } else {
                LoginWsdl loginingWsdl = new LoginWsdl();
                // Only taps on btn_login are acted on; any other view wired to this handler does
                // nothing.
                if (view.getId() == R.id.btn_login) {
                    // 获取文本框数据
                    telString = et_userName.getText().toString().trim();
                    // The password is not trimmed, unlike the phone, so spaces count toward the
                    // six-character minimum.
                    userPass = et_pwd.getText().toString();

                    // 判断是否为空
                    if (telString == null || "".equals(telString)) {
                        ToastText("请输入手机号码", Toast.LENGTH_LONG);
                    }
                    else if (telString.length()<11) {
                        ToastText("请确认手机号码", Toast.LENGTH_LONG);
                    }else if (userPass == null || "".equals(userPass)) {
                        ToastText("请输入密码", Toast.LENGTH_LONG);
                    }else if (userPass.length()<6) {
                        ToastText("密码不能少于6位", Toast.LENGTH_LONG);
                    } else {
                        // The loading dialog goes up before the blocking call; it is dismissed on
                        // the error and other-device paths, while on success finish() ends the
                        // screen.
                        showRequestDialog(getString(R.string.loading));
                        LoginBean loginBean = new LoginBean();
                        loginBean.setUserName(telString);
                        loginBean.setUserPsw(userPass);
                        loginBean.setHardCode(hardCode);
                        loginBean.setLoadType("0");
                        loginBean.setAccessToken("AccessToken");
                        // The call runs on the calling thread and its reply is used directly, so
                        // the screen waits here for the server.
                        LoginBean userbean = loginingWsdl.userlogin(loginBean);
                        // 判断后留在本页还是跳转到主页
                        if ("0".equals(userbean.getStateCode())) {
                            // IsAnother "0" means no other active session, so login proceeds; "1"
                            // leads to the confirmation dialog. Any other value does nothing more
                            // and leaves the loading dialog up.
                            if ("0".equals(userbean.getIsAnother())) {
                                // Writes go to the "userID" file; the SharedConfig preferences are
                                // only read, for the GiveInstruction flag.
                                SharedPreferences sharedPreferences = getSharedPreferences("userID", MODE_APPEND);
                                SharedConfig sharedConfig = new SharedConfig(this);
                                SharedPreferences sharedPrefere = sharedConfig.GetConfig();
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("name", telString);
                                userId = userbean.getUserId();
                                editor.putString("userID", userId);
                                // These fields are not declared here; other screens read them to
                                // learn who is logged in.
                                TELNUM_LOGIN = telString;
                                LOGIN_LOG = "1";
                                // GiveInstruction defaults to true, so the instruction screen
                                // opens until the flag is stored as false. Both branches save
                                // telNumber and commit before starting the next activity, so it
                                // can read the saved values.
                                if (sharedPrefere.getBoolean("GiveInstruction", true)) {
                                    final Intent intent = new Intent(this, FunctionOne.class);
                                    editor.putString("telNumber", telString);
                                    editor.commit();
                                    startActivity(intent);
                                } else {
                                    final Intent intent = new Intent(this, MainActivity.class);
                                    editor.putString("telNumber", telString);
                                    editor.commit();
                                    startActivity(intent);
                                }
                                // Removes the login screen so Back from the next screen does not
                                // return to it.
                                finish();
                            } else if ("1".equals(userbean.getIsAnother())) {
                                // The spinner is closed first so it does not sit over the
                                // other-device dialog.
                                mDialog.dismiss();
                                boolean isNetWorkEnabled = isNetworkAvailable(this);
                                if (isNetWorkEnabled) {
                                    if (loginDialog == null || !loginDialog.isShowing()) {
                                        // The dialog gets phone, password and device code so it
                                        // can act on these credentials by itself.
                                        loginDialog = new IsLoginDialog(this, R.style.DialogStyleBottom, telString, userPass, hardCode);
                                        loginDialog.show();
                                        loginDialog.setCanceledOnTouchOutside(false);
                                    }
                                } else {
                                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                                }
                            }
                        } else {
                            // An empty or null server message falls back to the generic
                            // service-down text.
                            if ("".equals(userbean.getStateMsg()) || userbean.getStateMsg() == null) {
                                CommonActivity.ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                            } else {
                                ToastText(userbean.getStateMsg(), Toast.LENGTH_LONG);
                            }
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                        }
                    }
                }
            }
        } else {
            // Without a network nothing is validated or sent.
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 忘记密码
     * @param view
     */
    public void forgetpassword(View view) {
        // 监测网络
        if (isNetworkAvailable(LoginActivity.this)) {
            if (IsFastDoubleClick.isDoubleClick()) {
                return; // 不做响应
            } else {
             // Opens the password reset flow; it is reached only with a network and a non-repeated
             // tap.
             Intent intent = new Intent(LoginActivity.this,ResetCodeActivity.class);
                startActivity(intent);
            }
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 注册用户
     * @param view
     */
    public void registereduser(View view) {
        // 监测网络
        if (isNetworkAvailable(LoginActivity.this)) {
            if (IsFastDoubleClick.isDoubleClick()) {
                return; // 不做响应
            } else {
                Intent intent = new Intent(LoginActivity.this,RegisterActivity.class);
                startActivity(intent);
            }
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 监控整个屏幕的点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch not consumed by a child view hides the soft keyboard. It returns what
        // hideSoftInputFromWindow reports, or true when the input service is unavailable.
        InputMethodManager imm;
        imm = (InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
          return   imm.hideSoftInputFromWindow(LoginActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        } else {
            return true;
        }
    }
    /**
     * 返回首页（空方法）
     */
    @Override
    public void reMainPage(View view) {

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(homeReceiver);
        super.onDestroy();
    }

    /**
     * 点击后退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back and Home are handled alike. The first press arms the flag, stores the time and
        // shows a toast; a second press within SCANF_TIME milliseconds exits the app.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // On the first press super.onKeyDown is not called and false is returned, so the
            // default Back action does not run.
            if ((new Date().getTime()-EXIT_LOGOUT < SCANF_TIME) && EXIT_LOGOUT_BOOLE==true) {
                // After exiting, "agree" is reset to IConstant.PAMAM_STR_ZERO and "First" to true
                // in the "userID" preferences before the default key handling runs.
                SysApplication.getInstance().exit();
                SharedPreferences sharedPreferences = getSharedPreferences("userID", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("agree", IConstant.PAMAM_STR_ZERO);
                editor.putBoolean("First", true);
                editor.commit();
                handled = super.onKeyDown(keyCode, event);
            }else {
                ToastText("再次点击返回键退出应用", Toast.LENGTH_SHORT);
                EXIT_LOGOUT_BOOLE=true;
                EXIT_LOGOUT=new Date().getTime();
            }
        }
        // Other keys, and a first press of Back or Home, return false.
        return handled;

    }

    /**
     * 定义一个BroadcastReceiver子类 用于监听Home键
     *
     */
    private class MyReceiver extends BroadcastReceiver {
        /**
         * The system puts "reason" on ACTION_CLOSE_SYSTEM_DIALOGS, and "homekey" marks a Home
         * press; other reasons are ignored.
         */
        private final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    // The same exit and preference reset as a double Back press, so leaving by
                    // Home ends the app rather than sending it to the background.
                    SysApplication.getInstance().exit();
                    SharedPreferences sharedPreferences = getSharedPreferences("userID", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("agree", IConstant.PAMAM_STR_ZERO);
                    editor.putBoolean("First", true);
                    editor.commit();
                }
            }
        }
    }
}
