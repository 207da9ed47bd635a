/*
 * Shows a one-button notice dialog. The constructor keeps the message and button text, and
 * onCreate inflates the layout, sizes the window relative to the screen and fills in both texts.
 * Tapping the button only dismisses the dialog.
 */
package com.selsatia.pension.base.util.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.util.GetNetworkResource;

public class WarningDialog extends Dialog{

	private Context context;
	private TextView tv_content,tv_gotit;
	private String message;//需要显示的文字
	private String butText;
	private WindowManager.LayoutParams p;

	public WarningDialog(Context context, int theme,String message,String butText) {
		super(context, theme);
		this.context=context;
		this.message=message;
		this.butText=butText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these calls stay ahead of
		// inflating the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//	去除标题栏
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.dialog_i_got_it);
		AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout_igotit));
		//设置dialog的大小
		p = getWindow().getAttributes();
		// The size is a fraction of the screen, truncated to int: if getScreenHeight returns 1920
		// and getScreenWidth returns 1080, the dialog is 672 high and 972 wide.
		p.height = (int) (GetNetworkResource.getScreenHeight(context) *0.35 );
		p.width = (int) (GetNetworkResource.getScreenWidth(context)*0.90);
		getWindow().setAttributes(p);
		
		tv_content=(TextView) findViewById(R.id.tv_content);
		tv_content.setText(message);
		tv_gotit=(TextView) findViewById(R.id.tv_gotit);//我知道了
		tv_gotit.setText(butText);
		
		tv_gotit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

}
