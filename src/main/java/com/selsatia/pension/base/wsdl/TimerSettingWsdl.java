/*
 * Sends the timer settings bean to the C01S029 service under the timerSetting operation and
 * returns the bean Gson parses from the JSON reply.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.TimerSettingBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

/**
 * 定时功能设置接口
 * 
 */
public class TimerSettingWsdl extends CommonWsdl {
	String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
	String SERVICE_URL = "C01S029WsdlService";

	/**
	 * 定时功能设置处理
	 * 
	 * @param 定时功能设置bean
	 * @return 定时功能设置接收bean
	 */

	public TimerSettingBean timerSetting(TimerSettingBean mBean) {
		TimerSettingBean timerSettingBean = mBean;
		methodName = "timerSetting";
		Gson gson = new Gson();
		try {

			String sendOBject = gson.toJson(mBean);

			String response = super.getRespons(SERVICE_URL, SERVICE_NS,
					sendOBject);

			timerSettingBean = gson.fromJson(response, mBean.getClass());

		} catch (ConnectException e) {
			// The ConnectException handler must come before the general Exception handler, because
			// Java rejects a catch of a subclass after its superclass; it is the only path in this
			// method that writes a message into the bean.
			Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
			timerSettingBean = mBean;
			timerSettingBean.setStateMsg("网络已断开，请检查您的网络设置");

		} catch (Exception e) {
			Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
		}
		return timerSettingBean;
	}

}
