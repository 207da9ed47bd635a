/*
 * Sends a QueryInformationBean as JSON to the queryInformation operation and parses the JSON reply
 * into a new instance of the bean's class.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.QueryInformationBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class QueryInformationWsdl extends CommonWsdl {
    //相对地址需填
    String SERVICE_URL = "C01S018WsdlService";
    //webservice地址
    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    public QueryInformationBean queryInformation(QueryInformationBean bean) {
        methodName = "queryInformation";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);
            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);
            // Parsing into bean.getClass() keeps any subclass the caller passed.
            bean = gson.fromJson(responseData, bean.getClass());
        } catch (ConnectException e) {
            Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
            // A lost connection shows up only as the state message on the returned request bean.
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
