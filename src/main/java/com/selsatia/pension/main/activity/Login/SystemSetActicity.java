/*
 * Shows and changes the SOS push setting. Each onStart shows a loading dialog and LoadingThread
 * fetches the current value through getSOSPushConfig. loadingmhandler then sets the checkbox and
 * only afterwards attaches the listener through intview. Each toggle sets sos and starts
 * SOSThread, which posts the result of setSOSPushConfig to sosmhandler. On success a WarningDialog
 * states whether SOS push is now on or off. On failure a toast is shown and the box is set back
 * without sending another update.
 */
package com.selsatia.pension.main.activity.Login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.C01S075Bean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.Dialog.WarningDialog;
import com.selsatia.pension.base.wsdl.C01S075Wsdl;

public class SystemSetActicity extends CommonActivity{

	private TextView tv_title;
	private String userID;//用户ID
	private CheckBox checkbox_lrfd;// 重要老人防丢功能
	public SOSThread threadSOS;// SOS信息线程
	public LoadingThread threadLoad;// SOS信息线程
	/**
	 * Holds the value last requested, "1" or "0". It is null until the box is first toggled.
	 */
	private String sos;// 启用重要老人防丢功能 0 否 1是
	/**
	 * Kept so that a later result can check whether a dialog is already on screen.
	 */
	private WarningDialog warningDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_system_set);
		AbViewUtil.scaleContentView((LinearLayout)findViewById(R.id.ll_system_set));
		checkbox_lrfd=(CheckBox)findViewById(R.id.checkbox_lrfd);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("系统设置");
		// 初始化userID
		SharedPreferences preferences = getSharedPreferences("userID",
				Context.MODE_APPEND);
		userID = preferences.getString("userID", "");
	}

	@Override
	protected void onStart() {
		super.onStart();
		loading();
	}

	private void intview() {
		// Each change, in either direction, sends the new value to the server at once.
		checkbox_lrfd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {// 复选框选中
							sos="1";
							changesos();
						} else {// 复选框未选中
							sos="0";
							changesos();
						}
					}
				});
	}

	/************************************************** 加载数据 ***************************************************/
	private void loading() {
		showRequestDialog(getString(R.string.loading));
		threadLoad = new LoadingThread();
		threadLoad.start();
	}

	public class LoadingThread extends Thread {
		public void run() {
			Message message = new Message();
			try {
				message.obj = getSOSType();
				// Both branches send, so a null result reaches loadingmhandler and shows
				// service_down.
				if (message.obj != null) {
					loadingmhandler.sendMessage(message);
				} else {
					loadingmhandler.sendMessage(message);
				}

			} catch (Exception e) {
				Log.d("ImmigrantActivity", e.toString());
				loadingmhandler.sendMessage(message);
			}
		}
	};

	/**
	 * <pre>
	 * Description: 加载结果消息
	 */
	Handler loadingmhandler = new Handler() {
		public void handleMessage(Message msg) {
			try {

				/* 取消加载信息对话框 */
				if (mDialog != null) {
					// The dialog is dismissed whatever the result, because loading() always shows
					// one first.
					mDialog.dismiss();
				}

				if (msg.obj != null) {
					C01S075Bean bean = (C01S075Bean) msg.obj;
					// Any value other than "1", including null, shows the box unchecked.
					if (bean.getSosSwitch() != null
								&& "1".equals(bean.getSosSwitch())) {
							 checkbox_lrfd.setChecked(true);
						} else {
								checkbox_lrfd.setChecked(false);
							} 
				} else {
					ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
				}
				// On the first load the listener is attached only after the loaded value is
				// applied, so applying it sends no update. It is attached even after a failed
				// load, so the box still works.
				intview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * <pre>
	 * Description 加载SOS状态
	 * @see com.selsatia.pension.base.bean.C01S075Bean
	 */
	private C01S075Bean getSOSType() {
		C01S075Bean bean = new C01S075Bean();
		bean.setUserId(userID);
		C01S075Wsdl wsdl = new C01S075Wsdl();
		return wsdl.getSOSPushConfig(bean);
	}

	/************************************************** 更改SOS推送功能 ***************************************************/
	private void changesos() {
		threadSOS = new SOSThread();
		threadSOS.start();
	}

	/**
	 * <pre>
	 * Description: sos信息结果消息
	 */
	Handler sosmhandler = new Handler() {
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
						// A result that arrives while a dialog is showing is dropped, with no new
						// dialog.
						if (warningDialog != null) {// 如果哪个对话框显示了 点击其他的 就不再弹出 （要点击关闭按钮才做事）
							if (warningDialog.isShowing()) {
								return;
							}
						}
						// sos is set by the listener before changesos, so it is "1" or "0" here.
						if(sos.equals("1")){
							warningDialog = new WarningDialog(
									SystemSetActicity.this, R.style.DialogStyleBottom,
									"SOS报警推送已开启", "确定");
						}else if(sos.equals("0")){
							warningDialog = new WarningDialog(
									SystemSetActicity.this, R.style.DialogStyleBottom,
									"SOS报警推送已关闭", "确定");
						}
						warningDialog.show();
						warningDialog.setCanceledOnTouchOutside(true);
						
					} else {
						// A null or non-"0" state code, such as the empty bean SOSThread posts,
						// lands here. A null message falls back to service_down.
						ToastText(bean.getStateMsg() != null ? bean.getStateMsg() : getString(R.string.service_down), Toast.LENGTH_SHORT);
						// 恢复原状态，不再触发监听
						checkbox_lrfd.setOnCheckedChangeListener(null);
						checkbox_lrfd.setChecked("0".equals(sos));
						intview();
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
				message.obj = setSOSType();
				if (message.obj != null) {
					sosmhandler.sendMessage(message);
				} else {
					// 没有应答：按提交失败处理
					message.obj = new C01S075Bean();
					sosmhandler.sendMessage(message);
				}

			} catch (Exception e) {
				Log.d("ImmigrantActivity", e.toString());
				message.obj = new C01S075Bean();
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
		bean.setSosSwitch(sos);
		C01S075Wsdl wsdl = new C01S075Wsdl();
		return wsdl.setSOSPushConfig(bean);
	}

}
