/*
 * Runs a settings step with a single SOS checkbox and then leaves for the next screen. Each
 * onStart clears the box and sets sos to "0", and the checkbox listener keeps sos at "1" or "0".
 * Pressing next starts SOSThread, which calls setSOSType off the main thread and posts the
 * returned bean to sosmhandler. On state code "0" the handler opens FunctionOne if the
 * GiveInstruction flag is true or missing, otherwise MainActivity, and finishes this screen; any
 * other code shows the server's message.
 */
package com.selsatia.pension.main.activity.Login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.C01S075Bean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.wsdl.C01S075Wsdl;
import com.selsatia.pension.main.activity.Instruction.FunctionOne;
import com.selsatia.pension.main.activity.MainActivity;
import com.selsatia.pension.main.activity.welcome.SharedConfig;

public class RegisterSystemSetActicity extends CommonActivity{

	private LinearLayout repage_back;// 左侧返回按钮
	private TextView tv_title;// 标题栏
	private CheckBox checkbox_lrfd;// 重要老人防丢功能

	/**
	 * Sent unchanged as the sosSwitch value, so it must always hold "1" or "0".
	 */
	private String sos;// 启用重要老人防丢功能 0 否 1是
	public SOSThread threadSOS;// SOS信息线程
	private String userID;//用户ID
	/**
	 * Read only for the GiveInstruction flag that picks the next screen.
	 */
	private SharedPreferences shared;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_register_system_set);
		AbViewUtil.scaleContentView((LinearLayout)findViewById(R.id.ll_system_set));
		
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("系统设置");
		shared =new SharedConfig(RegisterSystemSetActicity.this).GetConfig();
		checkbox_lrfd=(CheckBox)findViewById(R.id.checkbox_lrfd);
		repage_back = (LinearLayout) findViewById(R.id.repage_back);
		// INVISIBLE rather than GONE, so the title bar keeps its layout while the button cannot be
		// used.
		repage_back.setVisibility(View.INVISIBLE);
		// 初始化userID
		SharedPreferences preferences = getSharedPreferences("userID",
				Context.MODE_APPEND);
		// Falls back to an empty string when no user id is stored, and that empty id is still
		// sent.
		userID = preferences.getString("userID", "");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Because intview runs on every start, coming back to this screen throws away an earlier
		// tick and starts again from "0".
		intview();
	}

	private void intview() {
		checkbox_lrfd.setChecked(false);
		// sos is also set directly, because on the first start no listener is attached yet when
		// the box is cleared.
		sos="0";
		checkbox_lrfd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {// 复选框选中
							sos="1";
						} else {// 复选框未选中
							sos="0";
						}
					}
				});
	}

	/**
	 * The empty overrides stop the base-class click behaviour, so the title bar offers no way back
	 * or home from this step.
	 */
	@Override
	// 返回键的点击事件
	public void previoutPage(View view) {
	}

	@Override
	// 首页图标的点击事件
	public void reMainPage(View view) {
	}

	/************************************************** 更改SOS推送功能 ***************************************************/
	/**
	 * <pre>
	 * Description	更改SOS推送功能
	 */
	public void next(View view) {
		changesos();
	}

	/************************************************** 更改SOS推送功能 ***************************************************/
	private void changesos() {
		// The web call runs on this thread, and its result comes back only through sosmhandler.
		threadSOS = new SOSThread();
		threadSOS.start();
	}

	/**
	 * <pre>
	 * Description: sos信息结果消息
	 */
	Handler sosmhandler = new Handler() {
		// The dialog is dismissed only when a bean arrived; a null result leaves the screen as it
		// was, with no message.
		public void handleMessage(Message msg) {
			try {

				/* 取消加载信息对话框 */
				if ((mDialog != null) && (msg.obj != null)) {
					mDialog.dismiss();
				}
				if (msg.obj != null) {
					C01S075Bean bean = (C01S075Bean) msg.obj;
					if (bean.getStateCode() != null
							&& "0".equals(bean
									.getStateCode())) {
						
						// The default of true means a missing key counts as a first entry and
						// leads to the instruction screen.
						if(shared.getBoolean("GiveInstruction", true)){
							/* 如果是第一次进入 */
							Intent mIntent = new Intent(RegisterSystemSetActicity.this,
									FunctionOne.class);
							startActivity(mIntent);
							finish();
						}else{
							Intent mIntent = new Intent(RegisterSystemSetActicity.this,
									MainActivity.class);
							startActivity(mIntent);
							finish();
						}
					} else {
						ToastText(bean.getStateMsg(), Toast.LENGTH_SHORT);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * <pre>
	 * Description:提交修改 SOS设置的新线程
	 */

	public class SOSThread extends Thread {
		public void run() {
			Message message = new Message();
			try {
				// Both branches and the catch send the message, so each run posts exactly one
				// message, whose obj is null when the call failed or returned nothing.
				message.obj = setSOSType();
				if (message.obj != null) {
					sosmhandler.sendMessage(message);
				} else {
					sosmhandler.sendMessage(message);
				}

			} catch (Exception e) {
				Log.d("ImmigrantActivity", e.toString());
				sosmhandler.sendMessage(message);
			}
		}
	};

	/**
	 * <pre>
	 * Description 更改SOS状态
	 * @see com.selsatia.pension.base.bean.C01S075Bean
	 */
	private C01S075Bean setSOSType() {
		C01S075Bean bean = new C01S075Bean();
		bean.setUserId(userID);
		// sos is read here on the background thread, at the moment the request is built.
		bean.setSosSwitch(sos);
		C01S075Wsdl wsdl = new C01S075Wsdl();
		return wsdl.setSOSPushConfig(bean);
	}

}
