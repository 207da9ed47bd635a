/*
 * Rename dialog with a text field, a title and two buttons, built in onCreate from the edit-text
 * layout and sized to 35% of screen height and 90% of width. Cancel dismisses. Confirm only checks
 * connectivity: it shows the network-off toast when offline and does nothing otherwise, so the
 * dialog stays open and the entered text is not sent anywhere.
 */
package com.selsatia.pension.base.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;

public class EditTextDialog extends Dialog { 
	private String userID;
	private Context context;
	private TextView tv_no,tv_yes;
	private TextView tv_title;
	private EditText tv_content;
	private String content;
	DialogListener dialogListener;
	private String id;
	private String telNum;
	private int type;
	private WindowManager.LayoutParams layoutParams;
	
	/**
	 * Only the context is taken and no ids are stored; onCreate uses the context for the screen
	 * size and string lookups.
	 */
	public EditTextDialog(Context context, int theme) { 
		super(context, theme);
		this.context  = context;
	} 

	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// Requested ahead of setContentView, which Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        this.requestWindowFeature(Window.FEATURE_PROGRESS);  
		setContentView(R.layout.dialog_edittext_type);
		AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
		layoutParams = getWindow().getAttributes();
		layoutParams.height =(int) (GetNetworkResource.getScreenHeight(context) * 0.35);
		layoutParams.width = (int) (GetNetworkResource.getScreenWidth(context) * 0.9); 
		getWindow().setAttributes(layoutParams);
		tv_content = (EditText) findViewById(R.id.tv_content);
		content = tv_content.getText().toString();
		tv_content.setHint("请输入新命名");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("更名");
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
				// The test is inverted, so only the offline case has a branch.
				if (!CommonActivity.isNetworkAvailable(context)) {
					CommonActivity.ToastText(context.getString(R.string.net_off), Toast.LENGTH_SHORT);
				}
			}
		});
	}
}
