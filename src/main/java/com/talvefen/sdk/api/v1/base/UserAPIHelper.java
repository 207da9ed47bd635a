/*
 * Sends the user calls of the SDK cloud through SimpleHttp. Login posts a JSON body tagged with
 * its own request code, and the reply goes to the FetchDataCallback. The avatar upload posts the
 * file to a URL that carries the token as a query parameter, and reports to a Volley-style
 * listener pair. Both URLs are built from Configuration.getSdkServerUrl().
 */
package com.talvefen.sdk.api.v1.base;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.talvefen.sdk.config.Configuration;
import com.talvefen.sdk.volley.FetchDataCallback;
import com.talvefen.sdk.volley.Response;
import com.talvefen.sdk.volley.SimpleHttp;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * User calls of the SDK cloud (v1).
 */
public class UserAPIHelper {

    private static final int REQUEST_LOGIN = 101;

    private final Context context;

    public UserAPIHelper(Context context) {
        this.context = context;
    }

    /**
     * POST sdk/user/login with {"username":..,"password":..,"countryCode":..}; the reply body goes to
     * the callback.
     */
    public void login(String username, String password, String countryCode, FetchDataCallback callback) {
        JSONObject request = new JSONObject();
        request.put("username", username);
        request.put("password", password);
        request.put("countryCode", countryCode);
        SimpleHttp.postJson(REQUEST_LOGIN, Configuration.getSdkServerUrl() + "user/login",
                request.toJSONString(), callback);
    }

    /**
     * POST sdk/user/avatar?token=... with the picture's bytes as the body.
     */
    public void uploadAvatar(String token, Response.Listener<String> listener, Response.ErrorListener errorListener,
                             File avatar) {
        String encodedToken;
        try {
            // The token is URL-encoded so that characters such as '&' or '=' cannot break the
            // query; for example "a b" is sent as "a+b". A null token is sent as an empty value.
            // Java guarantees UTF-8 support, so the catch branch is not expected to run.
            encodedToken = URLEncoder.encode(token == null ? "" : token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedToken = "";
        }
        SimpleHttp.postFile(Configuration.getSdkServerUrl() + "user/avatar?token=" + encodedToken, avatar,
                listener, errorListener);
    }
}
