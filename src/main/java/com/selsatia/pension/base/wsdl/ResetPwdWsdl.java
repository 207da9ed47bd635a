/*
 * Submits a password reset to the C01S004 service. It turns the bean into JSON, sends it through
 * getRespons, and parses the reply back into the bean's own class.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.ResetPwdBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class ResetPwdWsdl extends CommonWsdl {
	String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
	String SERVICE_URL = "C01S004WsdlService";

	/**
	 * 重置密码处理
	 * 
	 * @param 重置密码发送bean
	 */

	public ResetPwdBean resetPwd(ResetPwdBean mBean) {
		ResetPwdBean responsBean = mBean;
		methodName = "resetPwd";
		Gson gson = new Gson();
		try {

			String sendOBject = gson.toJson(mBean);

			String response = super.getRespons(SERVICE_URL, SERVICE_NS,
					sendOBject);

			responsBean = gson.fromJson(response, mBean.getClass());

		} catch (ConnectException e) {
			Log.i("RegisterWsdl_userRegist", "网络已断开，请检查您的网络设置");
			responsBean = mBean;
			// A refused connection returns the caller's own bean, with the network-disconnected
			// message now in its stateMsg.
			responsBean.setStateMsg("网络已断开，请检查您的网络设置");

		} catch (Exception e) {
			Log.i("RegisterWsdl_userRegist", String.valueOf(e.getMessage()));
		}
		return responsBean;
	}

}
