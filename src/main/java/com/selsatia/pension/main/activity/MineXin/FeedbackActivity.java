/*
 * Lists the current user's feedback threads and opens one when it is tapped. Each onStart, if the
 * network is up, loading shows a dialog and starts the session thread and a LoadingThread. That
 * thread calls fetchFeedbacks, which queries the feedback web service with the user ID stored in
 * shared preferences, then posts a FeedbackAdapter to loadinghandler. The handler either installs
 * the adapter and restores the saved scroll place, or shows the empty placeholder. fetchFeedbacks
 * also fills the feedbackId array that item taps read, and isClick, set again in onStart, lets one
 * tap through each time the screen is shown.
 */
package com.selsatia.pension.main.activity.MineXin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.GetFeedBackByUserIDBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.entity.GetFeedBackByUserIDEntity;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.wsdl.GetFeedBackByUserIDWsdl;
import com.selsatia.pension.main.adapter.FeedbackAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedbackActivity extends CommonActivity {
    private TextView tv_title;
    private TextView tv_text;
    private ListView lv_feedback;
    public LoadingThread threadLoad;
    /**
     * Parallel arrays indexed like the adapter rows, and null until the first successful fetch.
     * The item click listener reads feedbackId.
     */
    private String[] feedbackId = null;
    private String[] createTimer = null;
    private String[] feedbackText = null;
    private FeedbackAdapter mFeedbackAdapter;
    /**
     * Replaced on each load by LoadingThread before it sends its message; loadinghandler checks
     * its size to choose between the list and the empty view.
     */
    private List<GetFeedBackByUserIDEntity> getFeedBackByUserIDEntityList = new ArrayList<>();
    private String userID;
    /**
     * The first visible row and its pixel offset are saved by the scroll listener and applied with
     * setSelectionFromTop after each reload, so coming back from a detail screen keeps the user's
     * place.
     */
    private int scrollPos;
    private int scrollTop;
    /**
     * Lets one item tap open FeedbackDetailActivity. The tap clears it and onStart sets it again.
     */
    private boolean isClick= true;
    private LinearLayout hasNothing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("意见反馈");
        tv_text=(TextView)findViewById(R.id.tv_text);
        tv_text.setText("新建");
        lv_feedback = (ListView)findViewById(R.id.lv_feedback);
        // Empty string when no ID has been stored; the value is sent to the service as it is.
        userID=this.getSharedPreferences("userID", Context.MODE_APPEND).getString("userID","");
        hasNothing=(LinearLayout)findViewById(R.id.ll_has_nothing);
        lv_feedback.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isNetworkAvailable(FeedbackActivity.this)) {
                    //防止双击
                    if (!IsFastDoubleClick.isDoubleClick()) {
                        if (isClick) {
                            isClick=false;
                            Intent intent = new Intent(FeedbackActivity.this, FeedbackDetailActivity.class);
                            // position indexes feedbackId because fetchFeedbacks fills the array
                            // in the same order as the adapter's list. The array is replaced only
                            // when the service returns state code "0".
                            intent.putExtra("feedbackId", feedbackId[position]);
                            startActivity(intent);
                        }
                    }
                } else {
                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                }
            }
        });
        lv_feedback.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The first visible row is saved only once scrolling stops,
                // but the top offset is saved on every state change; both are restored after a
                // reload.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrollPos = lv_feedback.getFirstVisiblePosition();
                }
                View v = lv_feedback.getChildAt(0);
                // getTop of the first child is its pixel offset, which is zero or negative once
                // that row is partly scrolled off. With no children the offset is 0.
                scrollTop = (v == null) ? 0 : v.getTop();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        if (isNetworkAvailable(this)) {
            loading();
            // isClick is set again only when a load is started; when offline it keeps its previous
            // value.
            isClick=true;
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
                // msg.obj is null when LoadingThread caught an exception before building the
                // adapter.
                if (mDialog != null && msg.obj != null) {
                    //终止登陆加载框
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //判断列表是否为空，并加载数据
            if (msg.obj != null && getFeedBackByUserIDEntityList != null
                    && !"".equals(getFeedBackByUserIDEntityList)
                    && getFeedBackByUserIDEntityList.size() != 0) {
                mFeedbackAdapter = (FeedbackAdapter) msg.obj;
                lv_feedback.setAdapter(mFeedbackAdapter);
                lv_feedback.setVisibility(View.VISIBLE);
                hasNothing.setVisibility(View.GONE);
                // On the first load both values are 0, which is the top of the list.
                lv_feedback.setSelectionFromTop(scrollPos,scrollTop);
                mDialog.dismiss();
            } else {
                lv_feedback.setVisibility(View.GONE);
                hasNothing.setVisibility(View.VISIBLE);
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
            // An empty Message, with obj null, is still sent on failure, so the handler runs,
            // closes the dialog and shows the empty view.
            Message message = new Message();
            try {
                // The web-service call runs off the main thread. The adapter is built here too and
                // passed over in msg.obj.
                getFeedBackByUserIDEntityList = fetchFeedbacks();
                message.obj = new FeedbackAdapter(FeedbackActivity.this,getFeedBackByUserIDEntityList);
                //发送消息，并运行handler
                loadinghandler.sendMessage(message);
            } catch (Exception e) {
                Log.d("ImmigrantActivity", e.toString());
                loadinghandler.sendMessage(message);
            }
            super.run();
        }
    }

    /** 加载反馈列表 */
    private List<GetFeedBackByUserIDEntity> fetchFeedbacks() {
        // Returns rows in the order the service sends them. For any state code other than "0" it
        // returns an empty list. A null reply throws at getStateCode, which LoadingThread's catch
        // handles.
        List<GetFeedBackByUserIDEntity> data = new ArrayList<GetFeedBackByUserIDEntity>();
        GetFeedBackByUserIDWsdl wsdl = new GetFeedBackByUserIDWsdl();
        GetFeedBackByUserIDBean bean = new GetFeedBackByUserIDBean();
        bean.setUserId(userID);
        bean.setAccessToken("AccessToken");
        GetFeedBackByUserIDBean resport = wsdl.getFeedBackByUserID(bean);
        if (!"0".equals(resport.getStateCode())) {
            mDialog.dismiss();
        } else {
            for (GetFeedBackByUserIDEntity je : resport.getFeedBackList()) {
                // Each row is copied into a new entity that keeps only the id, time and text.
                GetFeedBackByUserIDEntity item = new GetFeedBackByUserIDEntity(je.getFeedbackId(), je.getCreateTimer(), je.getFeedbackText());
                data.add(item);
            }
            // The arrays are sized to the copied list and filled in the same order, so index i
            // matches row i.
            feedbackId = new String[data.size()];
            createTimer = new String[data.size()];
            feedbackText = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                feedbackId[i] = data.get(i).getFeedbackId();
                createTimer[i] = data.get(i).getCreateTimer();
                feedbackText[i] = data.get(i).getFeedbackText();
            }
            mDialog.dismiss();
        }
        return data;
    }

    /** 点击监听 */
    @Override
    public void reMainPage(View view) {
        // Opens NewAdviceActivity when online. Only the fast double-click check guards it, not
        // isClick.
        if (isNetworkAvailable(this)) {
            //防止双击
            if (!IsFastDoubleClick.isDoubleClick()) {
                Intent intent = new Intent(this, NewAdviceActivity.class);
                startActivity(intent);
            }
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }
}
