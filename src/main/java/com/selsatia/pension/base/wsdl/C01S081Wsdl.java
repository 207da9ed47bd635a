/*
 * Requests the getPictureCode operation of C01S081WsdlService with a C01S081Bean sent as JSON and
 * returns the reply parsed into a bean of the same class.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.C01S081Bean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class C01S081Wsdl extends CommonWsdl {
    /** SERVICE_NS:命名空间 */
    String SERVICE_NS ="http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
    /** SERVICE_URL:服务站点 */
    String SERVICE_URL = "C01S081WsdlService";


    public C01S081Bean getPictureCode(final C01S081Bean param) {
        methodName = "getPictureCode";
        Gson gson = new Gson();
        try {
            String data = gson.toJson(param);
            String beanStr = getRespons(SERVICE_URL, SERVICE_NS,data);
            // Gson returns null for a null or empty reply, so the result may be null even though
            // no exception was raised.
            return gson.fromJson(beanStr, param.getClass());
        }catch(ConnectException e){
            Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
            param.setStateMsg("网络已断开，请检查您的网络设置");
            return param;
        }catch (Exception e){
            // The log keeps only the exception message; the stack trace is dropped.
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
            return param;
        }

    }
}
