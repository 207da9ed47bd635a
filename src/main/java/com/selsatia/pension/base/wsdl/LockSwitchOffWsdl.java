/*
 * Sends a lock-off request to the web service. The bean becomes JSON, the reply JSON becomes a new
 * LockSwitchOffBean, and any failure returns the request bean.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.LockSwitchOffBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class LockSwitchOffWsdl extends CommonWsdl {
    //相对地址需填
    String SERVICE_URL = "C01S017WsdlService";

    //webservice地址
    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    public LockSwitchOffBean lockSwitchOff(LockSwitchOffBean bean) {
        methodName = "lockSwitchOff";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);
            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);
            bean = gson.fromJson(responseData, bean.getClass());
        } catch (ConnectException e) {
            Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            // This log tag is shared with other classes here, so the log alone does not show which
            // call failed.
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
