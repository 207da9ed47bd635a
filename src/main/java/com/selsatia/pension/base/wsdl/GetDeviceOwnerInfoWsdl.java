package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.GetDeviceOwnerInfoBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

/**
 * 获取设备使用者信息接口
 */
public class GetDeviceOwnerInfoWsdl extends CommonWsdl {
    //相对地址需填
    String SERVICE_URL = "C01S009WsdlService";

    //webservice地址
    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    /**
     * 获取设备使用者信息处理
     */
    public GetDeviceOwnerInfoBean getDeviceOwnerInfo(GetDeviceOwnerInfoBean bean) {
        // Sends the bean as JSON to operation getDeviceOwnerInfo on C01S009WsdlService and returns
        // the parsed reply. When the call throws, the request bean is returned instead.
        methodName = "getDeviceOwnerInfo";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);

            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);
            // Deserialized with bean.getClass(), so a subclass passed in comes back as that
            // subclass.
            bean = gson.fromJson(responseData, bean.getClass());

        } catch (ConnectException e) {
            Log.i("GetDeviceOwnerInfoWsdl", "网络已断开，请检查您的网络设置");
            // A connection failure is reported only through stateMsg on the request bean.
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            // Other exceptions are logged with their message, which may be the text null.
            Log.i("GetDeviceOwnerInfoWsdl", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
