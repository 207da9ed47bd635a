/*
 * Confirmation dialog that deletes one watch message, identified by the alarm id passed in, for
 * the given user and device. onCreate inflates the shared two-button layout, sizes the window and
 * binds the buttons. Confirm sends the ids to the delete call. When the returned state code equals
 * the success constant, it reloads the system-info screen through its static activity field. When
 * the network is down, only a toast appears and the dialog stays open.
 */
package com.selsatia.pension.base.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.WatchMsgBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.constant.IConstant;
import com.selsatia.pension.base.wsdl.WatchMsgWsdl;
import com.selsatia.pension.main.activity.Watch.SystemInfoActivity;

public class DelQQHHDialog extends Dialog { 
	/**
	 * EquipmentAlarmId selects the single message to delete; the other two ids scope it to a user
	 * and device.
	 */
	private String userID,deviceID,EquipmentAlarmId;
	private Context context;
	private TextView tv_no,tv_yes;
	private TextView tv_title,tv_content;
	private WindowManager.LayoutParams layoutParams;
	public DelQQHHDialog(Context context, int theme,String userID,String deviceID,String EquipmentAlarmId) { 
		super(context, theme);
		this.context  = context;
		this.userID = userID;
		this.deviceID = deviceID;
		this.EquipmentAlarmId = EquipmentAlarmId;
	} 

	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// Both features are requested before setContentView, as Android requires for window
		// features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        this.requestWindowFeature(Window.FEATURE_PROGRESS);  
		setContentView(R.layout.dialog_choose_type);
		AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
		layoutParams = getWindow().getAttributes();
		// The window is half the screen height and 85% of its width, truncated; for example, a
		// 1280 px tall screen gives 640 px.
		layoutParams.height =(int) (GetNetworkResource.getScreenHeight(context) * 0.5);
		layoutParams.width = (int) (GetNetworkResource.getScreenWidth(context) * 0.85); 
		getWindow().setAttributes(layoutParams);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_content.setText("确定删除该信息吗？");
		tv_content.setTypeface(Typeface.MONOSPACE);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("提示");
		tv_no = (TextView) findViewById(R.id.tv_no);
		tv_yes = (TextView) findViewById(R.id.tv_yes);
		tv_no.setText("取消");
		tv_yes.setText("确定");
		tv_no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tv_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(CommonActivity.isNetworkAvailable(context)){
					WatchMsgWsdl wsdl = new WatchMsgWsdl();
					WatchMsgBean watchMsgBean = new WatchMsgBean();
					watchMsgBean.setUserId(userID);
					watchMsgBean.setDeviceId(deviceID);
					watchMsgBean.setAccessToken("AccessToken");
					watchMsgBean.setEquipmentAlarmId(EquipmentAlarmId);
					// The response bean replaces the request bean, so the checks below read server
					// fields, not the values just set.
					watchMsgBean = wsdl.delWatchMsg(watchMsgBean);
					if(IConstant.PAMAM_STR_ZERO.equals(watchMsgBean.getStateCode())){
						SystemInfoActivity.activity.loading();
					}else if(!"".equals(watchMsgBean.getStateMsg()) && watchMsgBean.getStateMsg() != null){
						CommonActivity.ToastText(watchMsgBean.getStateMsg(), Toast.LENGTH_SHORT);
					}else {
						CommonActivity.ToastText(context.getString(R.string.service_down), Toast.LENGTH_SHORT);
					}
					dismiss();
				}else{
					CommonActivity.ToastText(context.getString(R.string.net_off), Toast.LENGTH_SHORT);
				}
			}
		});
	} 
}
