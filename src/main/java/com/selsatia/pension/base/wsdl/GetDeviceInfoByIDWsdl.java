package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.GetDeviceInfoByIDBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

/**
 * 获取设备紧急联系人接口
 */
public class GetDeviceInfoByIDWsdl extends CommonWsdl {
    //相对地址需填
    String SERVICE_URL = "C01S019WsdlService";

    //webservice地址
    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    /**
     * 获取设备紧急联系人处理
     */
    public GetDeviceInfoByIDBean getDeviceInfoByID(GetDeviceInfoByIDBean bean) {
        // Serializes the bean, sends it to operation getDeviceInfoByID of C01S019WsdlService and
        // returns the reply parsed with the argument's runtime class as the target type.
        methodName = "getDeviceInfoByID";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);

            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);
            // The request is replaced by the parsed reply, and a null reply string yields null.
            bean = gson.fromJson(responseData, bean.getClass());

        } catch (ConnectException e) {
            Log.i("GetDeviceInfoByIDWsdl", "网络已断开，请检查您的网络设置");
            // The request bean is returned with this message in stateMsg.
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            // Any other exception, including a malformed reply, is logged and the request bean is
            // returned untouched.
            Log.i("GetDeviceInfoByIDWsdl", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
