/*
 * Sends a PowerSwitchOnBean to the powerSwitchOn operation and returns the parsed JSON reply, or
 * the request bean if the call throws.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.PowerSwitchOnBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class PowerSwitchOnWsdl extends CommonWsdl {
    //相对地址需填
    String SERVICE_URL = "C01S028WsdlService";
    //webservice地址
    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    public PowerSwitchOnBean powerSwitchOn(PowerSwitchOnBean bean) {
        // This is set before getRespons runs, on a field inherited from CommonWsdl that stays on
        // this instance between calls.
        methodName = "powerSwitchOn";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);

            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);

            bean = gson.fromJson(responseData, bean.getClass());

        } catch (ConnectException e) {
            Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null" before logging.
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
