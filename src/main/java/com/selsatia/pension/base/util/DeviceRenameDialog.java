/*
 * Dialog with a text field that renames a device for the given user. Confirm validates the entered
 * name and sends it with the user and device ids to the rename service. On the literal success
 * code "0", it closes and reloads the main screen through its static activity field. Any server
 * failure leaves the dialog open with a toast. Touches that no view in the dialog handles hide the
 * soft keyboard.
 */
package com.selsatia.pension.base.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.DeviceRenameBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.wsdl.DeviceRenameWsdl;
import com.selsatia.pension.main.activity.MainActivity;

public class DeviceRenameDialog extends Dialog { 
	private String userID,deviceID;
	private Context context;
	private TextView tv_no,tv_yes;
	private TextView tv_title;
	private EditText tv_content;
	private String content;
	DialogListener dialogListener;
	private int type;
	private WindowManager.LayoutParams layoutParams;
	public DeviceRenameDialog(Context context, int theme,String userID,String deviceID) { 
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
		setContentView(R.layout.dialog_edittext_type);
		AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
		layoutParams = getWindow().getAttributes();
		// The window is 35% of screen height and 90% of its width, truncated; a 1080 px wide
		// screen gives 972 px.
		layoutParams.height =(int) (GetNetworkResource.getScreenHeight(context) * 0.35);
		layoutParams.width = (int) (GetNetworkResource.getScreenWidth(context) * 0.9); 
		getWindow().setAttributes(layoutParams);
		tv_content = (EditText) findViewById(R.id.tv_content);
		content = tv_content.getText().toString().trim();
		tv_content.setHint("请输入设备名称");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("设备更名");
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
				if (CommonActivity.isNetworkAvailable(context)) {
					// This check sees the raw text, so a name made only of spaces passes here and
					// is caught by the trimmed check below with the same message.
					if ("".equals(tv_content.getText().toString()) || tv_content.getText().toString() == null) {
						CommonActivity.ToastText("设备名称不能为空", Toast.LENGTH_SHORT);
					}else {
						DeviceRenameBean bean = new DeviceRenameBean();
						DeviceRenameWsdl wsdl = new DeviceRenameWsdl();
						bean.setReceiverUserId(userID);
						bean.setDeviceId(deviceID);
						if ("".equals(tv_content.getText().toString().trim()) || tv_content.getText().toString().trim() == null) {
							CommonActivity.ToastText("设备名称不能为空", Toast.LENGTH_SHORT);
						}else {
							System.out.println("111-"+tv_content.getText().toString().trim());
							// The untrimmed text is sent, so spaces around a valid name, such as "
							// Watch ", reach the service as typed.
							bean.setDeviceBackUpName(tv_content.getText().toString());
							DeviceRenameBean newBean = wsdl.changeDeviceName(bean);
							// On success the dialog closes first and then the main screen reloads;
							// on failure it stays open for another try.
							if("0".equals(newBean.getStateCode())){
								dismiss();
								MainActivity.myactivity.loading();
							}else if(!"".equals(newBean.getStateMsg()) && newBean.getStateMsg() != null){
								CommonActivity.ToastText(newBean.getStateMsg(), Toast.LENGTH_SHORT);
							}else {
								CommonActivity.ToastText(context.getString(R.string.service_down), Toast.LENGTH_SHORT);
							}
						}
					}
				}else{
					CommonActivity.ToastText(context.getString(R.string.net_off), Toast.LENGTH_SHORT);
				}
			}
		});
	}
	
	 @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        InputMethodManager imm = (InputMethodManager) this.context
	                .getSystemService(Context.INPUT_METHOD_SERVICE);
	        if (imm != null) {
	            return imm.hideSoftInputFromWindow(getWindow().getDecorView()
	                    .getWindowToken(), 0);
	        }
	        return true;
	    }
}
