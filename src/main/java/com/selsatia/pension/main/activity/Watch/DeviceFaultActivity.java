/*
 * Shows why adding a device failed and offers two ways out. The reason comes from the "failMsg"
 * extra, with a fixed server-busy text when it is null or empty. Retry closes this screen only.
 * Cancel also closes the serial-number screen and the current main screen through their static
 * references, then starts a new MainActivity.
 */
package com.selsatia.pension.main.activity.Watch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.main.activity.MainActivity;

/**
 * 添加设备失败界面
 */
public class DeviceFaultActivity extends CommonActivity {

	private TextView tv_reason;
	private TextView tv_title;

	private String failMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_devicefault);

		AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("添加设备");
		tv_reason = (TextView) findViewById(R.id.tv_reason);

		Intent mIntent = getIntent();
		// The intent must carry an extras bundle, because getExtras() returns null when none were
		// added.
		failMsg = mIntent.getExtras().getString("failMsg");
		if (failMsg != null && !"".equals(failMsg)) {
			tv_reason.setText(failMsg);
		}else {
			tv_reason.setText("服务器繁忙");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isNetworkAvailable(this)) {
			threadSession = new LoadingSessionThread();
			threadSession.start();
		} else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 重试点击事件
	 */
	public void retry(View v) {
		// Finishing returns to whichever activity is below this one on the back stack.
		finish();
	}

	/**
	 * 取消点击事件
	 */
	public void cancel(View v) {
		if (isNetworkAvailable(this)) {
			showRequestDialog(getString(R.string.loading));
			// The fast double-click guard keeps a second quick tap from starting MainActivity
			// twice.
			if (!IsFastDoubleClick.isDoubleClick()) {
				Intent intent = new Intent(DeviceFaultActivity.this, MainActivity.class);
				// Both static activity references must be non-null when cancel runs. Otherwise the
				// call throws before the new MainActivity is started.
				SerialNumberActivity.activity.finish();
				MainActivity.myactivity.finish();
				startActivity(intent);
				finish();
				try {
					mDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}

}
