/*
 * Sends an EditContactTelBean as JSON to the editContactTel operation of C01S019WsdlService and
 * returns the reply parsed into the same bean class.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.EditContactTelBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class EditContactTelWsdl extends CommonWsdl {
    /** SERVICE_NS:命名空间 */
    String SERVICE_NS ="http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
    /** SERVICE_URL:服务站点 */
    String SERVICE_URL = "C01S019WsdlService";

    public EditContactTelBean editContactTel(final EditContactTelBean param) {
        methodName = "editContactTel";
        Gson gson = new Gson();
        try {
            String data = gson.toJson(param);
            String beanStr = getRespons(SERVICE_URL, SERVICE_NS,data);
            // getClass() on the argument fixes the result type, so param must be non-null here.
            return gson.fromJson(beanStr, param.getClass());
        }catch(ConnectException e){
            Log.i("DeviceOwnerWsdl", "网络已断开，请检查您的网络设置");
            // Connection loss is passed back in the argument's state message rather than thrown.
            param.setStateMsg("网络已断开，请检查您的网络设置");
            return param;
        }catch (Exception e){
            // Any other exception leaves the argument as it was.
            Log.i("DeviceOwnerWsdl", String.valueOf(e.getMessage()));
            return param;
        }
    }
}
