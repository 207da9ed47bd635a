package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.GetMoveStepsBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

/**
 * 获取运动步数接口
 */
public class GetMovestepsWsdl extends CommonWsdl {
    //相对地址需填
    String SERVICE_URL = "C01S013WsdlService";

    //webservice地址
    String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";

    /**
     * 获取运动步数处理
     */
    public GetMoveStepsBean getMoveSteps(GetMoveStepsBean bean) {
        // Sends the bean serialized by Gson to operation getMoveSteps of C01S013WsdlService and
        // returns the deserialized reply, or the request bean if the call throws.
        methodName = "getMoveSteps";
        Gson gson = new Gson();
        try {
            String requestData = gson.toJson(bean);

            String responseData = super.getRespons(SERVICE_URL, SERVICE_NS, requestData);
            // The target type is the bean's runtime class, and the reply object replaces the
            // request.
            bean = gson.fromJson(responseData, bean.getClass());

        } catch (ConnectException e) {
            Log.i("GetMovestepsWsdl", "网络已断开，请检查您的网络设置");
            // Connection failures show up only as this stateMsg on the returned request bean.
            bean.setStateMsg("网络已断开，请检查您的网络设置");
        } catch (Exception e) {
            Log.i("GetMovestepsWsdl", String.valueOf(e.getMessage()));
        }
        return bean;
    }

}
