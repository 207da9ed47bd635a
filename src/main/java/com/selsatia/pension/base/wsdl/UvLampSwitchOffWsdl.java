/*
 * Sends the UV lamp switch-off request to the C01S034 service under the uvLampSwitchOff operation;
 * UvLampSwitchOnWsdl targets the same service name but with a different methodName.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.UvLampSwitchOffBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

/**
 * 设置中,点击紫外灯开关接口
 * 
 * 
 */
public class UvLampSwitchOffWsdl extends CommonWsdl {
	String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
	String SERVICE_URL = "C01S034WsdlService";

	/**
	 * 设置中,点击紫外灯开关处理
	 * 
	 * @param 紫外灯开关bean
	 */
	public UvLampSwitchOffBean uvLampSwitchOff(UvLampSwitchOffBean mBean) {
		UvLampSwitchOffBean offBean = mBean;
		// methodName is instance state, so it is assigned on every call before getRespons rather
		// than once.
		methodName = "uvLampSwitchOff";
		Gson gson = new Gson();
		try {

			String sendOBject = gson.toJson(mBean);

			String response = super.getRespons(SERVICE_URL, SERVICE_NS,
					sendOBject);
			offBean = gson.fromJson(response,
					mBean.getClass());

		} catch (ConnectException e) {
			Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
			offBean = mBean;
			offBean.setStateMsg("网络已断开，请检查您的网络设置");

		} catch (Exception e) {
			Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
		}
		return offBean;
	}

}
