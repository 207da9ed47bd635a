package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.GetHealthReportByDeviceIDBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

/**
 * 获取健康报告列表接口
 */
public class GetHealthReportByDeviceIDWsdl extends CommonWsdl {
    //相对地址需填
    String SERVICE_URL = "C01S023WsdlService";

    //webservice地址
    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    /**
     * 获取健康报告列表处理
     */
    public GetHealthReportByDeviceIDBean getHealthReportByDeviceID(GetHealthReportByDeviceIDBean bean) {
        // Serializes the bean, sends it to operation getHealthReportByDeviceID of
        // C01S023WsdlService and returns the reply parsed as the same runtime class, or the
        // request bean on failure.
        methodName = "getHealthReportByDeviceID";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);

            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);
            // Gson replaces the request with the parsed reply. A null reply string makes the
            // method return null.
            bean = gson.fromJson(responseData, bean.getClass());

        } catch (ConnectException e) {
            Log.i("GetHealthReportByDeviceIDWsdl", "网络已断开，请检查您的网络设置");
            // On a connection failure this message is stored in stateMsg of the request bean that
            // is returned.
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            // Any other exception is logged, and the request bean is returned unchanged.
            Log.i("GetHealthReportByDeviceIDWsdl", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
