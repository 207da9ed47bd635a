/*
 * Requests the device list from the getDeviceListByUserId operation of C01S007WsdlService, sending
 * a DeviceListBean as JSON and parsing the reply into the same class.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.DeviceListBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class DeviceListWsdl extends CommonWsdl {
    /** SERVICE_NS:命名空间 */
    String SERVICE_NS ="http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
    /** SERVICE_URL:服务站点 */
    String SERVICE_URL = "C01S007WsdlService";

    public DeviceListBean getDeviceListByUserId(final DeviceListBean param) {
        methodName = "getDeviceListByUserId";
        Gson gson = new Gson();
        try {
            String data = gson.toJson(param);
            String beanStr = getRespons(SERVICE_URL, SERVICE_NS,data);
            // A null or empty reply makes Gson return null, which reaches the caller as the
            // result.
            return gson.fromJson(beanStr, param.getClass());
        }catch(ConnectException e){
            Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
            // The state message on the argument carries the network-loss notice back to the
            // caller.
            param.setStateMsg("网络已断开，请检查您的网络设置");
            return param;
        }catch (Exception e){
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
            return param;
        }
    }
}
