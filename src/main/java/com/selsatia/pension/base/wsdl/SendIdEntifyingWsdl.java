/*
 * Requests an identifying code from the C01S002 service through the getIdentifyingcode operation.
 * The request bean is sent as JSON through getRespons, and the JSON reply is parsed into a bean of
 * the argument's runtime class.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.SendIdEntifyingBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class SendIdEntifyingWsdl extends CommonWsdl {
	String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
	String SERVICE_URL = "C01S002WsdlService";

	/**
	 * 发送短信验证码处理
	 * 
	 * @param 发送短信验证码发送bean
	 * @return 发送短信验证码接收的bean
	 */

	public SendIdEntifyingBean getIdentifyingcode(SendIdEntifyingBean mBean) {
		SendIdEntifyingBean sendIdEntifyingBean = mBean;
		methodName = "getIdentifyingcode";
		Gson gson = new Gson();
		try {

			String sendOBject = gson.toJson(mBean);

			String response = super.getRespons(SERVICE_URL, SERVICE_NS,
					sendOBject);
			// Because the target class comes from mBean.getClass(), passing in a subclass yields a
			// reply of that subclass.
			sendIdEntifyingBean = gson.fromJson(response, mBean.getClass());

		} catch (ConnectException e) {
			Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
			sendIdEntifyingBean = mBean;
			sendIdEntifyingBean.setStateMsg("网络已断开，请检查您的网络设置");

		} catch (Exception e) {
			Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
		}
		return sendIdEntifyingBean;
	}

}
