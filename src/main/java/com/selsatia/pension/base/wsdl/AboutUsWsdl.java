/*
 * Sends an AboutUsBean as JSON to the aboutUs operation of C01S025WsdlService and parses the reply
 * into a new bean of the same class.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.AboutUsBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class AboutUsWsdl extends CommonWsdl {
    /** SERVICE_NS:命名空间 */
    String SERVICE_NS ="http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
    /** SERVICE_URL:服务站点 */
    String SERVICE_URL = "C01S025WsdlService";

    public AboutUsBean aboutUs(final AboutUsBean param) {
        // methodName is an inherited field, not an argument to getRespons, so it is assigned
        // before the request is made.
        methodName = "aboutUs";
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
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
            return param;
        }
    }
}
