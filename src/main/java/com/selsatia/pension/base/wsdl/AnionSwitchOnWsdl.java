/*
 * Sends an AnionSwitchOnBean to the anionSwitchOn operation of C01S032WsdlService; only methodName
 * separates it from the switch-off call on the same endpoint.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.AnionSwitchOnBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class AnionSwitchOnWsdl extends CommonWsdl {
    /** SERVICE_NS:命名空间 */
    String SERVICE_NS ="http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
    /** SERVICE_URL:服务站点 */
    String SERVICE_URL = "C01S032WsdlService";

    public AnionSwitchOnBean anionSwitchOn(final AnionSwitchOnBean param) {
        // Set first because getRespons receives only the endpoint, namespace and JSON, not the
        // operation name.
        methodName = "anionSwitchOn";
        Gson gson = new Gson();
        try {
            String data = gson.toJson(param);
            String beanStr = getRespons(SERVICE_URL, SERVICE_NS,data);
            return gson.fromJson(beanStr, param.getClass());
        }catch(ConnectException e){
            Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
            param.setStateMsg("网络已断开，请检查您的网络设置");
            return param;
        }catch (Exception e){
            // String.valueOf turns a null exception message into the text "null" for the log.
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
            return param;
        }
    }
}
