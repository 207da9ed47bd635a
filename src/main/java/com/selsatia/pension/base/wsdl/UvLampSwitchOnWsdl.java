/*
 * Sends the UV lamp switch-on request as JSON to the C01S034 service under the uvLampSwitchOn
 * operation and returns the bean Gson builds from the reply.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.UvLampSwitchOnBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

/**
 * ，设置中，点开启紫外灯接口
 * 
 * 
 */
public class UvLampSwitchOnWsdl extends CommonWsdl {
	String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
	String SERVICE_URL = "C01S034WsdlService";

	/**
	 * ，设置中，点开启紫外灯处理
	 * 
	 * @param 紫外灯开启bean
	 */
	public UvLampSwitchOnBean uvLampSwitchOn(UvLampSwitchOnBean mBean) {
		UvLampSwitchOnBean onBean = mBean;
		methodName = "uvLampSwitchOn";
		Gson gson = new Gson();
		try {

			String sendOBject = gson.toJson(mBean);

			String response = super.getRespons(SERVICE_URL, SERVICE_NS,
					sendOBject);
			// If getRespons returns null, Gson returns null here, so callers can receive null
			// rather than the argument.
			onBean = gson.fromJson(response,
					mBean.getClass());

		} catch (ConnectException e) {
			Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
			onBean = mBean;
			onBean.setStateMsg("网络已断开，请检查您的网络设置");

		} catch (Exception e) {
			Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
		}
		return onBean;
	}

}
