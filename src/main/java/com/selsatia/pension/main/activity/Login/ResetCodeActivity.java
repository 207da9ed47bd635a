/*
 * Resets an account password using a phone number, an image captcha, an SMS code and a new
 * password. On creation it reads the stored userID and loads a captcha image: LoadingThread
 * fetches it, and loadingmhandler saves its url and displays the image. getverificationCode checks
 * the phone and captcha, encodes the captcha text twice and asks for an SMS code. On success it
 * hands mCodeHandler to RegisterCodeTimerService and starts that service, whose messages drive the
 * countdown on the button; on failure it loads a new captcha. register checks the fields and calls
 * resetPwd, opening LoginActivity on state "0", and onDestroy stops any service started here.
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
import com.selsatia.pension.base.bean.ResetPwdBean;
import com.selsatia.pension.base.bean.SendIdEntifyingBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.DES;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.util.RegisterCodeTimer;
import com.selsatia.pension.base.util.RegisterCodeTimerService;
import com.selsatia.pension.base.wsdl.C01S081Wsdl;
import com.selsatia.pension.base.wsdl.ResetPwdWsdl;
import com.selsatia.pension.base.wsdl.SendIdEntifyingWsdl;

public class ResetCodeActivity extends CommonActivity {

	private String telString;// 用户名
	private String yzmString;// 验证码
	private String password;// 用户密码
	/**
	 * Holds the typed image-captcha text, which is sent only in encoded form.
	 */
	private String code;
	private String hardCode;// 设备号
	private EditText et_userName;// 用户名
	private EditText et_verificationcode;// 验证码
	private EditText et_pwd;// 用户密码
	private Button yanzhengma; // 获取验证码
	private ImageView iv_eye;// 点击可查看数字密码
	private TextView tv_title;// 标题栏
	/**
	 * true while the password is masked; viewpassword flips it on each tap.
	 */
	private boolean isEye = true;
	private ImageView iv_minemenu;// 标题栏首页 隐藏
	private Intent mIntent;
	private int recLen = COUNT_DOWN;
	private String tv_code;// 按钮内显示的文字
	private LinearLayout repage_back;// 左侧返回按钮

	private String userID;// 用户id
	/**
	 * Set only when a captcha image loads successfully, and sent back with the SMS request. It
	 * stays null until the first image loads.
	 */
	private String url;//图片验证码地址
	private EditText et_vercode;//图片验证码文本
	private ImageView iv_vercode;//图片验证码图片
	
    // 加载信息线程
    public LoadingThread threadLoad;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetcode);
		AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("重设密码");
		et_userName = (EditText) findViewById(R.id.et_userName);
		et_verificationcode = (EditText) findViewById(R.id.et_verificationcode);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_vercode = (EditText) findViewById(R.id.et_vercode);
		iv_vercode = (ImageView) findViewById(R.id.iv_vercode);
		yanzhengma = (Button) findViewById(R.id.tv_code);
		iv_eye = (ImageView) findViewById(R.id.iv_eye);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		hardCode = tm.getDeviceId();// 获取设备号
		// 取存储的最新的userId
		SharedPreferences userSp = getSharedPreferences("userID",
				Context.MODE_APPEND);
		userID = userSp.getString("userID", "");
		// 获取验证码
		getPictureCode();
	}

	/********************************* 可查看数字密码 ***************************/
	public void viewpassword(View view) {
		// The toggle works only when the field has text; on an empty field the icon turns gray and
		// isEye is left as it is.
		if (et_pwd.getText().toString() != null
				&& !"".equals(et_pwd.getText().toString())) {
			if (isEye) {
				iv_eye.setImageResource(R.drawable.eye_register_blue);
				et_pwd.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				// Changing the transformation method moves the caret, so it is put back at the end
				// of the text.
				et_pwd.setSelection(et_pwd.getText().toString().length());
				isEye = false;
			} else {
				iv_eye.setImageResource(R.drawable.eye_register_gray);
				et_pwd.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				et_pwd.setSelection(et_pwd.getText().toString().length());
				isEye = true;
			}
		} else {
			iv_eye.setImageResource(R.drawable.eye_register_gray);
		}
	}
	
	/********************************** 获取验证码  ***************************/

	public void getverificationCode(View view) {
		if (isNetworkAvailable(this)) {
			// 防止重复提交
			if (!IsFastDoubleClick.isDoubleClick()) {
				telString = et_userName.getText().toString().trim();
				yzmString = et_verificationcode.getText().toString().trim();
				password = et_pwd.getText().toString();
				code = et_vercode.getText().toString();

				// The checks run in this order: empty phone, empty captcha, then phone length. For
				// example, a 10-digit number with a captcha typed gets the "请确认手机号码" toast. Only a
				// minimum length is checked, so longer numbers pass.
				if (telString == null || "".equals(telString)) {
					ToastText("请输入手机号码", Toast.LENGTH_LONG);
				} else if (code == null || "".equals(code)) {
					ToastText("请输入图形验证码", Toast.LENGTH_LONG);
				} else {
					if (telString.length() < 11) {
						ToastText("请确认手机号码", Toast.LENGTH_LONG);
					} else {
						SendIdEntifyingWsdl userWsdl = new SendIdEntifyingWsdl();
						SendIdEntifyingBean bean = new SendIdEntifyingBean();
						bean.setCellphone(telString);
						bean.setIdentifyingcodeType("1");
						bean.setUserId(userID);
						bean.setUrl(url);
						String miwen = null;

						// If encoding throws, miwen stays null and the request is still sent with
						// a null code.
						try {
							// DES加密
							miwen = DES.encode(code);
							// DES两次加密
							miwen = DES.encode(miwen);
						} catch (Exception e) {
							e.printStackTrace();
						}
						bean.setCode(miwen);
						bean.setAccessToken("AccessToken");

						// 操作启动计时器
						yanzhengma.setClickable(false);
						SendIdEntifyingBean userbean = userWsdl
								.getIdentifyingcode(bean);
						if ("0".equals(userbean
								.getStateCode())) {
							// The handler is set before the service starts, so the timer's first
							// tick already reaches this screen's button.
							RegisterCodeTimerService.setHandler(mCodeHandler);
							mIntent = new Intent(ResetCodeActivity.this,
									RegisterCodeTimerService.class);
							yanzhengma.setClickable(false);
							startService(mIntent);

						} else {
							// 刷新验证码
							getPictureCode();
							yanzhengma.setClickable(true);
							// "".equals(null) is false, so a null message passes the first test,
							// fails the null test and shows service_down instead.
							if (!"".equals(userbean.getStateMsg())
									&& userbean.getStateMsg() != null) {
								ToastText(userbean.getStateMsg(), Toast.LENGTH_LONG);
							} else {
								ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
							}
						}
					}
				}

			}
		} else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}

	}

	@SuppressLint("HandlerLeak")
	Handler mCodeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// IN_RUNNING carries the text for each tick. END_RUNNING carries the final label and
			// makes the button clickable again.
			if (msg.what == RegisterCodeTimer.IN_RUNNING) {
				yanzhengma.setText(msg.obj.toString());
			} else if (msg.what == RegisterCodeTimer.END_RUNNING) {
				yanzhengma.setClickable(true);
				yanzhengma.setText(msg.obj.toString());
			}
		}
	};
	
	/********************************* 确认重设密码  ***************************/			

	public void register(View view) {
		if (isNetworkAvailable(this)) {
			// 防止重复提交
			if (!IsFastDoubleClick.isDoubleClick()) {
				telString = et_userName.getText().toString().trim();// 手机号码
				yzmString = et_verificationcode.getText().toString().trim();// 验证码
				password = et_pwd.getText().toString();// 密码

				// Checks run from first to last and stop at the first failure. For example, an
				// 11-digit phone with SMS code "123" gets "请确认验证码" before the password is looked
				// at.
				if (telString == null || "".equals(telString)) {
					ToastText("请输入手机号码", Toast.LENGTH_LONG);
				} else if (telString.length() < 11) {
					ToastText("请确认手机号码", Toast.LENGTH_LONG);
				} else if (yzmString == null || "".equals(yzmString)) {
					ToastText("请输入验证码", Toast.LENGTH_LONG);
				} else if (yzmString.length() < 4) {
					ToastText("请确认验证码", Toast.LENGTH_LONG);
				} else if (password == null || "".equals(password)) {
					ToastText("请输入密码", Toast.LENGTH_LONG);
				} else if (password.length() < 6) {
					ToastText("密码不能少于6位", Toast.LENGTH_LONG);
				} else {
					ResetPwdWsdl userWsdl = new ResetPwdWsdl();
					ResetPwdBean resetbean = new ResetPwdBean();
					resetbean.setCellphone(telString);
					resetbean.setIdentifyingcode(yzmString);
					resetbean.setUserPsw(password);
					resetbean.setAccessToken("AccessToken");
					resetbean.setUserId(userID);
					// On success LoginActivity is started without finishing this activity, so this
					// screen stays on the back stack.
					ResetPwdBean userbean = userWsdl.resetPwd(resetbean);
					if ("0".equals(userbean.getStateCode())) {
						Intent intent = new Intent(ResetCodeActivity.this,
								LoginActivity.class);
						startActivity(intent);
					} else {
						if (!"".equals(userbean.getStateMsg())
								&& userbean.getStateMsg() != null) {
							ToastText(userbean.getStateMsg(), Toast.LENGTH_LONG);
						} else {
							ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
						}
					}
				}
			}
		} else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 点击屏幕，键盘消失
	 */
	// 触摸将会自动调用该函数
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed reach here. The result is whatever
		// hideSoftInputFromWindow reports.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) { // 当前界面虚拟键盘开着，调用以下方法点击空白自动隐藏键盘。
			return imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// 在销毁组件时停止服务
			if (mIntent != null) {
				stopService(mIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The empty override makes the home icon do nothing on this screen.
	 */
	@Override
	public void reMainPage(View view) {
	}

	/********************************* 更换图形验证码  ***************************/

	private void getPictureCode() {
		// When offline, only the net_off toast is shown and the current image and url stay in
		// place.
		if (isNetworkAvailable(ResetCodeActivity.this)) {
			threadLoad = new LoadingThread();
			threadLoad.start();
		} else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * 图形验证码加载url
	 */
	Handler loadingmhandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				if ((mDialog != null) && (msg.obj != null)) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// obj is null when LoadingThread caught an exception; that case, like a non-"0" state
			// code, falls to the retry toast.
			C01S081Bean c01S081Bean = (C01S081Bean) msg.obj;
			if (c01S081Bean != null && "0".equals(c01S081Bean.getStateCode())) {
				url = c01S081Bean.getUrl();
				// imageLoader, optionsver and animateFirstListener come from CommonActivity.
				imageLoader.displayImage(url, iv_vercode, optionsver,
						animateFirstListener); // 对应能获取到的图片资源

			} else {
				ToastText("请重新获取图片验证码", Toast.LENGTH_SHORT);
			}
		}
	};
	
	public class LoadingThread extends Thread {
		public void run() {
			Message message = new Message();
			try {
				// The captcha request is sent with an empty bean.
				C01S081Bean bean = new C01S081Bean();
				C01S081Wsdl wsdl = new C01S081Wsdl();
				C01S081Bean reBean = wsdl.getPictureCode(bean);
				message.obj = reBean;
				loadingmhandler.sendMessage(message);
			} catch (Exception e) {
				// The catch still posts a message, with a null obj, so the handler always reports
				// the failure.
				loadingmhandler.sendMessage(message);
			}
		}
	}
	
	/********************************* 更换图形验证码  ***************************/
	
	public void changePicture(View V) {
		// Tapping the image asks for a new captcha; url is replaced only if the new load succeeds.
		getPictureCode();
	}

}
