/*
 * Asks the getWatchNewInfoCount operation of C01S012WsdlService for a RedPointBean, sending the
 * argument as JSON and returning the parsed reply.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.RedPointBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class C01S012Wsdl extends CommonWsdl {
    /** SERVICE_NS:命名空间 */
    String SERVICE_NS ="http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
    /** SERVICE_URL:服务站点 */
    String SERVICE_URL = "C01S012WsdlService";

    public RedPointBean getWatchNewInfoCount(final RedPointBean param) {
        methodName = "getWatchNewInfoCount";
        Gson gson = new Gson();
        try {
            String data = gson.toJson(param);
            String beanStr = getRespons(SERVICE_URL, SERVICE_NS,data);
            // Deserializing into param.getClass() keeps the runtime class of the argument; a null
            // or empty reply string yields null from Gson.
            return gson.fromJson(beanStr, param.getClass());
        }catch(ConnectException e){
            Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
            param.setStateMsg("网络已断开，请检查您的网络设置");
            return param;
        }catch (Exception e){
            Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
            return param;
        }
    }
}
