/*
 * Saves the submitted information through the C01S018 service, round-tripping the bean as JSON via
 * Gson and the inherited getRespons call.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.SaveInformationBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class SaveInformationWsdl extends CommonWsdl {
	String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
	String SERVICE_URL = "C01S018WsdlService";

	/**
	 * Returns the bean parsed from the reply, which is null when the reply is null. A refused
	 * connection returns the argument with a network-down message, and any other exception returns
	 * the argument unchanged.
	 */
	public SaveInformationBean saveInformation(SaveInformationBean mBean) {
		SaveInformationBean saveInformationBean = mBean;
		methodName = "saveInformation";
		Gson gson = new Gson();
		try {
			String sendOBject = gson.toJson(mBean);

			String response = super.getRespons(SERVICE_URL, SERVICE_NS,
					sendOBject);

			saveInformationBean = gson.fromJson(response, mBean.getClass());

		} catch (ConnectException e) {
			Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
			saveInformationBean = mBean;
			saveInformationBean.setStateMsg("网络已断开，请检查您的网络设置");

		} catch (Exception e) {
			Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
		}
		return saveInformationBean;
	}
}
