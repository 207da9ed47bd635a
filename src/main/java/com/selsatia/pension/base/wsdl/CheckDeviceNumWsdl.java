/*
 * Wraps two operations of C01S008WsdlService that share CheckDeviceNumBean: checkDeviceNumber and
 * connectDeviceAndUser. Each assigns the inherited methodName, sends the bean as JSON through
 * getRespons and parses the reply into the bean's class, so each must set methodName before its
 * own request.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.CheckDeviceNumBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class CheckDeviceNumWsdl extends CommonWsdl {
    /** SERVICE_NS:命名空间 */
    String SERVICE_NS ="http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
    /** SERVICE_URL:服务站点 */
    String SERVICE_URL = "C01S008WsdlService";


    public CheckDeviceNumBean checkDeviceNumber(final CheckDeviceNumBean param) {
        methodName = "checkDeviceNumber";
        Gson gson = new Gson();
        try {
            String data = gson.toJson(param);
            String beanStr = getRespons(SERVICE_URL, SERVICE_NS,data);
            // A successful reply becomes a new bean; the argument is returned only from the catch
            // blocks.
            return gson.fromJson(beanStr, param.getClass());
        }catch(ConnectException e){
            Log.i("CheckDeviceNumWsdl", "网络已断开，请检查您的网络设置");
            param.setStateMsg("网络已断开，请检查您的网络设置");
            return param;
        }catch (Exception e){
            Log.i("CheckDeviceNumWsdl", String.valueOf(e.getMessage()));
            return param;
        }

    }

    public CheckDeviceNumBean connectDeviceAndUser(final CheckDeviceNumBean param) {
        // Reassigning methodName switches the operation on the same endpoint, since getRespons
        // gets only the endpoint, namespace and JSON.
        methodName = "connectDeviceAndUser";
        Gson gson = new Gson();
        try {
            String data = gson.toJson(param);
            String beanStr = getRespons(SERVICE_URL, SERVICE_NS,data);
            return gson.fromJson(beanStr, param.getClass());
        }catch(ConnectException e){
            Log.i("CheckDeviceNumWsdl", "网络已断开，请检查您的网络设置");
            // The connection-failure message is written into the argument, which is then returned
            // to the caller as the result.
            param.setStateMsg("网络已断开，请检查您的网络设置");
            return param;
        }catch (Exception e){
            Log.i("CheckDeviceNumWsdl", String.valueOf(e.getMessage()));
            return param;
        }

    }
}
