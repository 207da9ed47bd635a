/*
 * Sends a RegisterBean to the userRegist operation as JSON and returns the parsed JSON reply as a
 * new bean, or the request bean if anything throws.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.RegisterBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class RegisterWsdl extends CommonWsdl {
    //相对地址需填
    String SERVICE_URL = "C01S001WsdlService";

    //webservice地址
    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    public RegisterBean userRegist(RegisterBean bean) {
        methodName = "userRegist";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);

            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);

            // The reply must parse as this class; a malformed reply drops to the generic catch
            // below.
            bean = gson.fromJson(responseData, bean.getClass());

        } catch (ConnectException e) {
            Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
            // The disconnected-network text goes into the request bean's state message before that
            // bean is returned.
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
