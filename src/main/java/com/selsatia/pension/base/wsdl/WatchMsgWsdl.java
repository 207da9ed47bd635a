/*
 * Wraps three operations of the C01S012 service: getWatchMsgByUserId, removeWatchMsg and
 * delWatchMsg. Each one serializes the bean with Gson, sends it through getRespons and parses the
 * reply into the argument's class. Each method writes the inherited methodName field just before
 * getRespons, so all three share one service name and only the operation name selects the action.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.WatchMsgBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class WatchMsgWsdl extends CommonWsdl {
	String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
	String SERVICE_URL = "C01S012WsdlService";

	/**
	 * 消息中心数据获取
	 * 
	 * @param 腕表信息
	 * @return 返回带有腕表信息的响应
	 */
	public WatchMsgBean getWatchMsgByUserId(WatchMsgBean mBean) {
		WatchMsgBean watchMsgBean = mBean;
		methodName = "getWatchMsgByUserId";
		Gson gson = new Gson();
		try {

			String sendOBject = gson.toJson(mBean);

			String response = super.getRespons(SERVICE_URL, SERVICE_NS,
					sendOBject);
			// The reply replaces the argument only when parsing succeeds; a parse exception leaves
			// the returned value as mBean.
			watchMsgBean = gson.fromJson(response, mBean.getClass());

		} catch (ConnectException e) {
			Log.i("WatchMsgWsdl", "网络已断开，请检查您的网络设置");
			watchMsgBean = mBean;
			watchMsgBean.setStateMsg("网络已断开，请检查您的网络设置");

		} catch (Exception e) {
			Log.i("WatchMsgWsdl", String.valueOf(e.getMessage()));
		}
		return watchMsgBean;
	}

	/**
	 * 一键删除腕表消息处理
	 * 
	 * @param 一键删除腕表消息接收bean
	 */
	public WatchMsgBean removeWatchMsg(WatchMsgBean mBean) {
		WatchMsgBean watchMsgBean = mBean;
		// Uses the same service and flow as getWatchMsgByUserId; only the operation name differs.
		methodName = "removeWatchMsg";
		Gson gson = new Gson();
		try {

			String sendOBject = gson.toJson(mBean);

			String response = super.getRespons(SERVICE_URL, SERVICE_NS,
					sendOBject);
			watchMsgBean = gson.fromJson(response, mBean.getClass());

		} catch (ConnectException e) {
			Log.i("WatchMsgWsdl", "网络已断开，请检查您的网络设置");
			watchMsgBean = mBean;
			watchMsgBean.setStateMsg("网络已断开，请检查您的网络设置");

		} catch (Exception e) {
			Log.i("WatchMsgWsdl", String.valueOf(e.getMessage()));
		}
		return watchMsgBean;
	}
	
	/**
	 * 删除腕表消息处理
	 * 
	 * @param 删除腕表消息接收bean
	 */
	public WatchMsgBean delWatchMsg(WatchMsgBean mBean) {
		WatchMsgBean watchMsgBean = mBean;
		// delWatchMsg reuses the C01S012 endpoint, and in this code the operation name set here is
		// all that separates it from removeWatchMsg.
		methodName = "delWatchMsg";
		Gson gson = new Gson();
		try {

			String sendOBject = gson.toJson(mBean);

			String response = super.getRespons(SERVICE_URL, SERVICE_NS,
					sendOBject);
			watchMsgBean = gson.fromJson(response, mBean.getClass());

		} catch (ConnectException e) {
			Log.i("WatchMsgWsdl", "网络已断开，请检查您的网络设置");
			watchMsgBean = mBean;
			watchMsgBean.setStateMsg("网络已断开，请检查您的网络设置");

		} catch (Exception e) {
			Log.i("WatchMsgWsdl", String.valueOf(e.getMessage()));
		}
		return watchMsgBean;
	}


}
