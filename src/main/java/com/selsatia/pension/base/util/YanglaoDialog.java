/*
 * Asks whether the user wants to become a guardian of a device that is already bound, with the
 * wording chosen by the bind type given. On yes it links the user to the device through a
 * web-service call. The result decides the path: on success the main screen is replaced by a fresh
 * one and the serial number screen is closed. On failure the server's message, or a fallback
 * string, is shown. The yes handler finishes the screens held in the static fields of MainActivity
 * and SerialNumberActivity.
 */
package com.selsatia.pension.base.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.CheckDeviceNumBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.constant.IConstant;
import com.selsatia.pension.base.wsdl.CheckDeviceNumWsdl;
import com.selsatia.pension.main.activity.MainActivity;
import com.selsatia.pension.main.activity.Watch.SerialNumberActivity;

public class YanglaoDialog extends Dialog{
	private Context context;
	private WindowManager.LayoutParams params;
	private TextView tv_title;
	private TextView tv_content;
	private TextView tv_no;
	private TextView tv_yes;
	private String type;
	private String deviceID;
	private String userID;
	/**
	 * type selects the message text, while deviceID and userID are sent in the bind request.
	 */
	public YanglaoDialog(Context context, int theme,String type,String deviceID,String userID) {
		super(context, theme);
		this.context = context;
		this.type = type;
		this.deviceID = deviceID;
		this.userID = userID;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.dialog_choose_type);
		
		//缩放rootLayout以便适配不同屏幕
		LinearLayout rootLayout = (LinearLayout) this.findViewById(R.id.rootLayout);
		AbViewUtil.scaleContentView(rootLayout);
		//设置Dialog的宽度和高度
		params = getWindow().getAttributes();
		params.height = (int) (GetNetworkResource.getScreenHeight(context)*0.35);
		params.width = (int) (GetNetworkResource.getScreenWidth(context)*0.9);
		getWindow().setAttributes(params);
		
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("提示");
		// For a type that matches neither constant, the content keeps whatever text the layout
		// gives it.
		if (IConstant.PAMAM_STR_TWO.equals(type)) {
			tv_content.setText("该设备已经被养老机构绑定了，是否希望成为监护人？");
		}else if (IConstant.PAMAM_STR_THREE.equals(type)){
			tv_content.setText("该设备已经被社区居委会绑定了，是否希望成为监护人？");
		}
		
		tv_no = (TextView) findViewById(R.id.tv_no);
		tv_yes = (TextView) findViewById(R.id.tv_yes);
		tv_no.setText("否");
		tv_yes.setText("是");
		
		tv_no.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declining just closes the dialog without sending any request.
				dismiss();
			}
		});
		
		tv_yes.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CommonActivity.isNetworkAvailable(context)){
					CheckDeviceNumBean checkDeviceNumBean = new CheckDeviceNumBean();
					CheckDeviceNumWsdl checkDeviceNumWsdl = new CheckDeviceNumWsdl();
					checkDeviceNumBean.setUserId(userID);
					checkDeviceNumBean.setDeviceId(deviceID);
					checkDeviceNumBean.setAccessToken("AccessToken");
					// The call runs in place, and the bean it returns replaces the request bean,
					// so the state code and message read below come from the server's reply.
					checkDeviceNumBean = checkDeviceNumWsdl.connectDeviceAndUser(checkDeviceNumBean);
					if ("0".equals(checkDeviceNumBean.getStateCode())) {//数据交互成功
						Intent intent = new Intent(context, MainActivity.class);
						// The current main screen is finished and a new one started, so a fresh
						// main screen replaces the old one; the serial number screen is then
						// closed as well.
						MainActivity.myactivity.finish();
						context.startActivity(intent);
						SerialNumberActivity.activity.finish();
					}else{
						// An empty or null message falls back to the service-down string; the
						// empty check comes first without failing on null, because equals is
						// called on the literal.
						if("".equals(checkDeviceNumBean.getStateMsg()) || checkDeviceNumBean.getStateMsg() == null){
							CommonActivity.ToastText(context.getString(R.string.service_down), Toast.LENGTH_SHORT);
						}else{
							CommonActivity.ToastText(checkDeviceNumBean.getStateMsg(), Toast.LENGTH_SHORT);
						}
					}
					// The dialog closes after either outcome of the call, but stays open when
					// offline, where only the toast is shown.
					dismiss();
				}else{
					CommonActivity.ToastText(context.getString(R.string.net_off), Toast.LENGTH_SHORT);
				}
			}
		});
	}
}
