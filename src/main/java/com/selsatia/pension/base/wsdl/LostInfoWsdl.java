/*
 * Offers two calls, getLostInfo and setLostInfo, on the same relative path. Each serializes a
 * LostInfoBean to JSON, posts it through getRespons and parses the JSON reply into a new bean.
 * Each call first writes its own name into the inherited methodName field, so that field holds
 * whichever operation ran last on this instance.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.LostInfoBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class LostInfoWsdl extends CommonWsdl {
    //相对地址需填
    String SERVICE_URL = "C01S015WsdlService";

    //webservice地址
    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    public LostInfoBean getLostInfo(LostInfoBean bean) {
        methodName = "getLostInfo";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);

            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);
            bean = gson.fromJson(responseData, bean.getClass());

        } catch (ConnectException e) {
            Log.i("EquipInfoWsdl", "网络已断开，请检查您的网络设置");
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            Log.i("EquipInfoWsdl", String.valueOf(e.getMessage()));
        }
        return bean;
    }

    public LostInfoBean setLostInfo(LostInfoBean bean) {
        // Overwrites any value an earlier getLostInfo call left in methodName before this request
        // is built.
        methodName = "setLostInfo";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);

            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);
            bean = gson.fromJson(responseData, bean.getClass());

        } catch (ConnectException e) {
            Log.i("EquipInfoWsdl", "网络已断开，请检查您的网络设置");
            // As in getLostInfo, a lost connection returns the input bean with the
            // disconnected-network state message.
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            Log.i("EquipInfoWsdl", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
