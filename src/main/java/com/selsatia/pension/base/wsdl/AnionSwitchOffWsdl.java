/*
 * Sends an AnionSwitchOffBean as JSON to the anionSwitchOff operation of C01S032WsdlService, the
 * endpoint AnionSwitchOnWsdl also calls, and returns the parsed reply.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.AnionSwitchOffBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class AnionSwitchOffWsdl extends CommonWsdl {
    /** SERVICE_NS:命名空间 */
    String SERVICE_NS ="http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
    /** SERVICE_URL:服务站点 */
    String SERVICE_URL = "C01S032WsdlService";

    public AnionSwitchOffBean anionSwitchOff(final AnionSwitchOffBean param) {
        methodName = "anionSwitchOff";
        Gson gson = new Gson();
        try {
            String data = gson.toJson(param);
            String beanStr = getRespons(SERVICE_URL, SERVICE_NS,data);
            // param.getClass() picks the result type, so param must be non-null; Gson returns null
            // if the reply string is null or empty.
            return gson.fromJson(beanStr, param.getClass());
        }catch(ConnectException e){
            Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
            // On a lost connection the argument is returned with its state message set to "the
            // network is disconnected, please check your network settings".
            param.setStateMsg("网络已断开，请检查您的网络设置");
            return param;
        }catch (Exception e){
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
            return param;
        }
    }
}
