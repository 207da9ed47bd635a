package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.GetFeelBackDetailByUserIDBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

/**
 * 获取意见反馈详情接口
 */
public class GetFeelBackDetailByUserIDWsdl extends CommonWsdl {
    //相对地址需填
    String SERVICE_URL = "C01S022WsdlService";

    //webservice地址
    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    /**
     * 获取意见反馈详情处理
     */
    public GetFeelBackDetailByUserIDBean getFeelBackDetailByUserID(GetFeelBackDetailByUserIDBean bean) {
        // Calls operation getFeelBackDetailByUserID on C01S022WsdlService with the bean as JSON
        // and returns the parsed reply, falling back to the request bean when anything throws.
        methodName = "getFeelBackDetailByUserID";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);

            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);
            // A new bean is built from the reply; values sent in the request are not kept unless
            // the reply repeats them.
            bean = gson.fromJson(responseData, bean.getClass());

        } catch (ConnectException e) {
            Log.i("GetFeelBackDetailByUserIDWsdl", "网络已断开，请检查您的网络设置");
            // The request bean comes back with this message in stateMsg.
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            // Other failures leave no state message and are only logged.
            Log.i("GetFeelBackDetailByUserIDWsdl", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
