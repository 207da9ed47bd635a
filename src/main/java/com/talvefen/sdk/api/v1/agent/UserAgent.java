/*
 * Adapts the UserAPIHelper login and avatar-upload requests to the SDK's login and upload
 * callbacks. For a login, success means a token could be parsed from the response body. That token
 * is stored through Configuration.setToken before the caller is notified. Null login or upload
 * callbacks are allowed and simply drop the result. Any network failure becomes a fixed
 * network-error message.
 */
package com.talvefen.sdk.api.v1.agent;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talvefen.sdk.api.v1.base.QQOAuth;
import com.talvefen.sdk.api.v1.base.UserAPIHelper;
import com.talvefen.sdk.config.Configuration;
import com.talvefen.sdk.interfaces.Login3PCallback;
import com.talvefen.sdk.interfaces.LoginCallback;
import com.talvefen.sdk.interfaces.UploadImageCallback;
import com.talvefen.sdk.util.JavaUtil;
import com.talvefen.sdk.volley.FetchDataCallback;
import com.talvefen.sdk.volley.Response;
import com.talvefen.sdk.volley.VolleyError;

import java.io.File;

public class UserAgent extends UserAPIHelper {

    public UserAgent(Context context) {
        // Passes the application context up instead of the given one.
        super(context.getApplicationContext());
    }

    /**
     * QQ第三方登录
     *
     * @param activity 当前的Activity
     * @param callback 结果回调
     */
    public void loginQQ(Activity activity, Login3PCallback callback) {
        QQOAuth.getInstance(activity, callback).run();
    }

    public void login(String username, String password, LoginCallback callback) {
        // Uses a default country code of "86".
        login(username, password, "86", callback);
    }

    public void login(String username, final String password, String countryCode, final LoginCallback callback) {
        FetchDataCallback fetchDataCallback = new FetchDataCallback() {
            @Override
            public void OnFetchDataSuccess(int requestId, int responseCode, String responseData) {
                // A null or empty parsed token counts as wrong credentials even though the request
                // itself succeeded; responseCode is not checked.
                String token = JavaUtil.getV1Token(responseData);
                if (TextUtils.isEmpty(token)) {
                    if (callback != null)
                        callback.onFail("用户名或者密码错误");
                } else {
                    // The token is stored before onSuccess runs, so callback code can already read
                    // it; the first two onSuccess arguments are always null here.
                    Configuration.setToken(token);
                    if (callback != null)
                        callback.onSuccess(null, null, token);
                }
            }

            @Override
            public void OnFetchDataFailed(int requestId, Throwable throwable, String errMsg) {
                // Every transport failure gets the same message, and errMsg is discarded.
                if (callback != null)
                    callback.onFail("网络错误，请检查网络");
            }
        };
        super.login(username, password, countryCode, fetchDataCallback);
    }

    public void uploadAvatar(String token, File avatar, final UploadImageCallback callback) {
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The raw response string goes to the caller unparsed.
                if (callback != null)
                    callback.onSuccess(response);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null)
                    callback.onFail("网络错误，请检查网络");
            }
        };
        // The token comes from the caller, not from Configuration.
        uploadAvatar(token, listener, errorListener, avatar);
    }

}
