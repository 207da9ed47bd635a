/*
 * Sends a DeviceOwnerBean as JSON to the insertDeviceOwnerInfo operation of C01S009WsdlService and
 * returns the reply parsed into the same bean class.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.DeviceOwnerBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class DeviceOwnerWsdl extends CommonWsdl {
    /** SERVICE_NS:命名空间 */
    String SERVICE_NS ="http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
    /** SERVICE_URL:服务站点 */
    String SERVICE_URL = "C01S009WsdlService";


    public DeviceOwnerBean insertDeviceOwnerInfo(final DeviceOwnerBean param) {
        // Assigned before getRespons because the operation name is held in this inherited field
        // and is not passed to getRespons.
        methodName = "insertDeviceOwnerInfo";
        Gson gson = new Gson();
        try {
            String data = gson.toJson(param);
            String beanStr = getRespons(SERVICE_URL, SERVICE_NS,data);
            return gson.fromJson(beanStr, param.getClass());
        }catch(ConnectException e){
            Log.i("DeviceOwnerWsdl", "网络已断开，请检查您的网络设置");
            // Instead of throwing, a lost connection is returned as the argument with its state
            // message set.
            param.setStateMsg("网络已断开，请检查您的网络设置");
            return param;
        }catch (Exception e){
            Log.i("DeviceOwnerWsdl", String.valueOf(e.getMessage()));
            return param;
        }

    }
}
