/*
 * Calls the intelligentSleep operation. The bean is serialized to JSON and posted through the base
 * class getRespons, and the reply is parsed into the same bean class.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.IntelligentSleepBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class IntelligentSleepWsdl extends CommonWsdl {
    //相对地址需填
    String SERVICE_URL = "C01S033WsdlService";
    //webservice地址

    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    public IntelligentSleepBean intelligentSleep(IntelligentSleepBean bean) {
        methodName = "intelligentSleep";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);
            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);
            bean = gson.fromJson(responseData, bean.getClass());
        } catch (ConnectException e) {
            Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
            // On ConnectException the caller's input bean is returned, with the
            // disconnected-network message placed in its state message.
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            // Parse errors and any other errors leave the input bean untouched and only reach the
            // log.
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
