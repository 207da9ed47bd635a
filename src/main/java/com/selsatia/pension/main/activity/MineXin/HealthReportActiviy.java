/*
 * Shows the month-by-month health reports of one device. onCreate reads the user id from
 * preferences and the device id and name from the launching Intent. On each onStart with the
 * network up, a loading dialog opens and a LoadingThread starts. That thread calls
 * fetchHealthReports, wraps the result in a HealthReportMonthAdapter and posts it to
 * loadinghandler, which on the UI thread either binds the adapter or shows the empty-state layout.
 * The worker thread writes the report list field and the handler reads it, so the handler relies
 * on the message being sent after that assignment.
 */
package com.selsatia.pension.main.activity.MineXin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.GetHealthReportByDeviceIDBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.entity.HealthReportListEntity;
import com.selsatia.pension.base.util.MyListView;
import com.selsatia.pension.base.wsdl.GetHealthReportByDeviceIDWsdl;
import com.selsatia.pension.main.adapter.HealthReportMonthAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康报告月
 */
public class HealthReportActiviy extends CommonActivity {
	private TextView tv_title;
	MyListView healthreportListView;
	private HealthReportMonthAdapter mHealthReportMonthAdapter;
	private String userID;// 用户id
	private String deviceId;//设备Id
	private String deviceName;
	/**
	 * Starts as an empty list, so if the first load fails before reassigning it, the handler falls
	 * into the empty-state branch.
	 */
	private List<HealthReportListEntity> healthReportListEntityList = new ArrayList<HealthReportListEntity>();
	private LinearLayout hasNothing;
	private int scrollTop;
	private int scrollPos;
	private ScrollView scrollView1;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_healthreport_list);

		AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		healthreportListView = (MyListView) findViewById(R.id.lv_healthreport);

		// A missing entry gives an empty user id, which is still sent with the request.
		SharedPreferences userInfo = getSharedPreferences("userID",
				Context.MODE_APPEND);
		userID = userInfo.getString("userID", "");
		
		Intent intent = getIntent();
		deviceId = intent.getStringExtra("deviceId");
		deviceName = intent.getStringExtra("deviceName");
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		tv_title.setText("健康报告—"+deviceName);
		hasNothing = (LinearLayout) findViewById(R.id.ll_has_nothing);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// This runs on every onStart, so coming back to this screen fetches the list again.
		if (isNetworkAvailable(this)) {
			loading();
		} else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * 初始化
	 */
	public void loading() {
		showRequestDialog(getString(R.string.loading));

		threadLoad = new LoadingThread();
		threadLoad.start();
	}

	/**
	 * Holds only the most recently started loader; an earlier thread that is still running keeps
	 * going and also posts to the handler.
	 */
	public LoadingThread threadLoad;

	/**
	 * 读取数据
	 */
	public class LoadingThread extends Thread {
		@Override
		public void run() {
			Message message = new Message();
			try {
				// The adapter is built here on the worker thread so the handler only has to attach
				// it.
				healthReportListEntityList = fetchHealthReports();
				mHealthReportMonthAdapter = new HealthReportMonthAdapter(
						HealthReportActiviy.this, healthReportListEntityList);
				message.obj = mHealthReportMonthAdapter;
				loadinghandler.sendMessage(message);
			} catch (Exception e) {
				// On failure the message is still sent but carries no adapter, so its obj is null.
				Log.d("ImmigrantActivity", e.toString());
				loadinghandler.sendMessage(message);
			}
			super.run();
		}
	}
	/**
	 * The no-argument Handler is created in a field initializer, so it binds to the UI thread's
	 * looper and handleMessage may touch views.
	 */
	Handler loadinghandler = new Handler() {
		public void handleMessage(Message msg) {
			
			try {
				if (mDialog != null && msg.obj != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A non-empty list shows the adapter from the message; an empty list, including the
			// initial one after a failed first load, hides the scroll view and shows the
			// placeholder layout.
			if (healthReportListEntityList != null
					&& !"".equals(healthReportListEntityList)
					&& healthReportListEntityList.size() != 0) {
				
				mHealthReportMonthAdapter = (HealthReportMonthAdapter) msg.obj;
				healthreportListView.setAdapter(mHealthReportMonthAdapter);
				healthreportListView.setVisibility(View.VISIBLE);
				mDialog.dismiss();
			} else {
				scrollView1.setVisibility(View.INVISIBLE);
				healthreportListView.setVisibility(View.GONE);
				hasNothing.setVisibility(View.VISIBLE);
			}
			// The dialog is dismissed on every path, even when msg.obj was null above.
			mDialog.dismiss();
		}
	};

	/**
	 * 读取健康报告数据
	 */
	private List<HealthReportListEntity> fetchHealthReports() {
		// Returned empty unless the service answers with state code "0".
		List<HealthReportListEntity> reports = new ArrayList<HealthReportListEntity>();
		{
			GetHealthReportByDeviceIDBean bean = new GetHealthReportByDeviceIDBean();
			GetHealthReportByDeviceIDWsdl wsdl = new GetHealthReportByDeviceIDWsdl();
			bean.setUserId(userID);
			bean.setAccessToken("AccessToken");
			bean.setDeviceId(deviceId);
			// The response replaces the request bean; a null response makes getStateCode throw,
			// and the catch in LoadingThread.run handles it.
			bean = wsdl.getHealthReportByDeviceID(bean);

			if ("0".equals(bean.getStateCode())) {

				for (HealthReportListEntity de : bean.getHealthReportList()) {
					
					// Each entry is copied into a new entity holding only its data and date list,
					// e.g. two returned months give a two-item list.
					HealthReportListEntity item = new HealthReportListEntity(
							de.getData(), de.getDateList());
					reports.add(item);

				}
			}
		}
		return reports;
	}
	
}
