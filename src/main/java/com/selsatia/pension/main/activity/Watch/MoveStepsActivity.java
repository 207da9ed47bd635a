/*
 * Fetches the step count for the device in the "deviceID" extra and shows it on screen. onStart
 * calls loading first, which shows the progress dialog and starts a LoadingThread. The thread runs
 * the blocking Wsdl call and always sends one message to loadingmhandler, carrying the response
 * bean or null. The handler dismisses the dialog and then either shows the steps or a toast. The
 * session thread starts afterwards, only when the network is available.
 */
package com.selsatia.pension.main.activity.Watch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.GetMoveStepsBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.wsdl.GetMovestepsWsdl;

/**
 * 获取运动计步
 */
public class MoveStepsActivity extends CommonActivity {

  private String userID;
  private String deviceID;
  private TextView tv_title;

  /** 步数 **/
  private TextView stepNum;
  Intent intent;
  /**
   * The field is public and is replaced by a new thread on every onStart; earlier threads are not
   * stopped.
   */
  public LoadingThread threadLoad;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_movesteps);
    AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));

    intent = getIntent();
    deviceID = intent.getStringExtra("deviceID");
    SharedPreferences preferences = getSharedPreferences("userID", Context.MODE_APPEND);
    userID = preferences.getString("userID", "");// 文件名userID


    tv_title = (TextView) findViewById(R.id.tv_title);
    stepNum = (TextView) findViewById(R.id.tv_stepnumber);
    tv_title.setText("运动计步");
  }

  @Override
  protected void onStart() {
    // The step request is started before the network check, so it also runs offline and shows its
    // own error through the handler.
    loading();
    super.onStart();
    if (isNetworkAvailable(this)) {
      threadSession = new LoadingSessionThread();
      threadSession.start();
    } else {
      ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
    }
  }

  /**
   * 显示加载框并开启加载线程
   */
  public void loading() {
    // The dialog is shown before the thread starts, and the handler is where it is dismissed.
    showRequestDialog(getString(R.string.loading));
    threadLoad = new LoadingThread();
    threadLoad.start();
  }

  /**
   * 异步线程，获取计步结果后传递给loadingmhandler
   */
  public class LoadingThread extends Thread {
    public void run() {
      // The message is created outside the try so both paths send it. When an exception occurs,
      // obj stays null, and the handler reports that as service down.
      Message msg = new Message();
      try {
        GetMoveStepsBean getMoveStepsBean = new GetMoveStepsBean();
        GetMovestepsWsdl getMovestepsWsdl = new GetMovestepsWsdl();
        getMoveStepsBean.setDeviceId(deviceID);
        getMoveStepsBean.setUserId(userID);
        getMoveStepsBean.setAccessToken("AccessToken");
        msg.obj = getMovestepsWsdl.getMoveSteps(getMoveStepsBean);
        loadingmhandler.sendMessage(msg);
      } catch (Exception ex) {
        Log.d("MoveStepsActivity", ex.toString());
        loadingmhandler.sendMessage(msg);
      }
    }
  }

  /**
   * 默认异步线程回调方法 回调提示加载成功和加载失败
   */
  Handler loadingmhandler = new Handler() {
    public void handleMessage(Message msg) {
      try {
        // Dismissing is wrapped in a try so a dialog whose window is gone cannot stop the result
        // from being handled.
        if (mDialog != null) {
          mDialog.dismiss();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      GetMoveStepsBean newBean = (GetMoveStepsBean) msg.obj;
      if (newBean == null) {
        // 请求失败时没有结果
        ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
        return;
      }
      if ("0".equals(newBean.getStateCode())) {
        // The step value is turned into text with toString, so a success response with null steps
        // would throw here.
        stepNum.setText(newBean.getMoveSteps().toString());
      } else {
        // An empty or null message falls back to the generic service-down text, just as in the
        // null-bean case above.
        if ("".equals(newBean.getStateMsg()) || newBean.getStateMsg() == null) {
          ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);

        } else {
          ToastText(newBean.getStateMsg(), Toast.LENGTH_SHORT);
        }
      }
    }
  };

}
