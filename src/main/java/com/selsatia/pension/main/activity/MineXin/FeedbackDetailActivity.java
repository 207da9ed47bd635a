/*
 * Shows the messages of one feedback thread, whose id arrives as the "feedbackId" intent extra.
 * Each onStart, when online, loading shows a dialog and starts the session thread and a
 * LoadingThread. That thread calls fetchFeedbackDetails with the stored user ID and that id, wraps
 * the result in a FeedbackDetailAdapter and posts it to loadinghandler. The handler sets the
 * adapter when the fetched list is not empty, and otherwise hides the list. fetchFeedbackDetails
 * also fills five parallel arrays from the same rows.
 */
package com.selsatia.pension.main.activity.MineXin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.GetFeelBackDetailByUserIDBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.entity.GetFeelBackDetailByUserIDEntity;
import com.selsatia.pension.base.wsdl.GetFeelBackDetailByUserIDWsdl;
import com.selsatia.pension.main.adapter.FeedbackDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/***
 * 意见反馈详细信息
 */
public class FeedbackDetailActivity extends CommonActivity {

    private TextView tv_title;
    private TextView tv_text;
    private ListView lv_feedbackdetail;
    public LoadingThread threadLoad;
    /**
     * Rebuilt on each successful fetch, with index i matching row i of the fetched list; null
     * before that.
     */
    private String[] feedbackId = null;
    private String[] createTimer = null;
    private String[] feedbackText = null;
    private String[] previousfeedbackId = null;
    private String[] feedbackflag = null;
    private FeedbackDetailAdapter mFeedbackDetailAdapter;
    private List<GetFeelBackDetailByUserIDEntity> getFeelBackDetailByUserIDEntityList = new ArrayList<>();
    private String userID;
    /**
     * The thread id taken from the launching intent. It is null if the extra is missing and is
     * sent in the request as it is.
     */
    private String feedbackIdt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_backdetail);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("意见反馈详细");
        lv_feedbackdetail = (ListView)findViewById(R.id.lv_feedbackdetail);
        Intent intent = getIntent();
        feedbackIdt= intent.getStringExtra("feedbackId");
        // Empty string when no user ID has been stored.
        userID=this.getSharedPreferences("userID", Context.MODE_APPEND).getString("userID","");
    }
    @Override
    protected void onStart() {
        super.onStart();
        if (isNetworkAvailable(this)) {
            // The thread is fetched again each time the activity becomes visible, not only when it
            // is created.
            loading();
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /** 加载远程数据 */
    public void loading() {
        //启动登陆加载框
        showRequestDialog(getString(R.string.loading));
        //启动客户端心跳监听
        threadSession = new LoadingSessionThread();
        //注意：这里一定要调用，才能心跳检测
        threadSession.start();
        //启动服务器数据加载线程
        threadLoad = new LoadingThread();
        threadLoad.start();
    }

    /**
     * 加载远程数据的监听
     */
    Handler loadinghandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            try {
                if (mDialog != null && msg.obj != null) {
                    //终止登陆加载框
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //判断列表是否为空，并加载数据
            if (getFeelBackDetailByUserIDEntityList != null
                    && !"".equals(getFeelBackDetailByUserIDEntityList)
                    && getFeelBackDetailByUserIDEntityList.size() != 0) {
                mFeedbackDetailAdapter = (FeedbackDetailAdapter) msg.obj;
                lv_feedbackdetail.setAdapter(mFeedbackDetailAdapter);
                lv_feedbackdetail.setVisibility(View.VISIBLE);
                mDialog.dismiss();
            } else {
                // INVISIBLE keeps the list's space in the layout; this screen has no placeholder
                // view.
                lv_feedbackdetail.setVisibility(View.INVISIBLE);
            }
            mDialog.dismiss();
        }
    };

    /**
     * 远程获取数据
     */
    public class LoadingThread extends Thread {
        @Override
        public void run() {
            // Sent even on failure, with obj null, so the handler still runs and closes the
            // dialog.
            Message message = new Message();
            try {
                // The fetch and the adapter construction both run on this background thread.
                getFeelBackDetailByUserIDEntityList = fetchFeedbackDetails();
                message.obj = new FeedbackDetailAdapter(FeedbackDetailActivity.this,getFeelBackDetailByUserIDEntityList);
                //发送消息，并运行handler
                loadinghandler.sendMessage(message);
            } catch (Exception e) {
                Log.d("ImmigrantActivity", e.toString());
                loadinghandler.sendMessage(message);
            }
            super.run();
        }
    }

    /** 加载反馈详细列表 */
    private List<GetFeelBackDetailByUserIDEntity> fetchFeedbackDetails() {
        // Returns an empty list for any state code other than "0". A null reply throws inside
        // LoadingThread's try, which then sends the empty message.
        List<GetFeelBackDetailByUserIDEntity> data = new ArrayList<GetFeelBackDetailByUserIDEntity>();
        GetFeelBackDetailByUserIDWsdl wsdl = new GetFeelBackDetailByUserIDWsdl();
        GetFeelBackDetailByUserIDBean bean = new GetFeelBackDetailByUserIDBean();
        bean.setUserId(userID);
        bean.setAccessToken("AccessToken");
        // The request names both the user and the chosen thread.
        bean.setFeedbackId(feedbackIdt);
        GetFeelBackDetailByUserIDBean resport = wsdl.getFeelBackDetailByUserID(bean);
        if (!"0".equals(resport.getStateCode())) {
            mDialog.dismiss();
        } else {
            for (GetFeelBackDetailByUserIDEntity je : resport.getFellbackList()) {
                GetFeelBackDetailByUserIDEntity item = new GetFeelBackDetailByUserIDEntity(je.getFeedbackId(),je.getPreviousfeedbackId(), je.getFeedbackText(), je.getCreateTimer(),je.getFeedbackflag());
                data.add(item);
            }
            // Each array has the list's size and is filled in list order, so all five agree on
            // index i.
            feedbackId = new String[data.size()];
            previousfeedbackId = new String[data.size()];
            createTimer = new String[data.size()];
            feedbackText = new String[data.size()];
            feedbackflag = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                feedbackId[i] = data.get(i).getFeedbackId();
                previousfeedbackId[i] = data.get(i).getPreviousfeedbackId();
                createTimer[i] = data.get(i).getCreateTimer();
                feedbackText[i]= data.get(i).getFeedbackText();
                feedbackflag[i] = data.get(i).getFeedbackflag();
            }
            mDialog.dismiss();
        }
        return data;
    }

}
