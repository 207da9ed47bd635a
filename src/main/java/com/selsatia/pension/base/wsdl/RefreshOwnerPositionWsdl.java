/*
 * Sends a RefreshOwnerPositionBean to the refreshOwnerPosition operation as JSON and returns the
 * parsed reply bean, or the request bean if the call throws.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.RefreshOwnerPositionBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class RefreshOwnerPositionWsdl extends CommonWsdl {
    //相对地址需填
    String SERVICE_URL = "C01S015WsdlService";

    //webservice地址
    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    public RefreshOwnerPositionBean refreshOwnerPosition(RefreshOwnerPositionBean bean) {
        methodName = "refreshOwnerPosition";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);

            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);

            bean = gson.fromJson(responseData, bean.getClass());

        } catch (ConnectException e) {
            Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            // On parse errors or other errors, the logged message is the only trace, and the
            // returned bean is the one passed in.
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
