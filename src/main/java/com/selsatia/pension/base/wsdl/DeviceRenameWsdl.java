/*
 * Calls the changeDeviceName operation of C01S007WsdlService with a DeviceRenameBean sent as JSON
 * and returns the reply parsed into a bean of the same class.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.DeviceRenameBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class DeviceRenameWsdl extends CommonWsdl {
    /** SERVICE_NS:命名空间 */
    String SERVICE_NS ="http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
    /** SERVICE_URL:服务站点 */
    String SERVICE_URL = "C01S007WsdlService";

    public DeviceRenameBean changeDeviceName(final DeviceRenameBean param) {
        methodName = "changeDeviceName";
        Gson gson = new Gson();
        try {
            String data = gson.toJson(param);
            String beanStr = getRespons(SERVICE_URL, SERVICE_NS,data);
            // The reply replaces the argument; fields absent from the reply JSON are not copied
            // over from the request.
            return gson.fromJson(beanStr, param.getClass());
        }catch(ConnectException e){
            Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
            param.setStateMsg("网络已断开，请检查您的网络设置");
            return param;
        }catch (Exception e){
            // Other exceptions, such as a malformed reply, return the unchanged argument after
            // logging the message.
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
            return param;
        }
    }
}
