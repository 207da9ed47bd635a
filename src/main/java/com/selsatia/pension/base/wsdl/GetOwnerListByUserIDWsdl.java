package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.GetOwnerListByUserIDBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

/**
 * 获取用户关联使用者列表接口
 */
public class GetOwnerListByUserIDWsdl extends CommonWsdl {
    //相对地址需填
    String SERVICE_URL = "C01S010WsdlService";

    //webservice地址
    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    /**
     * 获取用户关联使用者列表处理
     */
    public GetOwnerListByUserIDBean getOwnerListByUserID(GetOwnerListByUserIDBean bean) {
        // Calls operation getOwnerListByUserID on C01S010WsdlService with the bean as JSON and
        // returns the reply parsed into the same bean class. A failure returns the request bean.
        methodName = "getOwnerListByUserID";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);

            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);
            // A fresh bean is parsed from the reply; a null reply string gives null.
            bean = gson.fromJson(responseData, bean.getClass());

        } catch (ConnectException e) {
            Log.i("GetOwnerListByUserIDWsdl", "网络已断开，请检查您的网络设置");
            // The request bean is returned with this message stored in stateMsg.
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            // Other exceptions are only logged, and the request bean is returned as passed in.
            Log.i("GetOwnerListByUserIDWsdl", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
