/*
 * Sends a power-off request bean as JSON via the base class getRespons and returns the JSON reply
 * as a new PowerSwitchOffBean.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.PowerSwitchOffBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class PowerSwitchOffWsdl extends CommonWsdl {
    //相对地址需填
    String SERVICE_URL = "C01S028WsdlService";

    //webservice地址
    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    public PowerSwitchOffBean powerSwitchOff(PowerSwitchOffBean bean) {
        methodName = "powerSwitchOff";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);

            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);

            bean = gson.fromJson(responseData, bean.getClass());

        } catch (ConnectException e) {
            Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
            // The bean that was sent in is returned here with its state message set, so the caller
            // sees no thrown exception.
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
