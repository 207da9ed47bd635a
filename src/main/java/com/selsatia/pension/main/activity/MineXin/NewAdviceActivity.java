/*
 * Lets the user type and submit a feedback message. onCreate sets the title and submit label and
 * reads the user id from preferences. When the network is up, onStart starts the base class's
 * LoadingSessionThread. reMainPage sends the trimmed text through FeelBackSubmitWsdl and closes
 * the screen on state code "0"; otherwise it shows the server message or a generic error. Touches
 * that reach the activity hide the soft keyboard.
 */
package com.selsatia.pension.main.activity.MineXin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.FeelBackSubmitBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.wsdl.FeelBackSubmitWsdl;

/**
 * 新增反馈
 */
public class NewAdviceActivity extends CommonActivity {

	private EditText et_advice;
	private TextView tv_text;
	private TextView tv_title;
	
	private String advice;
	private String userID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_new_advice);
		
		AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("意见反馈");
		tv_text = (TextView) findViewById(R.id.tv_text);
		tv_text.setText("提交");
		et_advice = (EditText) findViewById(R.id.et_advice);
		
		SharedPreferences userInfo = getSharedPreferences("userID",
				Context.MODE_APPEND);
		userID = userInfo.getString("userID", "");

	}
	
	@Override
	protected void onStart() {
		
		super.onStart();
		
		if (isNetworkAvailable(this)) {
			// A new session thread starts on each onStart while the network is available.
			threadSession = new CommonActivity.LoadingSessionThread();
			threadSession.start();
		} else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * 提交
	 */
	@Override
	public void reMainPage(View v){
		// Overrides the base-class hook to submit: the network is checked first, then taps that
		// IsFastDoubleClick reports as repeated are ignored.
		if (isNetworkAvailable(this)) {
			// 监测按钮快速点击
			if (!IsFastDoubleClick.isDoubleClick()) {
			// Because of trimming, input of only spaces counts as empty and brings up the prompt
			// to enter feedback.
			advice = et_advice.getText().toString().trim();
			
			
			if(advice == null || "".equals(advice) || "0".equals(advice.length())){

				ToastText("请输入反馈意见", Toast.LENGTH_SHORT);
			}else {
				
				// The request runs directly in this method, with no worker thread or loading
				// dialog, and the screen waits for its result.
				FeelBackSubmitWsdl feelBackSubmitWsdl = new FeelBackSubmitWsdl();  
		        FeelBackSubmitBean feelBackSubmitBean = new FeelBackSubmitBean();  
		        feelBackSubmitBean.setUserId(userID);  
		        feelBackSubmitBean.setAccessToken("AccessToken");
		        feelBackSubmitBean.setFeedbackText(advice);
		        
		        feelBackSubmitBean = feelBackSubmitWsdl.feelBackSubmit(feelBackSubmitBean);
		        if(feelBackSubmitBean != null && "0".equals(feelBackSubmitBean.getStateCode())){
					
					finish();
					
				}else{
					// A non-empty server message is shown for longer; otherwise the generic
					// service-down text is shown briefly.
					if(feelBackSubmitBean != null && !"".equals(feelBackSubmitBean.getStateMsg()) && feelBackSubmitBean.getStateMsg() != null){
						
						ToastText(feelBackSubmitBean.getStateMsg(), Toast.LENGTH_LONG);
					}else{
						ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
					}
				}
			}
		}
		}else {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		}
	}
	/**
	 * Receives touches that no child view consumed, such as taps on empty space around the text
	 * field; the result of hiding the keyboard is returned, and with no InputMethodManager the
	 * touch is still reported as handled.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // 收起软件盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null)
        {
            return imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        return true;
    }
}
