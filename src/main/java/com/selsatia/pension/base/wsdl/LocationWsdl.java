/*
 * Posts a LocationBean as JSON to the location operation and returns the parsed reply, or the
 * request bean itself if the call throws.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.LocationBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class LocationWsdl extends CommonWsdl {
    //相对地址需填
    String SERVICE_URL = "C01S030WsdlService";
    //webservice地址
    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    public LocationBean location(LocationBean bean) {
        methodName = "location";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);

            // getRespons takes the relative service path, the namespace and the JSON body. Its
            // string result is parsed as LocationBean JSON on the next line.
            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);

            bean = gson.fromJson(responseData, bean.getClass());

        } catch (ConnectException e) {
            // A lost connection is reported to the caller through the state message on the bean it
            // passed in.
            Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
