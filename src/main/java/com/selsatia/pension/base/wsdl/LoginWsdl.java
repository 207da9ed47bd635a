/*
 * Sends a LoginBean to the userlogin operation as JSON and returns the parsed reply bean, or the
 * request bean on failure.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.LoginBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class LoginWsdl extends CommonWsdl {
    //相对地址需填
    String SERVICE_URL = "C01S003WsdlService";

    //webservice地址
    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    public LoginBean userlogin(LoginBean bean) {
        methodName = "userlogin";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);
            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);
            // The argument must be non-null, because its class is read here and its setter is used
            // on a lost connection.
            bean = gson.fromJson(responseData, bean.getClass());
        } catch (ConnectException e) {
            Log.i("LoginingWsdl_userLogin", "网络已断开，请检查您的网络设置");
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            // Other errors are logged under this tag, and the caller gets back the bean it sent.
            Log.i("LoginingWsdl_userLogin", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
