/*
 * Runs sign-up. On creation a background thread fetches a picture captcha, and its URL and image
 * are applied on the main thread. Asking for an SMS code checks the phone, then sends the phone,
 * the captcha URL and the DES-encoded captcha answer. When that succeeds, it starts
 * RegisterCodeTimerService, whose messages drive the code button through mCodeHandler; when it
 * fails, a new captcha is loaded. Registering validates phone, SMS code and password, calls the
 * register service, and on success logs in straight away with the same credentials. It then saves
 * the user to the "userID" preferences and opens RegisterSystemSetActicity. onDestroy stops the
 * timer service if it was started.
 */
package com.selsatia.pension.main.activity.Login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.C01S081Bean;
import com.selsatia.pension.base.bean.LoginBean;
import com.selsatia.pension.base.bean.RegisterBean;
import com.selsatia.pension.base.bean.SendIdEntifyingBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.DES;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.util.RegisterCodeTimer;
import com.selsatia.pension.base.util.RegisterCodeTimerService;
import com.selsatia.pension.base.wsdl.C01S081Wsdl;
import com.selsatia.pension.base.wsdl.LoginWsdl;
import com.selsatia.pension.base.wsdl.RegisterWsdl;
import com.selsatia.pension.base.wsdl.SendIdEntifyingWsdl;
import com.selsatia.pension.main.activity.welcome.SharedConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 注册
 */
public class RegisterActivity extends CommonActivity {
    private TextView tv_title;
    private EditText et_userName;
    private EditText et_verificationcode;
    private EditText et_pwd;
    private ImageView iv_eye;
    private String telString;
    private String yzmString;
    private String password;
    private String hardCode;
    private Button yanzhengma;
    /**
     * Set only after the server accepts an SMS request; onDestroy uses a non-null value to know
     * the timer service was started.
     */
    private Intent mIntent;
    private int recLen = COUNT_DOWN;
    /**
     * True while the password is masked, so the next eye tap reveals it; it flips only when the
     * field is non-empty.
     */
    private boolean isEye = true;
    /**
     * Field where the user types the picture captcha answer, which is DES-encoded before being
     * sent.
     */
    private EditText et_vercode;
    private ImageView iv_vercode;
    private ImageView iv_minemenu;
    private LinearLayout repage_back;


    // 验证码倒计时的按钮文字更新
    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == RegisterCodeTimer.IN_RUNNING) {
                yanzhengma.setText(msg.obj.toString());

            } else if (msg.what == RegisterCodeTimer.END_RUNNING) {
                yanzhengma.setClickable(true);
                yanzhengma.setText(msg.obj.toString());
            }
        }
    };
    /**
     * URL of the current captcha image, empty until a load succeeds; it is sent with the SMS
     * request alongside the encoded answer.
     */
    private String url;
    private String code;
    private String tv_code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on each creation, so an SMS request made before the captcha loads carries an empty
        // URL.
        url = "";
        code= "";
        setContentView(R.layout.activity_register);
        LinearLayout rooView = (LinearLayout) findViewById(R.id.rootLayout);
        //适配
        AbViewUtil.scaleContentView(rooView);
        //标题
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText("注册");
        // 手机号码编辑框
        et_userName = (EditText) findViewById(R.id.et_userName);
        // 验证码编辑框
        et_verificationcode = (EditText) findViewById(R.id.et_verificationcode);
        // 输入密码编辑框
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        // The SMS code button; its text and clickability are driven by getverificationCode and
        // mCodeHandler.
        yanzhengma = (Button) findViewById(R.id.tv_code1);
        // 显示密码
        iv_eye = (ImageView) findViewById(R.id.iv_eye);
        et_vercode = (EditText) findViewById(R.id.et_vercode);
        iv_vercode = (ImageView) findViewById(R.id.iv_vercode);
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        hardCode = tm.getDeviceId();
        // The captcha is fetched at startup so it is ready before the user asks for an SMS code.
        getPictureCode();
    }

    /**
     * 显示/隐藏密码
     */
    public void viewpassword(View view) {
        String pwdStr = et_pwd.getText().toString();
        // With an empty field the icon just turns grey and isEye is untouched, so the masking
        // state stays as it was.
        if (pwdStr==null||"".equals(pwdStr)) {
            iv_eye.setImageResource(R.drawable.eye_register_gray);
        }else {
            if (isEye) {
                iv_eye.setImageResource(R.drawable.eye_register_blue);
                 //显示密码
                et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                //把光标设置到修改文字的后面
                et_pwd.setSelection(et_pwd.getText().toString().length());
                isEye = false;
            } else {
                iv_eye.setImageResource(R.drawable.eye_register_gray);
                //隐藏密码
                et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                //把光标设置到修改文字的后面
                et_pwd.setSelection(et_pwd.getText().toString().length());
                isEye = true;
            }
        }

    }

    /**
     * 去掉字母和数字以外的字符
     *
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Any character outside ASCII letters and digits is removed; for example "ab-12 c" becomes
        // "ab12c".
        String regEx = "[^a-zA-Z0-9]"; // 只允许字母和数字 // 清除掉所有特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }


    /**
     * 获取验证码事件
     */
    public void getverificationCode(View view) {
        // 监测网络
        if (isNetworkAvailable(RegisterActivity.this)) {
            if (IsFastDoubleClick.isDoubleClick()) {
                return; // 不做响应
            } else {
                // 获取文本框数据
                telString = et_userName.getText().toString().trim();
                yzmString = et_verificationcode.getText().toString().trim();
                password = et_pwd.getText().toString();
                code = et_vercode.getText().toString();
                // 判断是否为空
                if (telString == null || "".equals(telString)) {
                    ToastText("请输入手机号码", Toast.LENGTH_LONG);
                }
                else if (telString.length() < 11) {
                    ToastText("请确认手机号码", Toast.LENGTH_LONG);
                } else {
                    // 发送验证码
                    SendIdEntifyingWsdl userWsdl = new SendIdEntifyingWsdl();
                    SendIdEntifyingBean bean = new SendIdEntifyingBean();
                    bean.setCellphone(telString);
                    bean.setUrl(url);
                    // The answer is DES-encoded twice, the first output fed to the second pass. If
                    // encoding throws, a trace is printed and whatever miwen then holds is sent:
                    // null if the first pass failed.
                    String miwen = null;
                    try {
                        miwen = DES.encode(code);
                        miwen = DES.encode(miwen);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bean.setCode(miwen);
                    // Type "0" marks this code request as a registration one.
                    bean.setIdentifyingcodeType("0");
                    bean.setAccessToken("AccessToken");
                    // Disabled before the blocking call so the button can't be pressed again while
                    // waiting; it is re-enabled on failure or when the timer ends.
                    yanzhengma.setClickable(false);
                    SendIdEntifyingBean userbean = userWsdl.getIdentifyingcode(bean);
                    if ("0".equals(userbean.getStateCode())) {
                        // The handler must be set before the service starts so its tick messages
                        // reach this activity's button.
                        RegisterCodeTimerService.setHandler(mCodeHandler);
                        mIntent = new Intent(this, RegisterCodeTimerService.class);
                        yanzhengma.setClickable(false);
                        startService(mIntent);
                    } else {
                        // On failure a fresh captcha is loaded and the button re-enabled so the
                        // user can retry with a new picture.
                        getPictureCode();
                        yanzhengma.setClickable(true);
                        if ("".equals(userbean.getStateMsg()) || userbean.getStateMsg() == null) {
                            CommonActivity.ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                        } else {
                            ToastText(userbean.getStateMsg(), Toast.LENGTH_LONG);
                        }
                    }
                }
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
        InputMethodManager imm;
        imm = (InputMethodManager) RegisterActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(RegisterActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        } else {
            return true;
        }
    }

    /**
     * 注册
     *
     * @param view
     */
    public void register(View view) {
        // 监测网络
        if (isNetworkAvailable(RegisterActivity.this)) {
            if (IsFastDoubleClick.isDoubleClick()) {
                return; // 不做响应
            } else {
                // 获取文本框数据
                telString = et_userName.getText().toString().trim();
                yzmString = et_verificationcode.getText().toString().trim();
                password = et_pwd.getText().toString();
                RegisterWsdl userWsdl = new RegisterWsdl();
                // 判断是否为空
                if (telString == null || "".equals(telString)) {
                    ToastText("请输入手机号码", Toast.LENGTH_LONG);
                }
                else if (telString.length() < 11) {
                    ToastText("请确认手机号码", Toast.LENGTH_LONG);
                } else if (yzmString == null || "".equals(yzmString)) {
                    ToastText("请输入验证码", Toast.LENGTH_LONG);
                } else if (yzmString.length() != 4) {
                    ToastText("请确认验证码", Toast.LENGTH_LONG);
                }else if (password == null || "".equals(password)) {
                    ToastText("请输入密码", Toast.LENGTH_LONG);
                }else if (password.length()<6) {
                    ToastText("密码不能少于6位", Toast.LENGTH_LONG);
                }
                else {
                    //注册用户
                    RegisterBean bean = new RegisterBean();
                    bean.setTelNumber(telString);
                    bean.setIdentifyingcode(yzmString);
                    bean.setPassword(password);
                    bean.setHardCode(hardCode);
                    bean.setAccessToken("AccessToken");
                    // Blocking call whose reply decides whether to go on to the automatic login.
                    RegisterBean registerbean = userWsdl.userRegist(bean);
                    // 判断后留在本页还是跳转到主页
                    if ("0".equals(registerbean.getStateCode())) {
                        // The phone, SMS code and password are copied into shared fields inherited
                        // by this activity once the account is created.
                        TELNUM_REGISTER=telString;
                        IDENTIFYCODE_REGISTER=yzmString;
                        INVITYCODE_REGISTER=password;

                        // Logs in with the same phone, password and device code and load type "0",
                        // matching what LoginActivity sends.
                        LoginWsdl loginingWsdl = new LoginWsdl();
                        LoginBean loginBean = new LoginBean();
                        loginBean.setUserName(telString);
                        loginBean.setUserPsw(password);
                        loginBean.setHardCode(hardCode);
                        loginBean.setLoadType("0");
                        loginBean.setAccessToken("AccessToken");
                        LoginBean userbean = loginingWsdl.userlogin(loginBean);
                        // 判断后留在本页还是跳转到主页
                        if ("0".equals(userbean.getStateCode())) {
                            SharedPreferences sharedPreferences = getSharedPreferences("userID", MODE_APPEND);
                            SharedConfig sharedConfig = new SharedConfig(this);
                            SharedPreferences sharedPrefere = sharedConfig.GetConfig();
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("name", telString);
                            editor.putString("userID", userbean.getUserId());
                            TELNUM_LOGIN=telString;
                            LOGIN_LOG="1";

                            // Both branches open RegisterSystemSetActicity, so GiveInstruction
                            // does not change the target here; each commits telNumber before
                            // starting it.
                            if (sharedPrefere.getBoolean("GiveInstruction", true)) {
                                Intent intent = new Intent(this, RegisterSystemSetActicity.class);
                                editor.putString("telNumber", telString);
                                editor.commit();
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(this, RegisterSystemSetActicity.class);
                                editor.putString("telNumber", telString);
                                editor.commit();
                                startActivity(intent);
                            }
                            // Ends the sign-up screen so Back does not return to it.
                            finish();
                        } else {
                            if ("".equals(userbean.getStateMsg()) || userbean.getStateMsg() == null) {
                                CommonActivity.ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                            } else {
                                ToastText(userbean.getStateMsg(), Toast.LENGTH_LONG);
                            }
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                        }
                    } else {
                        // Registration was refused; the server message is shown, or the
                        // service-down text when it is empty or null.
                        if ("".equals(registerbean.getStateMsg()) || registerbean.getStateMsg() == null) {
                            CommonActivity.ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                        } else {
                            ToastText(registerbean.getStateMsg(), Toast.LENGTH_LONG);
                        }
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                }
            }
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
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
        // The timer service is stopped only if it was started; any error while stopping is just
        // printed.
        super.onDestroy();
        try {
            if (mIntent != null) {
                this.stopService(mIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Most recently started loader; each getPictureCode starts a new thread without stopping
     * earlier ones, so whichever reply is handled last sets url.
     */
    public LoadingThread threadLoad;

    /**
     * 获取图片验证码
     */
    private void getPictureCode(){
        // 监测网络
        if (isNetworkAvailable(RegisterActivity.this)) {
            // The captcha request runs off the main thread and reports back through
            // loadingmhandler.
            threadLoad = new LoadingThread();
            threadLoad.start();
        }else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }
    /**
     * 点击重新获取图片验证码事件
     * @param view
     */
    public void changePicture(View view){
        // Tapping the picture requests a new captcha the same way as startup.
        getPictureCode();
    }
    /**
     * Runs on the main thread. It dismisses mDialog only when a result arrived; a null result or a
     * non-"0" state code gives a retry toast. On success it stores the URL used by the next SMS
     * request and loads the image into iv_vercode.
     */
    Handler loadingmhandler = new Handler() {
        public void handleMessage(Message message) {
            try {
                if (mDialog != null && message.obj != null) {
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            C01S081Bean c01S081Bean = (C01S081Bean) message.obj;
            if (c01S081Bean != null && "0".equals(c01S081Bean.getStateCode())) {
                url = c01S081Bean.getUrl();
                imageLoader.displayImage(url, iv_vercode, optionsver, animateFirstListener);
            } else {
                ToastText("请重新获取图片验证码",Toast.LENGTH_SHORT);
            }

        }
    };
    public class LoadingThread extends Thread {
        @Override
        public void run() {
            // The message is created before the try so the failure path can still send it with obj
            // left null, which the handler treats as a failed load.
            Message message = new Message();
            try {
                C01S081Bean bean = new C01S081Bean();
                C01S081Wsdl wsdl = new C01S081Wsdl();
                // An empty bean is sent; the reply carries the state code and the image URL.
                C01S081Bean reBean = wsdl.getPictureCode(bean);
                message.obj = reBean;
                loadingmhandler.sendMessage(message);
            } catch (Exception e) {
                loadingmhandler.sendMessage(message);
            }
        }
    }
}
