/*
 * Handles broadcasts from the push SDK by switching on the integer "action" extra. Tag-setting
 * results are mapped to a message text and logged. Payload messages are acknowledged through
 * PushManager and appended to the shared static payloadData buffer. Each one is then posted as a
 * notification that opens MainActivity, and it refreshes the red-dot markers on whichever of three
 * activities currently holds a static instance. onReceive stores the Context in a field first,
 * because getDefalutIntent builds its PendingIntent from that field.
 */
package com.selsatia.pension.base.util.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.selsatia.pension.R;
import com.selsatia.pension.main.activity.MainActivity;
import com.selsatia.pension.main.activity.Watch.SystemInfoActivity;
import com.selsatia.pension.main.activity.Watch.WatchInfoActivity;

/**
 * 接收来自个推的消息的广播接收器
 */
public class PushDemoReceiver extends BroadcastReceiver {

	/** 数据缓存:存放payload消息 **/
	public static StringBuilder payloadData = new StringBuilder();

	/**
	 * Holds the last payload text received; the empty check below reads it to decide whether a
	 * notification is posted.
	 */
	private String massageString;
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context=context;
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		switch (bundle.getInt("action")) {
		case 10009: // 设置标签结果
			String sn = bundle.getString("sn");
			String code = bundle.getString("code");
			// This default text is kept when the code matches none of the listed cases.
			String text = "\u8bbe\u7f6e\u6807\u7b7e\u5931\u8d25, \u672a\u77e5\u5f02\u5e38";
			// code arrives as a String, so a null or non-numeric value makes Integer.valueOf throw
			// before anything is logged.
			switch (Integer.valueOf(code)) {
			case 0:
				text = "\u8bbe\u7f6e\u6807\u7b7e\u6210\u529f";
				break;

			case 20001:
				text = "\u8bbe\u7f6e\u6807\u7b7e\u5931\u8d25, tag\u6570\u91cf\u8fc7\u5927, \u6700\u5927\u4e0d\u80fd\u8d85\u8fc7200\u4e2a";
				break;

			case 20002:
				text = "\u8bbe\u7f6e\u6807\u7b7e\u5931\u8d25, \u9891\u7387\u8fc7\u5feb, \u4e24\u6b21\u95f4\u9694\u5e94\u5927\u4e8e1s";
				break;

			case 20003:
				text = "\u8bbe\u7f6e\u6807\u7b7e\u5931\u8d25, \u6807\u7b7e\u91cd\u590d";
				break;

			case 20004:
				text = "\u8bbe\u7f6e\u6807\u7b7e\u5931\u8d25, \u670d\u52a1\u672a\u521d\u59cb\u5316\u6210\u529f";
				break;

			case 20005:
				text = "\u8bbe\u7f6e\u6807\u7b7e\u5931\u8d25, \u672a\u77e5\u5f02\u5e38";
				break;

			case 20006:
				text = "\u8bbe\u7f6e\u6807\u7b7e\u5931\u8d25, tag \u4e3a\u7a7a";
				break;
			case 20008:
				text = "\u8fd8\u672a\u767b\u9646\u6210\u529f";
				break;
			case 20009:
				text = "\u8be5\u5e94\u7528\u5df2\u7ecf\u5728\u9ed1\u540d\u5355\u4e2d,\u8bf7\u8054\u7cfb\u552e\u540e\u652f\u6301!";
				break;
			case 20010:
				text = "\u5df2\u5b58 tag \u8d85\u8fc7\u9650\u5236";
				break;
			default:
				break;
			}

			Log.d("GetuiSdkDemo", "settag result sn = " + sn + ", code = "
					+ code);
			Log.d("GetuiSdkDemo", "settag result sn = " + text);
			break;

		case 10001:
			// 获取透传（payload）数据
			byte[] payload = bundle.getByteArray("payload");

			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
			// 第三方回执调用接口
			boolean result = PushManager
					.getInstance()
					.sendFeedbackMessage(
							context, taskid, messageid, 90001);
			// The acknowledgement result is only printed; a failed acknowledgement does not stop
			// the payload handling below.
			System.out.println("\u7b2c\u4e09\u65b9\u56de\u6267\u63a5\u53e3\u8c03\u7528" + (result ? "\u6210\u529f" : "\u5931\u8d25"));

			if (payload != null) {
				// new String(byte[]) decodes with the platform default charset.
				String data = new String(payload);

				Log.d("GetuiSdkDemo", "receiver payload : " + data);
				
				massageString=data;
				// payloadData is static, and each payload is appended with a trailing newline;
				// nothing here clears it.
				payloadData.append(data);
				payloadData.append("\n");
				
				// An empty payload is still appended above, but it posts no notification and
				// refreshes no red dot.
				if(!"".equals(massageString))
				{
					/**
					 * 通知栏消息
					 */
					NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
					NotificationCompat.Builder mBuilder=new NotificationCompat.Builder(context);  
					Notification notification=mBuilder.build(); 
					notification.flags = Notification.FLAG_ONGOING_EVENT;
					mBuilder.setContentTitle("\u827e\u7433\u5fb7")    
					.setContentText(massageString)  
					.setContentIntent(getDefalutIntent()) 
					.setTicker("\u827e\u7433\u5fb7")  
					.setWhen(System.currentTimeMillis())  
					.setPriority(Notification.PRIORITY_DEFAULT) 
					.setAutoCancel(true)
					.setOngoing(false)
					.setDefaults(Notification.DEFAULT_VIBRATE)  
					.setSmallIcon(R.mipmap.ic_launcher);  
					// Because the id 15 is fixed, each new payload replaces the previous
					// notification instead of adding another.
					mNotificationManager.notify(15,mBuilder.build());
					/**
					 * 每次收到推送消息在任何页面下，在主页面来改变红点提示信息
					 */
					
					if(MainActivity.myactivity!=null)
					{//判断activity页面是否为空
						// Each of the three static activity references is checked on its own, so
						// every one that is set gets its red dot refreshed.
						MainActivity.myactivity.changeredPoint();
					}
					if(WatchInfoActivity.activity!=null)
					{//判断activity页面是否为空
						WatchInfoActivity.activity.changeRedPoint();
					}
					if(SystemInfoActivity.activity!=null)
					{//判断activity页面是否为空
						SystemInfoActivity.activity.changeRedpoint();
					}
				}
			}
			break;

		case 10002:
			// 获取ClientID(CID)
			bundle.getString("clientid");
			break;

		case 10007: // SDK在线状态

			boolean online = bundle.getBoolean("onlineState");
			Log.d("GetuiSdkDemo", "online = " + online);

			break;
		default:
			break;
		}
	}
	
		
	/**
	 * Builds a launcher-style MAIN intent aimed at MainActivity. FLAG_ACTIVITY_NEW_TASK is needed
	 * because the start comes from a receiver context rather than an activity. With request code 0
	 * and flags 0, later calls for an equal intent get back the existing PendingIntent.
	 */
	public PendingIntent getDefalutIntent() {
	        Intent intent = new Intent(Intent.ACTION_MAIN);
	        intent.addCategory(Intent.CATEGORY_LAUNCHER);
	        
	        intent.setClass(context, MainActivity.class);
	        
	        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED|Intent.FLAG_ACTIVITY_NEW_TASK);

	        return PendingIntent.getActivity(context, 0, intent, 0);
	    }
}
