/*
 * Reads and writes the SOS push configuration through C01S075WsdlService. setSOSPushConfig and
 * getSOSPushConfig each send a C01S075Bean as JSON and parse the reply into the same class. Both
 * use the one inherited methodName field, so each call overwrites it before its own request.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.C01S075Bean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class C01S075Wsdl extends CommonWsdl {
    /** SERVICE_NS:命名空间 */
    String SERVICE_NS ="http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
    /** SERVICE_URL:服务站点 */
    String SERVICE_URL = "C01S075WsdlService";

    public C01S075Bean setSOSPushConfig(final C01S075Bean param) {
        methodName = "setSOSPushConfig";
        Gson gson = new Gson();
        try {
            String data = gson.toJson(param);
            String beanStr = getRespons(SERVICE_URL, SERVICE_NS,data);
            // The reply to a set call is parsed into a new bean, so fields the reply leaves out
            // are not copied over from the argument.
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

    public C01S075Bean getSOSPushConfig(final C01S075Bean param) {
        methodName = "getSOSPushConfig";
        Gson gson = new Gson();
        try {
            String data = gson.toJson(param);
            String beanStr = getRespons(SERVICE_URL, SERVICE_NS,data);
            return gson.fromJson(beanStr, param.getClass());
        }catch(ConnectException e){
            // On a lost connection the get call returns the argument with only its state message
            // set, so its other fields still hold the request values.
            Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
            param.setStateMsg("网络已断开，请检查您的网络设置");
            return param;
        }catch (Exception e){
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
            return param;
        }
    }
}
