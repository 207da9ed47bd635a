/*
 * Sends a LocationCityBean to the web service's location operation as JSON and returns the reply
 * parsed into that bean class.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.LocationCityBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class LocationCityWsdl extends CommonWsdl {
    //相对地址需填
        String SERVICE_URL = "C01S030WsdlService";
    //webservice地址

    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    public LocationCityBean location(LocationCityBean bean) {
        methodName = "location";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);

            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);

            bean = gson.fromJson(responseData, bean.getClass());

        } catch (ConnectException e) {
            Log.i("LocationCityWsdl", "网络已断开，请检查您的网络设置");
            // Only this branch writes a state message, and the request bean is returned carrying
            // it.
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            Log.i("LocationCityWsdl", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
