/*
 * Updates device-owner details through the updateDeviceOwnerInfo operation of the C01S009 service.
 * It sends the bean as JSON and reads the JSON reply back into the same bean class.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.UpdateDeviceOwnerInfoBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

/**
 * 更新设备所有者信息接口
 * 
 * 
 */
public class UpdateDeviceOwnerInfoWsdl extends CommonWsdl {
	String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
	String SERVICE_URL = "C01S009WsdlService";

	/**
	 * 更新设备所有者信息处理
	 * 
	 * @param 设备所有者信息发送bean
	 * @return UpdateDeviceOwnerInfoBean
	 */
	public UpdateDeviceOwnerInfoBean updateDeviceOwnerInfo(
			UpdateDeviceOwnerInfoBean mBean) {
		UpdateDeviceOwnerInfoBean deviceOwnerInfoBean = mBean;
		methodName = "updateDeviceOwnerInfo";
		Gson gson = new Gson();
		try {

			String sendOBject = gson.toJson(mBean);

			String response = super.getRespons(SERVICE_URL, SERVICE_NS,
					sendOBject);

			deviceOwnerInfoBean = gson.fromJson(response, mBean.getClass());

		} catch (ConnectException e) {
			Log.i("DeviceOwnerWsdl", "网络已断开，请检查您的网络设置");
			deviceOwnerInfoBean = mBean;
			deviceOwnerInfoBean.setStateMsg("网络已断开，请检查您的网络设置");

		} catch (Exception e) {
			// Any other failure, such as a reply Gson cannot parse, is only logged. The method
			// then returns the argument as passed in, with no state message added.
			Log.i("DeviceOwnerWsdl", String.valueOf(e.getMessage()));
		}
		return deviceOwnerInfoBean;
	}

}
