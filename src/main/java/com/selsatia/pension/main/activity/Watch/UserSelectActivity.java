/*
 * Lists the wearers linked to the logged-in user in a grid and opens a wearer's detail screen when
 * one is tapped. Each onStart with a network shows a loading dialog and starts both the session
 * thread and LoadingThread. LoadingThread fetches the list through fetchOwners, builds the adapter
 * off the main thread and posts it to loadinghandler, which shows the grid, or hides it when the
 * list is empty. fetchOwners also fills parallel arrays in list order, which the click listener
 * indexes by grid position, and isClick allows one detail launch per onStart.
 */
package com.selsatia.pension.main.activity.Watch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.GetOwnerListByUserIDBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.entity.GetOwnerListByUserIDEntity;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.util.MyGridView;
import com.selsatia.pension.base.wsdl.GetOwnerListByUserIDWsdl;
import com.selsatia.pension.main.activity.MineXin.UserInfoCheckActivity;
import com.selsatia.pension.main.adapter.UserSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/*
 * 设备使用者选择界面
 */
public class UserSelectActivity extends CommonActivity {

	private TextView tv_title;// 标题
	private String userID;// 用户ID
	private UserSelectAdapter mUserSelectAdapter;// 使用者列表适配器
	MyGridView gv_userselect;// 使用者列表GridView
	public LoadingThread threadLoad;// 线程
	// 使用者列表每个数据值
	private String[] ownerId = null;
	private String[] ownerType = null;
	private String[] ownerGende = null;
	private String[] ownerName = null;
	/**
	 * Cleared on the first item tap and reset in onStart, so further taps do nothing until the
	 * screen is shown again.
	 */
	private boolean isClick = true;// 是否连击判断

	private List<GetOwnerListByUserIDEntity> getOwnerListByUserIDEntityList = new ArrayList<GetOwnerListByUserIDEntity>();// 使用者列表数据值

	/**
	 * msg.obj is the adapter built by LoadingThread, or null when fetching threw.
	 */
	Handler loadinghandler = new Handler() {
		public void handleMessage(Message msg) {

			try {
				if (mDialog != null && msg.obj != null) {
					mDialog.dismiss();// 关闭提示框
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// 判断使用者列表是否有数据，否则隐藏显示列表
			if (getOwnerListByUserIDEntityList != null
					&& !"".equals(getOwnerListByUserIDEntityList)
					&& getOwnerListByUserIDEntityList.size() != 0) {
				mUserSelectAdapter = (UserSelectAdapter) msg.obj;// 获取使用者列表适配器
				gv_userselect.setAdapter(mUserSelectAdapter);
				gv_userselect.setVisibility(View.VISIBLE);// 列表显示
				mDialog.dismiss();// 关闭提示框
			} else {
				gv_userselect.setVisibility(View.INVISIBLE);// 列表隐藏
			}
			// Dismisses on every path, including when msg.obj is null and the guarded dismissal
			// above was skipped.
			mDialog.dismiss();// 关闭提示框
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置R.layout.activity_user_selected布局
		setContentView(R.layout.activity_user_selected);
		
		LinearLayout viewall =(LinearLayout) findViewById(R.id.rootLayout);
		AbViewUtil.scaleContentView(viewall);
		
		tv_title = (TextView) findViewById(R.id.tv_title);// 标题
		
		tv_title.setText("设备使用者");			// 设置标题
		tv_title.setFocusable(true);
		tv_title.setFocusableInTouchMode(true);

		userID = this.getSharedPreferences("userID", MODE_APPEND).getString("userID","");// 获取用户Id
		gv_userselect = (MyGridView) findViewById(R.id.gv_userselect);
		// 设置监听事件
		gv_userselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (isNetworkAvailable(UserSelectActivity.this)) {
							if (!IsFastDoubleClick.isDoubleClick()) {
								if (isClick) {
									isClick = false;
									Intent intent = new Intent(
											UserSelectActivity.this,
											UserInfoCheckActivity.class);
									// position indexes the parallel arrays, so the third tile
									// (position 2) sends ownerId[2] and ownerType[2].
									intent.putExtra("ownerId",
											ownerId[position]);
									intent.putExtra("ownerType",
											ownerType[position]);
									startActivity(intent);
								}
							}
						} else {
							ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
						}
					}
				});

	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isNetworkAvailable(this)) {
			loading();// 加载提示框
			// Re-arms item taps each time the screen returns, e.g. after the detail screen closes,
			// but only when a network is available.
			isClick = true;// 是否连击判断
		} else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 加载提示框
	 */
	public void loading() {
		// 加载提示框
		showRequestDialog(getString(R.string.loading));
		threadSession = new LoadingSessionThread();// 加载sessionid
		threadSession.start();// 加载线程启动
		threadLoad = new LoadingThread();// 加载使用者数据
		threadLoad.start();// 加载线程启动
	}

	/**
	 * 加载数据
	 * @return 数据链表
	 */
	private List<GetOwnerListByUserIDEntity> fetchOwners() {
		List<GetOwnerListByUserIDEntity> data = new ArrayList<GetOwnerListByUserIDEntity>();

		// 获取用户关联使用者列表Wsdl
		GetOwnerListByUserIDWsdl wsdl = new GetOwnerListByUserIDWsdl();
		GetOwnerListByUserIDBean bean = new GetOwnerListByUserIDBean();
		bean.setUserId(userID);
		bean.setAccessToken("AccessToken");
		GetOwnerListByUserIDBean resport = wsdl.getOwnerListByUserID(bean);
		// Any state code other than "0" returns an empty list and leaves the arrays as they were.
		if (!"0".equals(resport.getStateCode())) {
			mDialog.dismiss();// 关闭提示框
		} else {
			// Copies each entity's four fields into a new entity, keeping the server's order.
			for (GetOwnerListByUserIDEntity entity : resport.getOwnerList()) {// 使用者解析
				GetOwnerListByUserIDEntity item = new GetOwnerListByUserIDEntity(
						entity.getOwnerId(), entity.getOwnerType(), entity.getOwnerGende(),
						entity.getOwnerName());
				data.add(item);
			}

			ownerId = new String[data.size()];// 使用者ID
			ownerType = new String[data.size()];// 使用者类型
			ownerGende = new String[data.size()];// 使用者性别
			ownerName = new String[data.size()];// 使用者姓名
			for (int i = 0; i < data.size(); i++) {
				ownerId[i] = data.get(i).getOwnerId();
				ownerType[i] = data.get(i).getOwnerType();
				ownerGende[i] = data.get(i).getOwnerGende();
				ownerName[i] = data.get(i).getOwnerName();
			}
			mDialog.dismiss();// 关闭提示框
		}
		return data;
	}

	/**
	 * 加载使用者列表线程
	 */
	public class LoadingThread extends Thread {
		@Override
		public void run() {
			Message message = new Message();
			try {
				// Stored before the adapter is built so the handler's emptiness check sees this
				// fetch's result.
				getOwnerListByUserIDEntityList = fetchOwners();
				message.obj = new UserSelectAdapter(UserSelectActivity.this,
						getOwnerListByUserIDEntityList, gv_userselect);
				loadinghandler.sendMessage(message);

			} catch (Exception e) {
				Log.d("ImmigrantActivity", e.toString());
				// Sent without an adapter so the handler still runs and dismisses the dialog.
				loadinghandler.sendMessage(message);
			}
			super.run();
		}
	}
}
