/*
 * Presents a choice for one watch device, picked by the user and device IDs passed in: one button
 * opens a delete-device dialog and the other a rename dialog. The IDs are only carried through to
 * whichever follow-up dialog gets built. onCreate sets up the layout, size and listeners. Each
 * button first checks the network, then closes this dialog before showing the next one.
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
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.viewpager.DeleteDeviceDialog;

/***
 *对首页手表设备的操作：删除设备或设备重命名
 * 
 * */
public class OperationDialog extends Dialog {
	private Context context;
	private String userID;
	private String deviceID;
	private WindowManager.LayoutParams params;
	private TextView tv_content;
	private TextView tv_no;
	private TextView tv_yes;
	/**
	 * Held between clicks so a second tap cannot stack another delete dialog while one is still
	 * showing.
	 */
	private DeleteDeviceDialog deleteDeviceDialog;
	private DeviceRenameDialog renameDialog;
	DialogListener dialogListener;
	private String telNum;
	private String id;
	private int type;

	/**
	 * theme is a style resource handed to Dialog; the IDs are stored unchanged for the follow-up
	 * dialogs.
	 */
	public OperationDialog(Context context,int theme,String userID,String deviceID) {
		super(context, theme);
		this.context = context;
		this.userID = userID;
		this.deviceID = deviceID;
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
		// Size is a fraction of the screen, truncated by the int cast: on a 1920 by 1080 screen
		// the dialog is 672 high and 972 wide.
		params.height = (int) (GetNetworkResource.getScreenHeight(context)*0.35);
		params.width = (int) (GetNetworkResource.getScreenWidth(context)*0.9);
		getWindow().setAttributes(params);
		
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_no = (TextView) findViewById(R.id.tv_no);
		tv_yes = (TextView) findViewById(R.id.tv_yes);
		tv_content.setText("选择操作");
		tv_no.setText("删除设备");
		tv_yes.setText("设备更名");
		
		//设备删除
		tv_no.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CommonActivity.isNetworkAvailable(context)){
					// A new dialog is built only when none exists yet or the previous one is no
					// longer showing.
					if(deleteDeviceDialog == null || !deleteDeviceDialog.isShowing()){
						deleteDeviceDialog = new DeleteDeviceDialog(context, R.style.DialogStyleBottom,userID, deviceID);
						// This dialog closes before the next one shows, so only one of them is on
						// screen at a time.
						dismiss();
						deleteDeviceDialog.show();
						// Unlike the rename dialog, the delete dialog can be dismissed by tapping
						// outside it.
						deleteDeviceDialog.setCanceledOnTouchOutside(true);
					}
					
				}else{
					// When offline, only a toast is shown and this dialog stays open.
					CommonActivity.ToastText(context.getString(R.string.net_off), Toast.LENGTH_SHORT);
				}	
			}
		});
		
		//手表设备重命名
		tv_yes.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CommonActivity.isNetworkAvailable(context)){
					if(renameDialog == null || !renameDialog.isShowing()){
						renameDialog = new DeviceRenameDialog(context, R.style.DialogStyleBottom, userID,deviceID);
						dismiss();
						renameDialog.show();
						// Touching outside does not close the rename dialog.
						renameDialog.setCanceledOnTouchOutside(false);
					}
					
				}else{
					CommonActivity.ToastText(context.getString(R.string.net_off), Toast.LENGTH_SHORT);
				}	
			}
		});
	}

}
