/*
 * Shows the app's about-us text and the installed version name. onCreate binds the views, reads
 * the stored user id and fills the version label. Each onStart, when the network is available,
 * opens a loading dialog and starts the session thread and LoadingThread. LoadingThread calls
 * AboutUsWsdl.aboutUs off the UI thread and posts the returned bean to loadingmhandler. The
 * handler closes the dialog and either shows the text, on state code "0", or toasts the server
 * message or a generic service-down message.
 */
package com.selsatia.pension.main.activity.MineXin;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.AboutUsBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.wsdl.AboutUsWsdl;

/**
 * @关 于 我 们
 */
public class AboutUsActivity extends CommonActivity
{
    private ImageView iv_image;
    private TextView  tv_title, tv_aboutus;
    public LoadingThread threadLoad;

    private String userID;
    /**
     * Created on the main thread with the no-argument constructor, so it is bound to the main
     * looper and handleMessage may touch views. A null msg.obj means the request threw before a
     * bean was assigned.
     */
    @SuppressLint({"HandlerLeak", "SetJavaScriptEnabled"})
    Handler loadingmhandler = new Handler() {
        public void handleMessage(Message msg)
        {
            try {

                // The loading dialog is closed whether or not a result arrived.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // LoadingThread sends the same Message on both paths, so an exception in aboutUs
            // arrives here as a null obj and shows service_down.
            AboutUsBean reBean = (AboutUsBean) msg.obj;
            if (reBean == null)
            {
                ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                return;
            }
            if ("0".equals(reBean.getStateCode()))
            {
                tv_aboutus.setText(reBean.getText());
            }
            else
            {
                // A null or empty state message falls back to the generic service_down text; any
                // other message is shown as the server sent it, for longer.
                if ("".equals(reBean.getStateMsg()) || reBean.getStateMsg() == null)
                {
                    ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                }
                else
                {
                    ToastText(reBean.getStateMsg(), Toast.LENGTH_LONG);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("关于我们");
        tv_aboutus = (TextView) findViewById(R.id.tv_aboutus);
        iv_image = (ImageView) findViewById(R.id.iv_image);//图片
        iv_image.setVisibility(View.INVISIBLE);

        // Falls back to "" when no user id has been saved, and that empty id is still sent in the
        // request.
        userID = getSharedPreferences("userID", MODE_APPEND).getString("userID", "");

        TextView version = (TextView) findViewById(R.id.tv_version);
        try {
            // getVersionName declares a checked exception from getPackageInfo, so a failure only
            // leaves the label unchanged.
            version.setText(getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Runs on every onStart, so the text is requested again each time the screen becomes
        // visible.
        if (isNetworkAvailable(this)) {
            loading();
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The dialog opened here is closed only in loadingmhandler, once LoadingThread has posted its
     * message.
     */
    public void loading()
    {
        showRequestDialog(getString(R.string.loading));
        threadSession = new LoadingSessionThread();
        threadSession.start();
        threadLoad = new LoadingThread();
        threadLoad.start();
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    public class LoadingThread extends Thread
    {
        public void run()
        {
            // The Message is built before the try so that the catch block can still post it, with
            // obj left null.
            Message message = new Message();
            try
            {
                AboutUsWsdl aboutUsWsdl = new AboutUsWsdl();
                AboutUsBean aboutUsBean = new AboutUsBean();
                aboutUsBean.setReceiverUserId(userID);
                aboutUsBean.setAccessToken("AccessToken");
                message.obj = aboutUsWsdl.aboutUs(aboutUsBean);
                loadingmhandler.sendMessage(message);
            } catch (Exception e) {
                Log.d("ImmigrantActivity", e.toString());
                loadingmhandler.sendMessage(message);
            }
        }
    }
}
