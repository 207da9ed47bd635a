/*
 * Sends a clear-all-messages request to the C01S006 service: Gson turns the bean into JSON, the
 * inherited getRespons call sends it, and the JSON reply is parsed back into a bean of the same
 * class, which is returned.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.RemoveAllMessageBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

/**
 * 一键清除消息接口
 * 
 * 
 */
public class RemoveAllMessageWsdl extends CommonWsdl {
	String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
	String SERVICE_URL = "C01S006WsdlService";

	/**
	 * 一键清除消息处理
	 * 
	 * @param 一键清除消息接收bean
	 */
	public RemoveAllMessageBean removeAllMessage(RemoveAllMessageBean mBean) {
		RemoveAllMessageBean removeAllMessageBean = mBean;
		// The inherited field is set before getRespons runs, so the request carries this operation
		// name.
		methodName = "removeAllMessage";
		Gson gson = new Gson();
		try {
			String sendOBject = gson.toJson(mBean);

			String response = super.getRespons(SERVICE_URL, SERVICE_NS,
					sendOBject);

			removeAllMessageBean = gson.fromJson(response, mBean.getClass());

		} catch (ConnectException e) {
			Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
			removeAllMessageBean = mBean;
			removeAllMessageBean.setStateMsg("网络已断开，请检查您的网络设置");

		} catch (Exception e) {
			Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
		}
		return removeAllMessageBean;
	}

}
