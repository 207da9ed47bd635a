/*
 * Sends a sleep-time request bean to a web service as JSON and parses the JSON reply back into a
 * bean of the same class.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.GetSleepTimeBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class GetSleepTimeWsdl extends CommonWsdl {
    //相对地址需填
    String SERVICE_URL = "C01S014WsdlService";
    //webservice地址要填
    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    public GetSleepTimeBean getSleepTime(GetSleepTimeBean bean ) {
        methodName = "getSleepTime";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);

            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);
            // Parsing into bean.getClass() keeps the runtime class of the argument. On success a
            // new object replaces the one passed in.
            bean = gson.fromJson(responseData, bean.getClass());

        } catch (ConnectException e) {
            Log.i("LoginingWsdl_userLogin", "网络已断开，请检查您的网络设置");
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            // Other failures are only logged, so the caller gets its own request bean back
            // unchanged.
            Log.i("LoginingWsdl_userLogin", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
