/*
 * Asks the user to confirm a serial number shown in large monospace text, in a window 90% of
 * screen width by 35% of screen height. Cancel calls onStart on the static
 * SerialNumberActivity.activity and closes the dialog. Confirm calls that activity's loading
 * method and closes only when a network is available; otherwise it shows a toast and stays open.
 * onCreate reads the serial number, so it must come through the constructor.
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
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.main.activity.Watch.SerialNumberActivity;

public class CheckSerialNumDialog extends Dialog {
	
	private WindowManager.LayoutParams p;
	private TextView tv_content, tv_yes, tv_no, tv_title;

	private String serialNum;
	private Context context;
	
	/**
	 * 确认序列号的对话框
	 * @param context 上下文
	 * @param theme theme
	 * @param serialNum 序列号
	 */
	public CheckSerialNumDialog(Context context, int theme, String serialNum) {
		super(context, theme);
		this.context = context;
		this.serialNum = serialNum;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉Dialog标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		// 加载dialog布局文件
		setContentView(R.layout.dialog_choose_type);
		//适配界面
		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
		AbViewUtil.scaleContentView(rootLayout);
		// 获取和设置窗口参数
		p = this.getWindow().getAttributes();
		// 窗口的高度为屏幕高度的百分之35
		p.height = (int) (GetNetworkResource.getScreenHeight(context) * 0.35);
		//窗口的宽度为宽度的百分之90
		p.width = (int) (GetNetworkResource.getScreenWidth(context) * 0.90);
		// 重新设置Dialog
		this.getWindow().setAttributes(p);
		
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(serialNum);
        // setTextSize with a plain number uses scaled sp units, so this size follows the user's
        // font scale.
        tv_content.setTextSize(26);
        // Monospace gives every character the same width, so the serial number's characters line
        // up evenly.
        tv_content.setTypeface(Typeface.MONOSPACE);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("请确认序列号是否正确？");
		tv_no = (TextView) findViewById(R.id.tv_no);
		tv_yes = (TextView) findViewById(R.id.tv_yes);

		tv_no.setText("取消");
		tv_yes.setText("确定");
		
        //取消
        tv_no.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
				// Cancel hands control back by calling onStart on the activity's static instance,
				// which must be non-null when this runs.
				SerialNumberActivity.activity.onStart();
            	CheckSerialNumDialog.this.dismiss();
            }
        });
        //确定
        tv_yes.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (CommonActivity.isNetworkAvailable(context)) {
					// When offline the dialog stays open, so the user can confirm again after
					// reconnecting.
					SerialNumberActivity.activity.loading();
					CheckSerialNumDialog.this.dismiss();
                }else{
                	CommonActivity.ToastText(context.getString(R.string.net_off), Toast.LENGTH_SHORT);
                }
            }
        });

	}

}
