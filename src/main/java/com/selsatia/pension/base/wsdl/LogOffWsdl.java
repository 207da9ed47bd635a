/*
 * Performs a log-off call. It serializes a LogOffBean to JSON, posts it to the relative path also
 * used by LoginWsdl, and parses the JSON reply into a new LogOffBean.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.LogOffBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class LogOffWsdl extends CommonWsdl {
    //相对地址需填
    String SERVICE_URL = "C01S003WsdlService";

    //webservice地址
    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    public LogOffBean logOff(LogOffBean bean) {
        methodName = "logOff";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);
            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);
            bean = gson.fromJson(responseData, bean.getClass());
        } catch (ConnectException e) {
            Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            // Any failure other than a lost connection leaves the request bean unchanged and
            // without a state message.
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
