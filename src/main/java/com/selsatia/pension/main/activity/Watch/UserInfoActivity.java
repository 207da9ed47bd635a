/*
 * Collects details of a device's wearer (name, age, height, weight, optional email and address,
 * gender and eleven history checkboxes) and registers them against the device in two server steps.
 * commit validates the fields with checkInfo, records checked box indices in boxList and calls
 * loading, which shows a dialog and starts LoadingThread. That thread asks the server to link the
 * device to the logged-in user and posts the reply to loadingmhandler. On state code "0" the
 * handler sends the wearer record with insertDeviceOwnerInfo, and on a second "0" it replaces the
 * main screen. The fields set by checkInfo and the thread are read later by the handler, so
 * validation must run before the thread starts.
 */
package com.selsatia.pension.main.activity.Watch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.CheckDeviceNumBean;
import com.selsatia.pension.base.bean.DeviceOwnerBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.constant.IConstant;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.wsdl.CheckDeviceNumWsdl;
import com.selsatia.pension.base.wsdl.DeviceOwnerWsdl;
import com.selsatia.pension.main.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 使用者信息界面
 */

public class UserInfoActivity extends CommonActivity {
	private RadioButton man, woman;// 性别单选按钮
	/**
	 * Layout ids of the eleven checkboxes in display order; a box's position here is the value
	 * sent for it in boxList, so reordering changes what the server receives.
	 */
	private int[] boxNum;// 复选框支持值
	/**
	 * Sized 11 to match boxNum; filled by position in onCreate.
	 */
	private CheckBox[] checkBox = new CheckBox[11];// 复选框
	public LoadingThread threadLoad;// 线程
	/**
	 * Indices of checked boxes as strings, rebuilt on each commit; e.g. boxes 0 and 3 checked
	 * gives ["0", "3"].
	 */
	private List<String> boxList = new ArrayList<String>();// 记录复选框
	private TextView tv_title,tv_age,tv_cm,tv_kg;// 标题
	/**
	 * Set by checkInfo, with the IDs set in onCreate and gender set by LoadingThread; the handler
	 * reads them when it builds the owner record.
	 */
	private String deviceID, userID, userName, gender, age, height, weight, userEmail,
			userHome,sex;// 设备ID、用户ID、使用者姓名、性别、年龄、身高、体重、邮箱、家庭地址
	private EditText et_userName, et_sex, et_age, et_height, et_weight, et_userEmail, et_userHome;
	private DeviceOwnerBean deviceOwnerBean;// 添加使用者信息返回
	private CheckDeviceNumBean checkDeviceNumBean;// 检测设备数量返回

	/**
	 * Runs on the main thread with LoadingThread's result: msg.obj is the device-link reply, or
	 * null when the request threw.
	 */
	@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled" })
	android.os.Handler loadingmhandler = new android.os.Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			try {
				// Dismissed whether or not a reply arrived; when the request threw, the message
				// carries no object.
				if (mDialog != null) {
					mDialog.dismiss();// 关闭提示框
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// Overwrites the bean the thread filled as its request, so from here on the field
			// holds the server reply.
			checkDeviceNumBean = (CheckDeviceNumBean) msg.obj;// 获取返回消息
			if (checkDeviceNumBean == null) {
				ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
				return;
			}

			// Only state code "0" goes on to the second request; any other code just shows a
			// message.
			if ("0".equals(checkDeviceNumBean.getStateCode())) {// 判断网络加载返回状态码
				// 添加使用者信息Wsdl
				DeviceOwnerWsdl wsdl = new DeviceOwnerWsdl();

				deviceOwnerBean = new DeviceOwnerBean();// 添加使用者信息返回
				deviceOwnerBean.setAccessToken("AccessToken");
				deviceOwnerBean.setDeviceId(deviceID);
				deviceOwnerBean.setUserId(userID);
				deviceOwnerBean.setOwnerName(userName);
				deviceOwnerBean.setOwnerGender(gender);
				deviceOwnerBean.setOwnerAge(age);
				deviceOwnerBean.setOwnerHeight(height);
				deviceOwnerBean.setOwnerWeight(weight);
				deviceOwnerBean.setOwnerAdress(userHome);
				deviceOwnerBean.setOwnerEmail(userEmail);
				deviceOwnerBean.setMedicalHistory(boxList);
				// The insert runs synchronously inside handleMessage after the link succeeded; its
				// reply replaces the request bean, so the checks below read the server's code and
				// message.
				deviceOwnerBean = wsdl.insertDeviceOwnerInfo(deviceOwnerBean);

				if ("0".equals(deviceOwnerBean.getStateCode())) {
					Intent intent = new Intent(UserInfoActivity.this, MainActivity.class);// 跳转到主界面
					// Finishes the main screen instance held in MainActivity.myactivity before
					// starting a new one, so only the new instance of the two remains.
					MainActivity.myactivity.finish();
					startActivity(intent);
				} else {
					// "".equals does not throw on null, so the empty test can come first; a null
					// or empty message falls back to the generic service-down text.
					if (!"".equals(deviceOwnerBean.getStateMsg())
							&& deviceOwnerBean.getStateMsg() != null) {
						// 判断是否提示返回信息为空，如果不为空，则显示返回提示信息，否则，显示服务端信息
						ToastText(deviceOwnerBean.getStateMsg(), Toast.LENGTH_LONG);
					} else {
						// 语义：服务端坏掉请稍后再试
						ToastText(getString(R.string.service_down),
								Toast.LENGTH_SHORT);
					}
				}
			} else {
				// 判断是否提示返回信息为空，如果不为空，则显示返回提示信息，否则，显示服务端信息
				if (!"".equals(checkDeviceNumBean.getStateMsg())
						&& checkDeviceNumBean.getStateMsg() != null) {
					ToastText(checkDeviceNumBean.getStateMsg(),
							Toast.LENGTH_SHORT);
				} else {
					// 语义：服务端坏掉请稍后再试
					ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
				}
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置R.layout.activity_userinfo布局
		setContentView(R.layout.activity_userinfo);
		
		LinearLayout viewall =(LinearLayout) findViewById(R.id.rootLayout);
		AbViewUtil.scaleContentView(viewall);
		
		tv_title = (TextView) findViewById(R.id.tv_title);// 标题
		tv_title.setText("使用者信息");// 设置标题
		// Letting the title take focus in touch mode keeps the first EditText from holding focus
		// when the screen opens.
		tv_title.setFocusable(true);
		tv_title.setFocusableInTouchMode(true);
		
		et_userName = (EditText) findViewById(R.id.et_userName);// 使用者姓名
		et_sex= (EditText) findViewById(R.id.et_sex);//性别
		et_age = (EditText) findViewById(R.id.et_age);// 使用者年龄
		et_height = (EditText) findViewById(R.id.et_height);// 使用者身高
		et_weight = (EditText) findViewById(R.id.et_weight);// 使用者体重
		et_userEmail = (EditText) findViewById(R.id.et_userEmail);// 使用者邮箱
		et_userHome = (EditText) findViewById(R.id.et_userHome);// 使用者家庭地址
		et_userHome.setOnEditorActionListener(new TextView.OnEditorActionListener() { // 监听键盘回车键

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Returning true consumes Enter on the address field; IME action buttons
						// arrive with a null event and fall through to false and default handling.
						if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
							return true;
						}
						return false;
					}
				});

		// 初始化
		boxNum = new int[] { R.id.checkBox0, R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4,
				R.id.checkBox5, R.id.checkBox6, R.id.checkBox7, R.id.checkBox8, R.id.checkBox9, R.id.checkBox10 };// 复选框
		for (int i = 0; i < boxNum.length; i++) {
			checkBox[i] = (CheckBox) findViewById(boxNum[i]);
		}

		// Logged-in user id from preferences file "userID"; an empty string when none was saved.
		userID = this.getSharedPreferences("userID", MODE_APPEND).getString("userID",
				"");// 获取用户ID
		// The launching intent must carry extras with "deviceID"; getExtras() returns null when
		// there are none, which would throw here.
		deviceID = this.getIntent().getExtras().getString("deviceID");// 获取设备ID
		man = (RadioButton) findViewById(R.id.rb_man);
		woman = (RadioButton) findViewById(R.id.rb_woman);
		// Male is preselected, so one gender is always chosen when the thread reads the radio
		// buttons.
		man.setChecked(true);

		// Strips one leading zero per change; setText fires this watcher again, so "007" becomes
		// "07" and then "7", and a lone "0" clears the field.
		et_age.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,int count) {
				String str = et_age.getText().toString().trim();
				if (!"".equals(str)) {
					String firstChar = str.substring(0, 1);
					if ("0".equals(firstChar)) {
						if (str.length() == 1) {
							et_age.setText("");
						} else {
							String newstr = str.substring(1, str.length());
							et_age.setText(newstr);
						}
					}
				}
			}

			public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {
			}

			public void afterTextChanged(Editable arg0) {
			}
		});
		// Same leading-zero stripping as the age field, e.g. "0170" becomes "170".
		et_height.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,int count) {
				String str = et_height.getText().toString().trim();
				if (!"".equals(str)) {
					String firstChar = str.substring(0, 1);
					if ("0".equals(firstChar)) {
						if (str.length() == 1) {
							et_height.setText("");
						} else {
							String newstr = str.substring(1, str.length());
							et_height.setText(newstr);
						}
					}
				}
			}

			public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {
			}

			public void afterTextChanged(Editable arg0) {
			}
		});
		// Same leading-zero stripping as the age field.
		et_weight.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,int count) {
				String str = et_weight.getText().toString().trim();
				if (!"".equals(str)) {
					String firstChar = str.substring(0, 1);
					if ("0".equals(firstChar)) {
						if (str.length() == 1) {
							et_weight.setText("");
						} else {
							String newstr = str.substring(1, str.length());
							et_weight.setText(newstr);
						}
					}
				}
			}

			public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {
			}

			public void afterTextChanged(Editable arg0) {
			}
		});
	}

	@Override
	protected void onStart() {
		// Starts the session thread from CommonActivity each time the screen becomes visible, but
		// only when a network is available.
		if (isNetworkAvailable(this)) {
			threadSession = new LoadingSessionThread();
			threadSession.start();
		} else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
		super.onStart();
	}

	/**
	 * 提交信息
	 * 
	 * @param view
	 */
	public void commit(View view) {
		if (isNetworkAvailable(this)) {
			// Taps that IsFastDoubleClick reports as double clicks are dropped, so they start no
			// second request.
			if (!IsFastDoubleClick.isDoubleClick()) {
				if (checkInfo()) {// 检测输入是否能够提交
					// Cleared first so a repeated commit does not keep indices from earlier
					// attempts.
					boxList.clear();
					for (int i = 0; i < boxNum.length; i++) {
						if (checkBox[i].isChecked()) {
							boxList.add(i + "");
						}
					}
					// 加载提示框
					loading();
				}
			}
		} else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 输入检测
	 * 
	 * @return
	 */
	public boolean checkInfo() {
		// Only the first problem is reported, checked in the order name, age, height, weight, then
		// email; address has no check.
		boolean checkinfoSwitch = true;
		userName = et_userName.getText().toString().trim();
		sex=et_sex.getText().toString().trim();
		age = et_age.getText().toString().trim();
		height = et_height.getText().toString().trim();
		weight = et_weight.getText().toString().trim();
		userEmail = et_userEmail.getText().toString().trim();
		userHome = et_userHome.getText().toString().trim();
		if (userName != null && !"".equals(userName)) {
			if (age != null && !"".equals(age)) {
				if (height != null && !"".equals(height)) {
					if (weight != null && !"".equals(weight)) {
						if (userEmail.length() != 0 && !EmailFormat(userEmail)
								|| userEmail.length() > 31) {
							ToastText("邮箱不正确", Toast.LENGTH_SHORT);
							checkinfoSwitch = false;
						}
					} else {
						ToastText("请输入体重", Toast.LENGTH_LONG);
						checkinfoSwitch = false;
					}
				} else {
					ToastText("请输入身高", Toast.LENGTH_LONG);
					checkinfoSwitch = false;
				}
			} else {
				ToastText("请输入年龄", Toast.LENGTH_LONG);
				checkinfoSwitch = false;
			}
		} else {
			ToastText("请输入姓名", Toast.LENGTH_LONG);
			checkinfoSwitch = false;
		}
		return checkinfoSwitch;
	}

	/**
	 * 邮箱地址验证
	 * 
	 * @param email 邮箱地址
	 * @return
	 */
	private boolean EmailFormat(String email) {
		// Whole-string match: word characters with optional parts joined by -, + or . before the
		// @, then a domain that must contain at least one dot.
		String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern p = Pattern.compile(strPattern);
		// Matches against the userEmail field; checkInfo sets it just before the call, so it holds
		// the same text as the argument there.
		Matcher mc = p.matcher(userEmail);
		return mc.matches();
	}

	/**
	 * 加载提示框
	 */
	public void loading() {
		// The dialog stays up until loadingmhandler dismisses it when the thread reports back.
		showRequestDialog(getString(R.string.loading));// 显示加载提示框
		threadLoad = new LoadingThread();
		threadLoad.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(null!=imm) 
       { 
                 // Any touch that reaches the activity, rather than being consumed by a child
                 // view, hides the soft keyboard; the result says whether it was hidden.
                 return imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
      } 
        
		return true;
	}
	
	/*
	 * 加载线程：检测设备与用户关联
	 */
	public class LoadingThread extends Thread {
		@Override
		public void run() {
			android.os.Message message = new android.os.Message();
			try {

				// Gender comes from the radio buttons: man checked gives PAMAM_STR_ZERO, otherwise
				// PAMAM_STR_ONE.
				if (man.isChecked() == true) {
					gender = IConstant.PAMAM_STR_ZERO;
				} else {
					gender = IConstant.PAMAM_STR_ONE;
				}

				// 检测设备数量Wsdl
				CheckDeviceNumWsdl wsdl = new CheckDeviceNumWsdl();
				checkDeviceNumBean = new CheckDeviceNumBean();// 检测设备数量返回
				checkDeviceNumBean.setUserId(userID);
				checkDeviceNumBean.setDeviceId(deviceID);
				checkDeviceNumBean.setAccessToken("AccessToken");
				// The reply becomes msg.obj; the bean field still points at the request until the
				// handler overwrites it.
				message.obj = wsdl.connectDeviceAndUser(checkDeviceNumBean);
				loadingmhandler.sendMessage(message);

			} catch (Exception e) {
				// On any exception the empty message is still sent, so the handler closes the
				// dialog and shows the service-down toast.
				loadingmhandler.sendMessage(message);
			}
		}
	}
	
	
}
