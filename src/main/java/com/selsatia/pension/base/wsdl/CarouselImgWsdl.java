/*
 * Fetches carousel image data from the getCarouselImg operation of C01S005WsdlService, sending a
 * GetCarouselImgBean as JSON and parsing the reply into its class.
 */
package com.selsatia.pension.base.wsdl;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatia.pension.base.bean.GetCarouselImgBean;
import com.selsatia.pension.base.common.CommonWsdl;

import java.net.ConnectException;

public class CarouselImgWsdl extends CommonWsdl {
	/** SERVICE_NS:命名空间 */
	String SERVICE_NS ="http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
	/** SERVICE_URL:服务站点 */
	String SERVICE_URL = "C01S005WsdlService";

	public GetCarouselImgBean getCarouselImg(final GetCarouselImgBean param) {
		methodName = "getCarouselImg";
		Gson gson = new Gson();
		try {
			String data = gson.toJson(param);
			String beanStr = getRespons(SERVICE_URL, SERVICE_NS,data);
			return gson.fromJson(beanStr, param.getClass());
		}catch(ConnectException e){
			Log.i("LoginingWsdl_userLogin", "网络已断开，请检查您的网络设置");
			// Network loss is signalled by setting the state message on the returned argument
			// instead of throwing.
			param.setStateMsg("网络已断开，请检查您的网络设置");
			return param;
		}catch (Exception e){
			// Other exceptions leave the argument unchanged and are only logged.
			Log.i("LoginingWsdl_userLogin", String.valueOf(e.getMessage()));
			return param;
		}
	}
}
