/*
 * Shows one watch's dashboard. onStart checks the network, shows a loading dialog and starts a
 * worker thread that calls the watch-info web service. The worker posts the result to
 * loadingmhandler on the main thread, which fills a heart-rate pager and the status, mood and
 * fatigue icons. A second worker asks for the new-message count, and redPointmhandler shows or
 * hides the red dot. The click handlers open detail screens and pass on the device ID.
 */
package com.selsatia.pension.main.activity.Watch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.GetBaseWatchInfoByWatchIdBean;
import com.selsatia.pension.base.bean.HeartBeatEntity;
import com.selsatia.pension.base.bean.RedPointBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.util.NoScrollViewPager;
import com.selsatia.pension.base.util.NotUsedWatchDialog;
import com.selsatia.pension.base.wsdl.C01S012Wsdl;
import com.selsatia.pension.base.wsdl.GetBaseWatchInfoByWatchIdWsdl;
import com.selsatia.pension.main.adapter.WatchViewPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WatchInfoActivity extends CommonActivity {
	/**
	 * Set in onCreate to the most recently created instance, so other code can reach the live
	 * screen.
	 */
	public static WatchInfoActivity activity = null;
	private int page = 0;
	Intent intentGetValue;
	private String deviceID;
	private String deviceName;
	private String permission;
	private String userID;
	private String today;
	/**
	 * Written by fetchWatchInfo on the worker thread and read by loadingmhandler on the main
	 * thread; "0" means success and "3" brings up the not-used-watch dialog.
	 */
	private String stateCode;
	/**
	 * Replaced by loadingmhandler with the first bean's heart-rate list before setupViews hands it
	 * to the pager adapter.
	 */
	private List<HeartBeatEntity> heartRates = new ArrayList<HeartBeatEntity>();
	private NoScrollViewPager mViewPager; // ViewPager控件
	private WatchViewPagerAdapter mViewPagerAdapter; // ViewPager适配器
	/**
	 * Holds at most one bean, and setupViews reads only index 0.
	 */
	private List<GetBaseWatchInfoByWatchIdBean> watchInfo = new ArrayList<GetBaseWatchInfoByWatchIdBean>();
	private TextView tv_title;// 头部标题
	private ImageView watchStatus;
	private ImageView lose;
	private ImageView pease;
	private ImageView exciting;
	private ImageView tired;
	private ImageView littleTired;
	private ImageView fullOfVigour;
	/**
	 * upLimit and downLimit are parsed from the bean's standard max and min in setupViews and
	 * passed to the adapter.
	 */
	private int upLimit;
	private int downLimit;
	private LinearLayout myView;
	private ImageView fresh;
	private LinearLayout repage_next;
	private ImageView iv_redPoint;
	public LoadingThread threadLoad;
	public RedPointThread threadRedPoint;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watch_info);

		activity = this;
		LinearLayout allView = (LinearLayout) findViewById(R.id.ll_watch_info_layout);
		AbViewUtil.scaleContentView(allView);
		iv_redPoint = (ImageView) findViewById(R.id.iv_redPoint);
		myView = (LinearLayout) findViewById(R.id.ll_zhuzhuangtu);
		fresh = (ImageView) findViewById(R.id.iv_image);
		tv_title = (TextView) findViewById(R.id.tv_title);
		watchStatus = (ImageView) findViewById(R.id.iv_watch_status);
		lose = (ImageView) findViewById(R.id.iv_lost);
		pease = (ImageView) findViewById(R.id.iv_pease);
		exciting = (ImageView) findViewById(R.id.iv_exciting);
		tired = (ImageView) findViewById(R.id.iv_midle_tired);
		littleTired = (ImageView) findViewById(R.id.iv_little_tired);
		fullOfVigour = (ImageView) findViewById(R.id.iv_full_vigour);
		repage_next = (LinearLayout) findViewById(R.id.repage_next);
		fresh.setImageResource(R.drawable.btn_freshen);
		fresh.setMaxHeight(37);
		fresh.setMaxWidth(37);
		intentGetValue = getIntent();
		deviceID = intentGetValue.getStringExtra("deviceID");
		deviceName = intentGetValue.getStringExtra("deviceName");
		permission = intentGetValue.getStringExtra("Permissions");
		tv_title.setText(deviceName);
		// Falls back to an empty string when no user ID is stored; both service requests send this
		// value.
		userID = getSharedPreferences("userID", Context.MODE_APPEND)
				.getString("userID", "");
		// Today's date as a pattern string such as year-month-day with dashes; it is only stored
		// here.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		today = formatter.format(curDate);
	}
	
	@Override
	protected void onStart() {
		// onStart runs each time the screen becomes visible, so coming back from a detail screen
		// reloads the data and re-checks the red dot.
		if (isNetworkAvailable(WatchInfoActivity.this)) {
			loading();
			checkRedPoint();
			threadSession = new LoadingSessionThread();
			threadSession.start();
		}else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
		super.onStart();
	}
	
	private void checkRedPoint(){
		threadRedPoint = new RedPointThread();
		threadRedPoint.start();
	}

	public void loading() {
		// The dialog is shown before the worker starts; loadingmhandler dismisses it only when the
		// message carries a result object.
		showRequestDialog(getString(R.string.loading));

		threadLoad = new LoadingThread();
		threadLoad.start();
	}
	
	/**
	 * Refresh handler: it reloads the watch data but does not re-check the red dot, and a fast
	 * second tap is ignored.
	 */
	public void reMainPage(View view) {
		if (isNetworkAvailable(WatchInfoActivity.this)) {
			if (!IsFastDoubleClick.isDoubleClick()) {
				try {
					loading();
					threadSession = new LoadingSessionThread();
					threadSession.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Needs watchInfo to be non-empty and its standard max and min to be numeric strings;
	 * otherwise an exception is thrown, and the caller in loadingmhandler catches it. A new
	 * adapter is built on each call.
	 */
	private void setupViews() {
		upLimit = Integer.parseInt(watchInfo.get(0).getStandardMax());
		downLimit = Integer.parseInt(watchInfo.get(0).getStandardMin());
		mViewPager = (NoScrollViewPager) findViewById(R.id.viewpager_watch);
		mViewPagerAdapter = new WatchViewPagerAdapter(this, heartRates, upLimit,
				downLimit);// 为ViewPager设置adapter
		mViewPager.setAdapter(mViewPagerAdapter);
		// Returning false lets every touch reach the pager as normal; the ACTION_UP case does
		// nothing.
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					break;
				}
				return false;
			}
		});
		// Asks for the page at index equal to the list size, for example item 5 for 5 entries;
		// ViewPager clamps the index to the adapter's last page.
		mViewPager.setCurrentItem(heartRates.size());
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int arg0) {
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageSelected(int arg0) {
			}
		});
		// "0" gives the normal icon; any other value, including null, gives the grey icon.
		if ("0".equals(watchInfo.get(0).getDeviceStatus())) {
			watchStatus.setImageResource(R.drawable.icon_watch_status);
		} else if ("1".equals(watchInfo.get(0).getDeviceStatus())) {
			watchStatus.setImageResource(R.drawable.icon_watch_status_hui);
		} else {
			watchStatus.setImageResource(R.drawable.icon_watch_status_hui);
		}
		// Exactly one mood icon is set to orange: "1" the lose icon, "0" or "2" the mild icon, "3"
		// the exciting icon. Any other value leaves the icons as they were.
		if ("1".equals(watchInfo.get(0).getMood())) {
			lose.setImageResource(R.drawable.icon_lose_orange);
			pease.setImageResource(R.drawable.icon_mild);
			exciting.setImageResource(R.drawable.icon_exciting);
		} else if ("0".equals(watchInfo.get(0).getMood())
				|| "2".equals(watchInfo.get(0).getMood())) {
			lose.setImageResource(R.drawable.icon_lose);
			pease.setImageResource(R.drawable.icon_mild_orange);
			exciting.setImageResource(R.drawable.icon_exciting);
		} else if ("3".equals(watchInfo.get(0).getMood())) {
			lose.setImageResource(R.drawable.icon_lose);
			pease.setImageResource(R.drawable.icon_mild);
			exciting.setImageResource(R.drawable.icon_exciting_orange);
		}
		// "0" highlights none of the three; "1" puts the full_of_vigour drawable on the tired
		// view; "2" highlights the mild-fatigue drawable and "3" the moderate one. Other values
		// change nothing.
		if ("0".equals(watchInfo.get(0).getFatigue())) {
			tired.setImageResource(R.drawable.not_full_of_vigour);
			littleTired.setImageResource(R.drawable.not_mild_fatigue);
			fullOfVigour.setImageResource(R.drawable.not_moderate_fatigue);
		} else if ("1".equals(watchInfo.get(0).getFatigue())) {
			tired.setImageResource(R.drawable.full_of_vigour);
			littleTired.setImageResource(R.drawable.not_mild_fatigue);
			fullOfVigour.setImageResource(R.drawable.not_moderate_fatigue);
		} else if ("2".equals(watchInfo.get(0).getFatigue())) {
			tired.setImageResource(R.drawable.not_full_of_vigour);
			littleTired.setImageResource(R.drawable.is_mild_fatigue);
			fullOfVigour.setImageResource(R.drawable.not_moderate_fatigue);
		} else if ("3".equals(watchInfo.get(0).getFatigue())) {
			tired.setImageResource(R.drawable.not_full_of_vigour);
			littleTired.setImageResource(R.drawable.not_mild_fatigue);
			fullOfVigour.setImageResource(R.drawable.is_moderate_fatigue);
		}
	}

	/**
	 * Runs on LoadingThread. It sends the device ID, the user ID and a fixed token string, and
	 * returns a one-element list when the state code is "0" and an empty list otherwise. A null
	 * response throws, and the worker's catch handles it.
	 */
	private List<GetBaseWatchInfoByWatchIdBean> fetchWatchInfo() {
		List<GetBaseWatchInfoByWatchIdBean> data = new ArrayList<GetBaseWatchInfoByWatchIdBean>();
		GetBaseWatchInfoByWatchIdBean bean = new GetBaseWatchInfoByWatchIdBean();
		GetBaseWatchInfoByWatchIdWsdl wsdl = new GetBaseWatchInfoByWatchIdWsdl();
		bean.setDeviceId(deviceID);
		bean.setUserId(userID);
		bean.setAccessToken("AccessToken");
		GetBaseWatchInfoByWatchIdBean newBean = wsdl
				.getBaseWatchInfoByWatchId(bean);

		// Saved before the success check so the handler can react to codes other than "0", such as
		// "3".
		stateCode = newBean.getStateCode();

		if ("0".equals(newBean.getStateCode())) {
			data.add(newBean);
			// watchInfo is replaced only on success; a failed call keeps the previous data for
			// setupViews.
			watchInfo = data;
		}else {
			// The generic service-down toast appears only when the server sent no message text.
			if ("".equals(newBean.getStateMsg())||newBean.getStateMsg() == null) {
				ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
			}
		}
		// On failure the empty list reaches the handler; data.get(0) there throws, the exception
		// is caught, and the views keep their old state.
		return data;
	}

	/**
	 * 点击进入系统消息界面
	 * 
	 * @param view
	 */
	public void infoCenter(View view) {
		if (isNetworkAvailable(WatchInfoActivity.this)) {
			if (!IsFastDoubleClick.isDoubleClick()) {
				Intent intent = new Intent(WatchInfoActivity.this,
						SystemInfoActivity.class);
				intent.putExtra("deviceID", deviceID);
				startActivity(intent);
			}
		}else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 点击图片进入运动步数详情界面
	 * 
	 * @param view
	 */
	public void sportStep(View view) {
		if (isNetworkAvailable(WatchInfoActivity.this)) {
			if (!IsFastDoubleClick.isDoubleClick()) {
				Intent intent = new Intent(WatchInfoActivity.this,
						MoveStepsActivity.class);
				intent.putExtra("deviceID", deviceID);
				startActivity(intent);
			}
		}else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 点击图片进入睡眠时长详情界面
	 * 
	 * @param view
	 */
	public void sleepTime(View view) {
		if (isNetworkAvailable(WatchInfoActivity.this)) {
			if (!IsFastDoubleClick.isDoubleClick()) {
				Intent intent = new Intent(WatchInfoActivity.this,
						SleepTimeActivity.class);
				intent.putExtra("deviceID", deviceID);
				startActivity(intent);
			}
		}else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Unlike the other navigation handlers, this one also forwards the permission extra.
	 */
	public void oldmanLost(View view) {
		if (isNetworkAvailable(WatchInfoActivity.this)) {
			if (!IsFastDoubleClick.isDoubleClick()) {
				Intent intent = new Intent(WatchInfoActivity.this,
						ElderlyAntilostActivity.class);
				intent.putExtra("deviceID", deviceID);
				intent.putExtra("Permissions", permission);
				startActivity(intent);
			}
		}else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}
	/**
	 * 检测并更新水滴红点
	 */
	public void changeRedPoint(){
		// Public entry point for re-checking; each call starts a new RedPointThread.
		checkRedPoint();
	}

	public class LoadingThread extends Thread {
		/**
		 * A message is sent on both the success and the exception path, so the handler runs either
		 * way; on the exception path obj is null.
		 */
		public void run() {
			Message message = new Message();
			try {
				message.obj = fetchWatchInfo();
				loadingmhandler.sendMessage(message);
			} catch (Exception e) {
				Log.d("ImmigrantActivity", e.toString());
				loadingmhandler.sendMessage(message);
			}
		}
	}

	public class RedPointThread extends Thread {
		public void run() {
			Message message = new Message();
			try {
				RedPointBean bean = new RedPointBean();
				bean.setDeviceId(deviceID);
				bean.setUserId(userID);
				C01S012Wsdl c01S012Wsdl = new C01S012Wsdl();
				RedPointBean redPointBean = c01S012Wsdl.getWatchNewInfoCount(bean);

				// Both branches send the message; obj stays null when the service returns nothing.
				if (redPointBean != null) {
					message.obj = redPointBean;
					redPointmhandler.sendMessage(message);
				} else {
					redPointmhandler.sendMessage(message);
				}

			} catch (Exception e) {
				Log.d("ImmigrantActivity", e.toString());
				redPointmhandler.sendMessage(message);
			}
		}
	}
	
	// 消息处理
	@SuppressWarnings("unchecked")
	Handler redPointmhandler = new Handler() {
		public void handleMessage(Message msg) {
			// A null obj makes the next call throw; the catch leaves the dot's visibility
			// unchanged.
			RedPointBean bean = (RedPointBean) msg.obj;
			try {
				// The dot shows for any count other than null, empty or "0"; for example "2" shows
				// it and "0" hides it.
				if (bean.getNewMessageCount() != null && !"".equals(bean.getNewMessageCount()) && !"0".equals(bean.getNewMessageCount())) {
					iv_redPoint.setVisibility(View.VISIBLE);
				}else {
					iv_redPoint.setVisibility(View.INVISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// 消息处理
	@SuppressWarnings("unchecked")
	Handler loadingmhandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// A null obj means the worker failed, and in that case the loading dialog stays
				// open.
				if (mDialog != null && msg.obj != null) {
					mDialog.dismiss();
				}
				// Code "3" shows a not-used-watch dialog that an outside touch cannot dismiss, and
				// the data views are not updated.
				if ("3".equals(stateCode)) {
					NotUsedWatchDialog exitDialog = null;
					if (exitDialog == null || !exitDialog.isShowing()) {
						exitDialog = new NotUsedWatchDialog(WatchInfoActivity.this, R.style.DialogStyleBottom);
						exitDialog.show();
						exitDialog.setCanceledOnTouchOutside(false);
					}
				}else {
					// Cast is unchecked, hence the suppression; an empty list throws at get(0) and
					// is caught below.
					List<GetBaseWatchInfoByWatchIdBean> data = (List<GetBaseWatchInfoByWatchIdBean>) msg.obj;
					heartRates = data.get(0).getHeartRateList();
					setupViews();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
