/*
 * Sends an AnotherplaceloginBean as JSON to the anotherplacelogin operation of C01S003WsdlService
 * and returns the reply parsed into the bean's class.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.AnotherplaceloginBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class AnotherplaceloginWsdl extends CommonWsdl {
    /** SERVICE_NS:命名空间 */
    String SERVICE_NS ="http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
    /** SERVICE_URL:服务站点 */
    String SERVICE_URL = "C01S003WsdlService";

    public AnotherplaceloginBean anotherplacelogin(final AnotherplaceloginBean param) {
        methodName = "anotherplacelogin";
        Gson gson = new Gson();
        try {
            String data = gson.toJson(param);
            String beanStr = getRespons(SERVICE_URL, SERVICE_NS,data);
            // On success the caller gets a new bean built from the reply, not the argument it
            // passed in.
            return gson.fromJson(beanStr, param.getClass());
        }catch(ConnectException e){
            Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
            // The failure is reported through the bean rather than thrown, so callers check the
            // state message on the returned object.
            param.setStateMsg("网络已断开，请检查您的网络设置");
            return param;
        }catch (Exception e){
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
            return param;
        }
    }
}
