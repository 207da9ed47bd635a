/*
 * Logout confirmation dialog. Confirm clears the main screen's data and opens the login screen
 * before any server call, so both happen whatever the server answers. It then asks the service
 * whether the account is logged in elsewhere for this user id and hardcode. Only when both the
 * state code and the isAnother flag are "0" does it call log-off, and a successful log-off
 * finishes the main activity and sets MainActivity.isOpen. The dialog is dismissed at the end of
 * every confirm.
 */
package com.selsatia.pension.base.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.selsatia.pension.base.bean.AnotherplaceloginBean;
import com.selsatia.pension.base.bean.LogOffBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.wsdl.AnotherplaceloginWsdl;
import com.selsatia.pension.base.wsdl.LogOffWsdl;
import com.selsatia.pension.main.activity.Login.LoginActivity;
import com.selsatia.pension.main.activity.MainActivity;

public class ExitDialog extends Dialog { 
	/**
	 * hardcode is sent with the user id to both the logged-in-elsewhere check and the log-off
	 * call.
	 */
	private String userID,hardcode;
	private Context context;
	private TextView tv_no,tv_yes;
	private TextView tv_title,tv_content;
	private WindowManager.LayoutParams layoutParams;
	public ExitDialog(Context context, int theme,String userID,String hardcode) { 
		super(context, theme);
		this.context  = context;
		this.userID = userID;
		this.hardcode = hardcode;
	} 

	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        this.requestWindowFeature(Window.FEATURE_PROGRESS);  
		setContentView(R.layout.dialog_choose_type);
		AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
		layoutParams = getWindow().getAttributes();
		// The window is half the screen height and 85% of its width; for example, 1920 x 1080
		// gives 960 x 918 px.
		layoutParams.height =(int) (GetNetworkResource.getScreenHeight(context) * 0.5);
		layoutParams.width = (int) (GetNetworkResource.getScreenWidth(context) * 0.85); 
		getWindow().setAttributes(layoutParams);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_content.setText("确定要退出当前账号？");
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
				
				MainActivity.myactivity.clearData();
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
				AnotherplaceloginWsdl wsdl = new AnotherplaceloginWsdl();
				AnotherplaceloginBean bean = new AnotherplaceloginBean();
				bean.setUserId(userID);
				bean.setHardCode(hardcode);
				bean.setAccessToken("AccessToken");
				AnotherplaceloginBean newBean = wsdl.anotherplacelogin(bean);
				// If the check returns any state code other than "0", log-off is skipped and no
				// toast is shown.
				if ("0".equals(newBean.getStateCode())) {
					if ("0".equals(newBean.getIsAnother())) {
						LogOffWsdl logOffWsdl = new LogOffWsdl();
						LogOffBean logOffBean = new LogOffBean();
						logOffBean.setUserId(userID);
						logOffBean.setHardCode(hardcode);
						logOffBean.setAccessToken("AccessToken");
						LogOffBean offBean = logOffWsdl.logOff(logOffBean);
						// On log-off failure the server message is shown, or the service-down text
						// when that message is null or empty; the main activity is then left open.
						if ("0".equals(offBean.getStateCode())) {
							MainActivity.myactivity.finish();
							MainActivity.isOpen =true;
						}else if(!"".equals(offBean.getStateMsg()) && offBean.getStateMsg() != null){
							CommonActivity.ToastText(offBean.getStateMsg(), Toast.LENGTH_SHORT);
						}else {
							CommonActivity.ToastText(context.getString(R.string.service_down), Toast.LENGTH_SHORT);
						}
					}else if("1".equals(newBean.getIsAnother())){
						
					}
				}
				// Runs after every branch, including a failed check.
				dismiss();
			}
		});
	} 
}
