/*
 * Shows the detail of one health report. A web-service call supplies the summary fields, and three
 * chart pages from the server are shown in WebViews. onCreate reads the report id from the Intent
 * and the user id from preferences, configures the WebViews, builds three page URLs and loads the
 * watch-wear page at once. On onStart with the network up, a dialog opens and LoadingThread
 * starts; it fetches the report detail and posts the bean to loadingmhandler after a 500 ms delay.
 * The handler fills the text views or shows an error toast, then loads the sleep and step pages
 * either way; onDestroy tears down all three WebViews and clears session cookies.
 */
package com.selsatia.pension.main.activity.MineXin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.GetRepDetailByRepIdBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.common.CommonWsdl;
import com.selsatia.pension.base.wsdl.GetRepDetailByRepIdWsdl;

/**
 * 健康报告详情
 */
public class HealthReportDetailActivity extends CommonActivity {
	private TextView tv_title;
	private String userID;// 用户id
	private String healthReportId;
	private WebView web_watch;
	private WebView web_sleep;
	private WebView web_sport;
	
	private String wearurl1;
	private String wearurl2;
	private String wearurl3;
	private String wearurl4;
	private String wearurl;
	private String sleepurl1;
	private String sleepurl2;
	private String sleepurl3;
	private String sleepurl4;
	private String sleepurl;
	private String stepurl1;
	private String stepurl2;
	private String stepurl3;
	private String stepurl4;
	private String stepurl;
	
	private TextView report_time;
	private TextView tv_content;
	private String healthtime;
	private TextView tv_health_date;
	private TextView tv_health_watchdevice;
	private TextView tv_health_step;
	private TextView tv_health_fatigue;
	private TextView tv_health_heartrate;
	private TextView tv_health_qqhh;
	private TextView tv_health_sleep;
	private TextView tv_health_mood;
	private TextView tv_health_sos;
	
	private String[] webViewUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_healthreport_detail);

		AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
		tv_title = (TextView) findViewById(R.id.tv_title);

		Intent intent = getIntent();
		healthReportId = intent.getStringExtra("healthReportId");
		healthtime = intent.getStringExtra("healthtime");
		tv_content = (TextView)findViewById(R.id.tv_content);

		SharedPreferences userInfo = getSharedPreferences("userID",
				Context.MODE_APPEND);
		userID = userInfo.getString("userID", "");
		
		tv_health_date = (TextView) findViewById(R.id.tv_health_date);
		tv_health_watchdevice = (TextView) findViewById(R.id.tv_health_watchdevice);
		tv_health_step = (TextView) findViewById(R.id.tv_health_step);
		tv_health_fatigue = (TextView) findViewById(R.id.tv_health_fatigue);
		tv_health_heartrate = (TextView) findViewById(R.id.tv_health_heartrate);
		tv_health_qqhh = (TextView) findViewById(R.id.tv_health_qqhh);
		tv_health_sleep = (TextView) findViewById(R.id.tv_health_sleep);
		tv_health_mood = (TextView) findViewById(R.id.tv_health_mood);
		tv_health_sos = (TextView) findViewById(R.id.tv_health_sos);
		
		web_watch = (WebView) findViewById(R.id.web_watch); 
		web_sleep = (WebView) findViewById(R.id.web_sleep);
		web_sport = (WebView) findViewById(R.id.web_sport);
		
		// All three views get high render priority, blocked network images and no built-in zoom
		// controls; the sleep and step views set render priority again below.
		web_watch.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		web_sleep.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	    web_sport.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		
		web_watch.getSettings().setBlockNetworkImage(true);
		web_sleep.getSettings().setBlockNetworkImage(true);
	    web_sport.getSettings().setBlockNetworkImage(true);
		
		web_watch.getSettings().setBuiltInZoomControls(false);
		web_sleep.getSettings().setBuiltInZoomControls(false);
		web_sport.getSettings().setBuiltInZoomControls(false);
		
		// Each URL is the server base plus an action page and the query healthReportId, userId and
		// token, e.g. report "R1" and user "U1" give base +
		// "H05S002.action?healthReportId=R1&userId=U1&token=AccessToken".
		wearurl1 = CommonWsdl.serverUrl() + "H05S002.action?";
		wearurl2 = "healthReportId="+healthReportId;
		wearurl3 = "&userId="+userID;
		wearurl4 = "&token="+"AccessToken";
		wearurl = wearurl1+wearurl2+wearurl3+wearurl4;
	    // Only the watch page loads here; the sleep and step URLs stay in fields until
	    // loadingmhandler loads them after the detail request finishes.
	    web_watch.loadUrl(wearurl);
	    WebSettings webSettings1 = web_watch.getSettings();  
	    webSettings1.setJavaScriptEnabled(true);  
	    webSettings1.setCacheMode(WebSettings.LOAD_NO_CACHE);
	    
		sleepurl1 = CommonWsdl.serverUrl() + "H05S003.action?";
		sleepurl2 = "healthReportId="+healthReportId;
		sleepurl3 = "&userId="+userID;
		sleepurl4 = "&token="+"AccessToken";
		sleepurl = sleepurl1+sleepurl2+sleepurl3+sleepurl4;
	    WebSettings webSettings = web_sleep.getSettings();  
	    webSettings.setJavaScriptEnabled(true);  
	    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
	    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	    
		stepurl1 = CommonWsdl.serverUrl() + "H05S001.action?";
		stepurl2 = "healthReportId="+healthReportId;
		stepurl3 = "&userId="+userID;
		stepurl4 = "&token="+"AccessToken";
		stepurl = stepurl1+stepurl2+stepurl3+stepurl4;
	    WebSettings webSettings2 = web_sport.getSettings();  
	    webSettings2.setJavaScriptEnabled(true);  
	    webSettings2.setRenderPriority(WebSettings.RenderPriority.HIGH);
	    webSettings2.setCacheMode(WebSettings.LOAD_NO_CACHE);

	}

	@Override
	protected void onStart() {

		// Loading starts before super.onStart() and repeats every time the screen comes back into
		// view.
		if (isNetworkAvailable(this)) {
			loading();
		} else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
		
		super.onStart();
	}
	
	/**
	 * 初始化
	 */
	public void loading() {
		showRequestDialog(getString(R.string.loading));

		threadLoad = new LoadingThread();
		threadLoad.start();
	}

	public LoadingThread threadLoad;

	/**
	 * 读取数据
	 */
	public class LoadingThread extends Thread {
		@Override
		public void run() {
			Message message = new Message();
			try {
				GetRepDetailByRepIdWsdl repDetailByRepIdWsdl = new GetRepDetailByRepIdWsdl();  
		        GetRepDetailByRepIdBean repDetailByRepIdBean = new GetRepDetailByRepIdBean();  
		        repDetailByRepIdBean.setUserId(userID);  
		        repDetailByRepIdBean.setAccessToken("AccessToken");
		        repDetailByRepIdBean.setHealthReportId(healthReportId);
		        
		        // The request carries the user id, a fixed token string and the report id taken
		        // from the Intent.
		        message.obj = repDetailByRepIdWsdl.getRepDetailByRepId(repDetailByRepIdBean);
		        // The result reaches the handler 500 ms later rather than at once.
		        loadingmhandler.sendMessageDelayed(message, 500);
		        
				
			} catch (Exception e) {
				Log.d("ImmigrantActivity", e.toString());
				// On an exception the message goes out at once with a null obj, so the handler
				// shows the generic service-down toast.
				loadingmhandler.sendMessage(message);
			}
		}
	}
	
	@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled" })
	Handler loadingmhandler = new Handler() {
		public void handleMessage(Message msg) {
			
			try {
				// The dialog is dismissed whether or not the request succeeded.
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Only LoadingThread posts to this handler, with either the service result or a null
			// obj.
			GetRepDetailByRepIdBean reBean = (GetRepDetailByRepIdBean)msg.obj;
			
			// Only state code "0" fills the summary fields; any other code, or a null bean, goes
			// to the toast branch.
			if(reBean != null && "0".equals(reBean.getStateCode())){
				
				// The title is padded with two spaces on each side.
				tv_health_date.setText("  "+reBean.getHealthReportTitle()+"  ");
				tv_health_watchdevice.setText(reBean.getWatchWearTime());
				tv_health_sos.setText(reBean.getSosTimes());
				tv_health_qqhh.setText(reBean.getCallTimes());
				tv_health_step.setText(reBean.getStepCount());
				tv_health_heartrate.setText(reBean.getHeartRateWarningTimes());
				tv_health_sleep.setText(reBean.getLightSleepLang());
				// Fatigue code "1" shows moderate fatigue, "2" mild fatigue and "3" energetic; any
				// other value leaves the view's previous text.
				if("1".equals(reBean.getFatigueLevel())){
					tv_health_fatigue.setText("中度疲劳");
				}else if("2".equals(reBean.getFatigueLevel())){
					tv_health_fatigue.setText("轻度疲劳");
				}else if("3".equals(reBean.getFatigueLevel())){
					tv_health_fatigue.setText("精力充沛");
				}
				
				// Mood code "1" shows low, "2" calm and "3" excited; other values change nothing.
				if("1".equals(reBean.getEmotional())){
					tv_health_mood.setText("失落");
				}else if("2".equals(reBean.getEmotional())){
					tv_health_mood.setText("平和");
				}else if("3".equals(reBean.getEmotional())){
					tv_health_mood.setText("兴奋");
				}
				
			}else {
				// "".equals(null) is simply false, so a null message passes the first test, fails
				// the null test and falls to the generic text; only a non-empty server message is
				// shown.
				if(reBean != null && !"".equals(reBean.getStateMsg()) && reBean.getStateMsg() != null){
					ToastText(reBean.getStateMsg(), Toast.LENGTH_LONG);
				}else{
					ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
				}
			}
				// These two pages load after every response, success or failure, including the
				// exception path.
				web_sleep.loadUrl(sleepurl);
				web_sport.loadUrl(stepurl);
		}
	};

	@Override
	protected void onDestroy() {
		// Each WebView drops its child views and is destroyed before the activity goes away.
		web_watch.removeAllViews(); 
		web_watch.destroy();    
		web_sleep.removeAllViews(); 
		web_sleep.destroy();   
		web_sport.removeAllViews(); 
		web_sport.destroy();   
        // CookieSyncManager.getInstance throws unless createInstance has run first;
        // removeSessionCookie then clears the WebView session cookies.
        CookieSyncManager.createInstance(this);  
        CookieSyncManager.getInstance().startSync();  
        CookieManager.getInstance().removeSessionCookie();  
		super.onDestroy();
	}

	
}
