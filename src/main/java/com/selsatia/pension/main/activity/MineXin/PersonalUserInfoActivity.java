/*
 * Shows and edits the signed-in user's profile. onCreate reads the stored user ID and phone number
 * from the "userID" preferences. loading() then starts LoadingThread, which queries the profile
 * service and posts the reply to loadingmhandler. The handler fills the nickname, avatar and phone
 * views on the UI thread. Choosing an avatar goes through SelectPicActivity and onActivityResult,
 * which record picPath and picName; saveinfo later sends the nickname with that picture, or "0"
 * when none was chosen, and closes the page when the service answers state code "0".
 */
package com.selsatia.pension.main.activity.MineXin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.QueryInformationBean;
import com.selsatia.pension.base.bean.SaveInformationBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.BitmapUtil;
import com.selsatia.pension.base.util.CircleImageView;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.util.PictureUtil;
import com.selsatia.pension.base.util.SelectPicActivity;
import com.selsatia.pension.base.wsdl.QueryInformationWsdl;
import com.selsatia.pension.base.wsdl.SaveInformationWsdl;

import java.util.List;

// 用户信息页面
public class PersonalUserInfoActivity extends CommonActivity {

	private TextView tv_title;
	private CircleImageView iv_userHead;
	private EditText et_userName;
	private TextView et_userTel;
	private String userID;
	private String telNum;
	/**
	 * Request code for the picture picker; onActivityResult only accepts results that carry this
	 * same code.
	 */
	private int code = 100;
	private Bitmap bm;
	private String userName;
	/**
	 * Set only by onActivityResult after a picture is chosen; both stay null otherwise, which
	 * saveinfo treats as no new avatar.
	 */
	private String picName;
	private String picPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);
		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
		AbViewUtil.scaleContentView(rootLayout);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("个人信息");
		tv_title.setFocusable(true);
		tv_title.setFocusableInTouchMode(true);
		
		iv_userHead = (CircleImageView) findViewById(R.id.iv_userHead);
		et_userName = (EditText) findViewById(R.id.et_userName);
		et_userTel = (TextView) findViewById(R.id.et_userTel);

		SharedPreferences sharedPreferences = getSharedPreferences("userID",
				Context.MODE_APPEND);
		userID = sharedPreferences.getString("userID", "");
		// The phone number is stored under the key "name"; it is shown at once and replaced by the
		// cellphone from the profile reply if that query succeeds.
		telNum = sharedPreferences.getString("name", "");
		et_userTel.setText(telNum);
        loading();
	}

	@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled" })
	Handler loadingmhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the UI thread for the Message posted by LoadingThread; the dialog is
			// dismissed first, whatever the outcome.
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// msg.obj is null when the query threw, which falls through to the generic
			// service_down toast.
			QueryInformationBean reBean = (QueryInformationBean) msg.obj;
			// State code "0" means success; otherwise the server's own message is shown when it is
			// non-empty.
			if (reBean != null && "0".equals(reBean.getStateCode())) {
				 et_userName.setText(reBean.getUserNikeName());
				 imageLoader.displayImage(reBean.getUserUrl(), iv_userHead,
						options1, animateFirstListener);
				 et_userTel.setText(reBean.getCellphone());
			} else {
				if (reBean != null && !"".equals(reBean.getStateMsg())
						&& reBean.getStateMsg() != null) {
					ToastText(reBean.getStateMsg(), Toast.LENGTH_LONG);
				} else {
					ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
				}
			}
		}

	};

	public LoadingThread threadLoad;

    /**
     * Without a network only a toast is shown and no thread starts, so the fields keep the values
     * set in onCreate.
     */
    public void loading() {
    	if (isNetworkAvailable(PersonalUserInfoActivity.this)) {
			showRequestDialog(getString(R.string.loading));
			threadLoad = new LoadingThread();
			threadLoad.start();
			threadSession = new LoadingSessionThread();
			threadSession.start();
		} else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}

	public class LoadingThread extends Thread {
		@Override
		public void run() {
			// The same Message is sent on success and on failure; on failure obj stays null, which
			// the handler reports as service down.
			Message message = new Message();
			try {
				QueryInformationWsdl queryInformationWsdl = new QueryInformationWsdl();
				QueryInformationBean queryInformationBean=new QueryInformationBean();
				queryInformationBean.setUserId(userID);
				queryInformationBean.setAccessToken("AccessToken");
				message.obj=queryInformationWsdl.queryInformation(queryInformationBean);
				loadingmhandler.sendMessage(message);
			} catch (Exception e) {
				Log.d("ImmigrantActivity", e.toString());
				loadingmhandler.sendMessage(message);
			}
		}
	}
	
	/**
	 * Click handler for the save button: hides the keyboard, requires a non-blank trimmed
	 * nickname, then calls the save service synchronously and acts on its reply.
	 */
	public void saveinfo(View v) {
		if (isNetworkAvailable(PersonalUserInfoActivity.this)) {
			if (!IsFastDoubleClick.isDoubleClick()) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}
				userName = et_userName.getText().toString().trim();
				if (userName != null && !"".equals(userName)) {
					SaveInformationWsdl saveInfomationWs = new SaveInformationWsdl();
					SaveInformationBean saveInformationBean = new SaveInformationBean();
					saveInformationBean.setUserId(userID);
					saveInformationBean.setUserNikeName(userName);
					saveInformationBean.setUserUrlName(picName);
					// With no new picture the avatar field is sent as "0"; otherwise the file at
					// picPath is converted to a string by PictureUtil. picName is sent as it is,
					// so it is null when no picture was picked.
					if (picPath != null && !"".equals(picPath)) {
						saveInformationBean.setUserUrl(PictureUtil.bitmapToString1(picPath));
					} else {
						saveInformationBean.setUserUrl("0");
					}
					SaveInformationBean stateCodeBean = saveInfomationWs.saveInformation(saveInformationBean);
					// Success closes the page; a failure shows the server message when present,
					// else service_down, and keeps the page open for another try.
					if (stateCodeBean != null && "0".equals(stateCodeBean.getStateCode())) {
						finish();
					} else if (stateCodeBean != null && !"".equals(stateCodeBean.getStateMsg())
							&& stateCodeBean.getStateMsg() != null) {
						ToastText(stateCodeBean.getStateMsg(), Toast.LENGTH_SHORT);
					} else {
						ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
					}
				} else {
					ToastText("请输入姓名", Toast.LENGTH_SHORT);
				}
			}
		} else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Opens the picker only when no live SelectPicActivity instance is found through its static
	 * reference, so a second tap cannot stack another picker; the extras pass count 0 and touxiang
	 * true.
	 */
	public void uploadhead(View v) {
		if (isNetworkAvailable(PersonalUserInfoActivity.this)) {
			if (!IsFastDoubleClick.isDoubleClick()) {
				if (SelectPicActivity.selectPicActivity == null
						|| SelectPicActivity.selectPicActivity.isFinishing()) {
					Intent intent = new Intent(this, SelectPicActivity.class);
					intent.putExtra("count", 0);
					intent.putExtra("touxiang", true);
					startActivityForResult(intent, code);
				}
			}
		} else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Takes the first path of the returned "list" extra. Any exception, such as a missing
		// extra or an empty list, is swallowed; picPath may already be updated if a later step
		// fails, while the avatar view changes only when every step succeeds.
		if (resultCode == RESULT_OK) {
			if (requestCode == code) {
				List<String> list = null;
				try {
					list = data.getStringArrayListExtra("list");
					picPath = list.get(0);
					bm = BitmapUtil.getimage1(picPath);
					picName = BitmapUtil.getImageName(picPath);
					iv_userHead.setImageBitmap(bm);
				} catch (Exception e) {
				}

			}
		}
		// The superclass is called for every result, matched or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Hides the keyboard and pauses 100 ms on the UI thread before finishing, then lets
	 * CommonActivity handle the back action too.
	 */
	@Override
	public void previoutPage(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		finish();
		super.previoutPage(v);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			return 	imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
		return true;
		
	}
	
}
