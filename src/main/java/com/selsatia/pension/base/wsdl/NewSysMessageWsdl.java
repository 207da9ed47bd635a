/*
 * Calls the isNewInformation operation of the web service, sending a NewSysMessageBean as JSON and
 * returning the reply parsed into that class.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.NewSysMessageBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class NewSysMessageWsdl extends CommonWsdl {
    //相对地址需填
    String SERVICE_URL = "C01S006WsdlService";
    //webservice地址
    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    public NewSysMessageBean isNewInformation(NewSysMessageBean bean) {
        methodName = "isNewInformation";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);

            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);
            // If the response is not valid JSON for this class, Gson throws and the generic catch
            // keeps the request bean.
            bean = gson.fromJson(responseData, bean.getClass());
        } catch (ConnectException e) {
            Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
            // Only a ConnectException sets the state message.
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
