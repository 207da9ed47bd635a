/*
 * Base activity for the app's screens. In onCreate it allows network calls on the main thread,
 * records itself in the static instance field, builds a loading dialog and registers with
 * SysApplication; onDestroy undoes the dialog and the registration. Static fields hold login,
 * registration and back-press values that are shared across screens. When LoadingSessionThread is
 * started, it asks the server whether the stored user has logged in elsewhere and, if so, opens
 * LoginActivity in a fresh task.
 */
package com.selsatia.pension.base.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.AnotherplaceloginBean;
import com.selsatia.pension.base.util.DialogFactory;
import com.selsatia.pension.base.util.SysApplication;
import com.selsatia.pension.base.wsdl.AnotherplaceloginWsdl;
import com.selsatia.pension.main.activity.Login.LoginActivity;
import com.selsatia.pension.main.activity.MainActivity;

/**
 * 所有页面的父类：加载框、提示、网络判断、标题栏事件、心跳检测
 */
public class CommonActivity extends Activity {

	/** 当前页面 */
	public static CommonActivity instance;

	/** 登录的手机号、登录标志 */
	public static String TELNUM_LOGIN;
	public static String LOGIN_LOG = "0";

	/** 注册的手机号、验证码、密码 */
	public static String TELNUM_REGISTER;
	public static String IDENTIFYCODE_REGISTER;
	public static String INVITYCODE_REGISTER;

	/** 再按一次退出：上次按键的时间、是否已按过一次、间隔（毫秒） */
	public static long EXIT_LOGOUT = 0;
	public static boolean EXIT_LOGOUT_BOOLE = false;
	public static long SCANF_TIME = 2000;

	/** 短信验证码倒计时（秒） */
	public static int COUNT_DOWN = 60;

	/** 加载框 */
	public Dialog mDialog;

	/** 心跳检测线程 */
	public LoadingSessionThread threadSession;

	/** 图片异步加载 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public ImageLoadingListener animateFirstListener;
	/** 头像 */
	public DisplayImageOptions options1 = new DisplayImageOptions.Builder().cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	/** 图形验证码：每次都重新获取 */
	public DisplayImageOptions optionsver = new DisplayImageOptions.Builder().cacheInMemory(false)
			.cacheOnDisc(false).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 很多页面在主线程中调用 webservice
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		// Set in onCreate so that the static instance points at the newest screen. onResume sets
		// it again whenever a screen comes back to the front.
		instance = this;
		// Builds a dialog up front, so mDialog exists before any call to showRequestDialog.
		mDialog = DialogFactory.creatRequestDialog(this, getString(R.string.loading));
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Needed because instance is static. After the user backs out of a later screen, this
		// points the reference back at the screen that is now visible.
		instance = this;
	}

	@Override
	protected void onDestroy() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		SysApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/** 显示加载框 */
	public void showRequestDialog(String msg) {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = DialogFactory.creatRequestDialog(this, msg);
		mDialog.show();
	}

	/** 提示信息，可在任何线程调用 */
	public static void ToastText(final String text, final int duration) {
		final Context context = SysApplication.getInstance();
		// A toast must be shown from the main looper. On the main thread it shows at once; on any
		// other thread the call is posted to a Handler on the main looper and returns immediately.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, text, duration).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, duration).show();
				}
			});
		}
	}

	/** 是否有可用网络 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false when there is no ConnectivityManager, no active network, or an active
		// network that is not connected.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 返回键的点击事件 */
	public void previoutPage(View view) {
		finish();
	}

	/** 首页图标的点击事件：返回首页 */
	public void reMainPage(View view) {
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity and closes the
		// screens above it. finish then also closes this one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * 心跳检测：账号在其它设备登录时回到登录页面并提示
	 */
	public class LoadingSessionThread extends Thread {
		public void run() {
			// A missing value defaults to an empty string, and an empty ID ends the thread before
			// any server call is made.
			String userId = getSharedPreferences("userID", MODE_APPEND).getString("userID", "");
			if ("".equals(userId)) {
				return;
			}
			AnotherplaceloginBean bean = new AnotherplaceloginBean();
			bean.setUserId(userId);
			bean.setHardCode(hardCode(CommonActivity.this));
			bean.setAccessToken("AccessToken");
			AnotherplaceloginBean reBean = new AnotherplaceloginWsdl().anotherplacelogin(bean);
			// Only a non-null reply with stateCode "0" and isAnother "1" sends the user to the
			// login screen. Anything else, including a null reply, does nothing.
			if (reBean != null && "0".equals(reBean.getStateCode()) && "1".equals(reBean.getIsAnother())) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(CommonActivity.this, LoginActivity.class);
						intent.putExtra("kicked", true);
						// NEW_TASK with CLEAR_TASK clears the existing task before LoginActivity
						// starts, so back does not lead to earlier screens. The kicked extra is
						// set to true.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
					}
				});
			}
		}
	}

	/** 当前设备的 IMEI 码 */
	public static String hardCode(Context context) {
		// getDeviceId needs the phone-state permission and may return null. The result is passed
		// on unchanged.
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}
}
