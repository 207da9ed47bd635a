/*
 * Confirmation dialog that clears all system messages received by the given user, then reloads the
 * system-message screen through its static activity reference. Only the user id is sent, as the
 * receiver; the request carries no device id. The window is 35% of screen height and 90% of its
 * width. Unlike the watch-message dialogs, it dismisses only on success, so after a server error
 * the user can press confirm again.
 */
package com.selsatia.pension.base.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.RemoveAllMessageBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.wsdl.RemoveAllMessageWsdl;
import com.selsatia.pension.main.activity.MineXin.SystemMessageActivity;

public class DeleteSystemDialog extends Dialog { 
	private String userID,deviceID;
	private Context context;
	private TextView tv_no,tv_yes;
	private TextView tv_content;
	private String telNum,id;
	DialogListener dialogListener;
	private int type;
	private WindowManager.LayoutParams layoutParams;
	public DeleteSystemDialog(Context context, int theme,String userID) { 
		super(context, theme);
		this.context  = context;
		this.userID = userID;
		this.deviceID = deviceID;
	} 

	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        this.requestWindowFeature(Window.FEATURE_PROGRESS);  
		setContentView(R.layout.dialog_choose_type);
		AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
		layoutParams = getWindow().getAttributes();
		// Truncated to int: a 1920 px screen height gives 672 px, and a 1080 px width gives 972
		// px.
		layoutParams.height =(int) (GetNetworkResource.getScreenHeight(context) * 0.35);
		layoutParams.width = (int) (GetNetworkResource.getScreenWidth(context) * 0.9); 
		getWindow().setAttributes(layoutParams);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_no = (TextView) findViewById(R.id.tv_no);
		tv_yes = (TextView) findViewById(R.id.tv_yes);
		tv_content.setText("确定清空系统消息吗？");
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
				// Pressing confirm while offline only shows a toast; no request is made.
				if (CommonActivity.isNetworkAvailable(context)) {
					RemoveAllMessageWsdl removeAllMessageWsdl = new RemoveAllMessageWsdl();
					RemoveAllMessageBean removeAllMessageBean = new RemoveAllMessageBean();
					removeAllMessageBean.setReceiverUserId(userID);
					removeAllMessageBean.setAccessToken("AccessToken");
					RemoveAllMessageBean removeBean = removeAllMessageWsdl.removeAllMessage(removeAllMessageBean);
					// Success is the literal code "0"; the dialog is closed before the screen
					// reloads.
					if("0".equals(removeBean.getStateCode())){
						dismiss();
						SystemMessageActivity.systemMessageActivity.loading();
					}else if(!"".equals(removeBean.getStateMsg()) && removeBean.getStateMsg() != null){
						CommonActivity.ToastText(removeBean.getStateMsg(), Toast.LENGTH_SHORT);
					}else {
						CommonActivity.ToastText(context.getString(R.string.service_down), Toast.LENGTH_SHORT);
					}
				}else{
					CommonActivity.ToastText(context.getString(R.string.net_off), Toast.LENGTH_SHORT);
				}
			}
		});
	} 
}
