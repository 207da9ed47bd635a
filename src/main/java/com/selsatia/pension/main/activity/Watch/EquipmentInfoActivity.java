package com.selsatia.pension.main.activity.Watch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.EquipInfoBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.wsdl.EquipInfoWsdl;

/**
 * Shows the ID, model and backup name of the device whose ID arrives in the "deviceID" extra.
 * onCreate fetches this with one blocking Wsdl call on the calling thread. A null response, or a
 * failure with no message, shows the service-down toast. A state code of "0" fills the three text
 * views, and any other code shows the server's message. onStart starts the session thread when the
 * network is up. sysInfoClick passes the same device ID on to SystemInfoActivity and closes this
 * screen.
 */
public class EquipmentInfoActivity extends CommonActivity {
	/** 用户ID **/
	private String userID;
	private String deviceID;

	/** 设备名称 **/
	private TextView equName;
	/** 设备型号 **/
	private TextView equType;
	private TextView equID;

	private TextView tv_title;
	private ImageView iv_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipment_info);

		AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("信息中心");
		iv_image = (ImageView) findViewById(R.id.iv_image);
		iv_image.setVisibility(View.INVISIBLE);

		SharedPreferences preferences = getSharedPreferences("userID", Context.MODE_APPEND);
		// The preferences file and the key are both named "userID", and an empty string is the
		// default when nothing has been stored.
		userID = preferences.getString("userID", "");// 文件名userID

		Intent mIntent = getIntent();
		deviceID = mIntent.getStringExtra("deviceID");

		equName = (TextView) findViewById(R.id.tv_equName);
		equType = (TextView) findViewById(R.id.tv_equType);
		equID = (TextView) findViewById(R.id.tv_equID);

		// Without a network, no request is sent, and the text views keep their layout defaults.
		if (isNetworkAvailable(this)) {
			/** 返回设备信息 **/
			EquipInfoWsdl equipInfoWsdl = new EquipInfoWsdl();
			EquipInfoBean equipInfoBean = new EquipInfoBean();
			equipInfoBean.setUserId(userID);
			equipInfoBean.setDeviceId(deviceID);
			equipInfoBean.setAccessToken("AccessToken");
			equipInfoBean = equipInfoWsdl.getWatchInfoByWatchId(equipInfoBean);

			// The null check has to come before getStateCode, which would otherwise throw when the
			// service returned no bean.
			if (equipInfoBean == null) {
				ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
			} else if ("0".equals(equipInfoBean.getStateCode())) {
				// The ID shown here is the one the service echoes back, not the intent's deviceID.
				equID.setText(equipInfoBean.getDeviceId());
				equType.setText(equipInfoBean.getDeviceModel());
				equName.setText(equipInfoBean.getDeviceBackUpName());
			} else {
				// A message that is either empty or null falls back to the generic service-down
				// text. The empty check goes first and is null-tolerant because the literal is the
				// receiver.
				if ("".equals(equipInfoBean.getStateMsg())
						|| equipInfoBean.getStateMsg() == null) {
					ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
				} else {
					ToastText(equipInfoBean.getStateMsg(), Toast.LENGTH_SHORT);
				}
			}
		} else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every start, so a new session thread is created each time the screen
		// returns to view.
		if (isNetworkAvailable(this)) {
			threadSession = new LoadingSessionThread();
			threadSession.start();
		} else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 点击信息中心，跳转到系统信息界面
	 */
	public void sysInfoClick(View v) {
		if (isNetworkAvailable(this)) {
			if (!IsFastDoubleClick.isDoubleClick()) {
				Intent intent = new Intent(EquipmentInfoActivity.this, SystemInfoActivity.class);
				intent.putExtra("deviceID", deviceID);
				startActivity(intent);
				// Finishing here keeps Back from SystemInfoActivity from landing on this screen
				// again.
				finish();
			}
		} else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}

}
