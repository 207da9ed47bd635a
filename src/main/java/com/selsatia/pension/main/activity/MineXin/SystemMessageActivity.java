/*
 * Lists system messages for the stored user. Each onStart, when online, loading() shows a dialog
 * and starts LoadingThread, which fetches messages from the message service and hands a ready
 * SystemMessageAdapter to loadinghandler on the UI thread. fetchMessages also records
 * messageListSize, which the handler reads to show either the list or the empty-state layout. The
 * static systemMessageActivity field exposes the live instance to other code. reMainPage opens a
 * DeleteSystemDialog for the user only when messages were loaded.
 */
package com.selsatia.pension.main.activity.MineXin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.GetMessageListBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.entity.GetMessageListEntity;
import com.selsatia.pension.base.util.DeleteSystemDialog;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.wsdl.GetMessageListWsdl;
import com.selsatia.pension.main.adapter.SystemMessageAdapter;

import java.util.ArrayList;
import java.util.List;

//系统消息
public class SystemMessageActivity extends CommonActivity {
	
	private  LinearLayout repage_next;
	private TextView tv_title;
	private ListView lv_sysmesg;
	private SystemMessageAdapter mSysmesgAdapter;
	private List<GetMessageListEntity> messageList = new ArrayList<GetMessageListEntity>();
	private LinearLayout hasNothing;
	/**
	 * Set in onCreate so other classes can reach the current instance; this class never resets it.
	 */
	public static SystemMessageActivity systemMessageActivity = null;
	/**
	 * Parallel arrays filled by fetchMessages, one slot per message in list order; they stay null
	 * until the first fetch that returns a list.
	 */
	private String[] noticeId = null;
	private String[] noticeType = null;
	private String[] noticeTitle = null;
	private String[] noticeText = null;
	private String[] createTimer = null;
	/**
	 * Written by fetchMessages on the worker thread and read by loadinghandler; it keeps its old
	 * value when the state code is not "0".
	 */
	private int messageListSize;
	private String userID;
	private RelativeLayout rl_system;
	private ImageView iv_image;
	DeleteSystemDialog deleteSystemDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_message);
		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
		AbViewUtil.scaleContentView(rootLayout);
		
		systemMessageActivity = this;
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("系统消息");
		repage_next = (LinearLayout) findViewById(R.id.repage_next);
		
		//每个人唯一的id
		SharedPreferences sharedPreferences = getSharedPreferences("userID",
				Context.MODE_APPEND);
		userID = sharedPreferences.getString("userID", "");
		lv_sysmesg = (ListView) findViewById(R.id.lv_sysmesg);
		hasNothing = (LinearLayout) findViewById(R.id.ll_has_nothing);
		rl_system = (RelativeLayout) findViewById(R.id.rl_system);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		
	}

	/**
	 * Receives the adapter built by LoadingThread, or null when fetching threw; the empty-state
	 * layout shows when messageListSize is 0, and the list shows otherwise.
	 */
	Handler loadinghandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// This first dismiss only happens when an adapter arrived; the unconditional
				// dismiss at the end closes the dialog in either case.
				if (mDialog != null && msg.obj != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mSysmesgAdapter = (SystemMessageAdapter) msg.obj;
			lv_sysmesg.setAdapter(mSysmesgAdapter);
			if (messageListSize == 0) {
				hasNothing.setVisibility(View.VISIBLE);
				iv_image.setVisibility(View.GONE);
				rl_system.setVisibility(View.GONE);
			}
			if (messageListSize != 0) {
				repage_next.setVisibility(View.VISIBLE);
				lv_sysmesg.setVisibility(View.VISIBLE);
			}
			mDialog.dismiss();
		}
	};
	
	/**
	 * 判断是否网络
	 */
	@Override
	public void onStart() {
		// Runs on every start, including returns from other screens, so the list is reloaded each
		// time.
		super.onStart();
		if (isNetworkAvailable(this)) {
			loading();
		} else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}
	
	
	public LoadingThread threadLoad;

	public void loading() {
		showRequestDialog(getString(R.string.loading));
		threadLoad = new LoadingThread();
		threadLoad.start();
		threadSession = new LoadingSessionThread();
		threadSession.start();
	}

	public class LoadingThread extends Thread {
		@Override
		public void run() {
			// Two fetches happen: the first list is kept in messageList for reMainPage's check,
			// and the adapter gets the list from a second request. On an exception obj stays null
			// and the handler still runs.
			Message message = new Message();
			try {
				messageList = fetchMessages();
				message.obj = new SystemMessageAdapter(
						SystemMessageActivity.this, fetchMessages());
				loadinghandler.sendMessage(message);
			} catch (Exception e) {
				Log.d("ImmigrantActivity", e.toString());
				loadinghandler.sendMessage(message);
			}
			super.run();
		}
	}

	private List<GetMessageListEntity> fetchMessages() {
		List<GetMessageListEntity> data = new ArrayList<GetMessageListEntity>();
		GetMessageListWsdl wsdl = new GetMessageListWsdl();
		GetMessageListBean bean = new GetMessageListBean();
		bean.setReceiverUserId(userID);
		bean.setAccessToken("AccessToken");
		GetMessageListBean reply = wsdl.getMessageList(bean);
		// Only state code "0" fills data; any other reply returns an empty list and leaves
		// messageListSize as it was. A null reply throws here and ends in LoadingThread's catch.
		if ("0".equals(reply.getStateCode())) {
			if (reply.getMassageList() != null
					&& !"".equals(reply.getMassageList())) {
				messageListSize = reply.getMassageList().size();
				
				// Each entity is copied into a new GetMessageListEntity, so data mirrors the reply
				// in the same order.
				for (GetMessageListEntity je : reply.getMassageList()) {
					// 主要的5个参数
					GetMessageListEntity item = new GetMessageListEntity(
							je.getNoticeId(), 
							je.getNoticeType(),
							je.getNoticeTitle(), 
							je.getNoticeText(),
							je.getCreateTimer());

					data.add(item);
				}
				// For example, three messages give five arrays of length 3, where index 1 in each
				// holds the second message's fields.
				noticeId = new String[data.size()];
				noticeType = new String[data.size()];
				noticeTitle = new String[data.size()];
				noticeText = new String[data.size()];
				createTimer = new String[data.size()];
				for (int i = 0; i < data.size(); i++) {
					noticeId[i] = data.get(i).getNoticeId();
					noticeType[i] = data.get(i).getNoticeType();
					noticeTitle[i] = data.get(i).getNoticeTitle();
					noticeText[i] = data.get(i).getNoticeText();
					createTimer[i] = data.get(i).getCreateTimer();
				}
			} else {
				messageListSize = 0;
			}
			mDialog.dismiss();
		} else {
			mDialog.dismiss();
		}
		return data;
	}

	@Override
	public void reMainPage(View v) {
		if (isNetworkAvailable(SystemMessageActivity.this)) {
			if (!IsFastDoubleClick.isDoubleClick()) {
				// With no loaded messages the tap does nothing; otherwise a new DeleteSystemDialog
				// is created only when none is already showing, so repeated taps cannot stack
				// dialogs.
				if (messageList==null||"".equals(messageList)||messageList.size()==0) {
					
				} else {
					if (deleteSystemDialog == null
							|| !deleteSystemDialog.isShowing()) {
						deleteSystemDialog = new DeleteSystemDialog(this,
								R.style.DialogStyleBottom, userID);
						deleteSystemDialog.show();
						deleteSystemDialog.setCanceledOnTouchOutside(false);
					}
				}
			}
		} else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}
}
