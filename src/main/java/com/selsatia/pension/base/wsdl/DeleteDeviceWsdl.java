/*
 * Sends a DeleteDeviceBean as JSON to the deleteDevice operation of C01S007WsdlService, the
 * endpoint DeviceListWsdl and DeviceRenameWsdl also use, and returns the parsed reply.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.DeleteDeviceBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class DeleteDeviceWsdl extends CommonWsdl {
    /** SERVICE_NS:命名空间 */
    String SERVICE_NS ="http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
    /** SERVICE_URL:服务站点 */
    String SERVICE_URL = "C01S007WsdlService";

    public DeleteDeviceBean deleteDevice(final DeleteDeviceBean param) {
        methodName = "deleteDevice";
        Gson gson = new Gson();
        try {
            String data = gson.toJson(param);
            String beanStr = getRespons(SERVICE_URL, SERVICE_NS,data);
            // The result type is taken from param at run time, so a subclass argument yields that
            // subclass from Gson.
            return gson.fromJson(beanStr, param.getClass());
        }catch(ConnectException e){
            Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
            param.setStateMsg("网络已断开，请检查您的网络设置");
            return param;
        }catch (Exception e){
            // Failures other than a lost connection are only logged, and the argument comes back
            // as it was.
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
            return param;
        }
    }
}
