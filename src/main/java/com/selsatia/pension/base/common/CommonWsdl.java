/*
 * Sends SOAP 1.1 requests over HttpURLConnection. A subclass sets methodName, and getRespons then
 * wraps a JSON string as arg0 inside an element named after that method. It posts the body to the
 * server root plus a service path and returns the unescaped text between the first <return> and
 * </return> tags.
 */
package com.selsatia.pension.base.common;

import com.selsatia.pension.base.constant.IConstant;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * webservice 调用的父类：SOAP 1.1，方法名取自 methodName，参数为一段 JSON
 */
public class CommonWsdl {

	/** 服务器地址（系统属性 zhyl.server） */
	public static final String SERVER_PROPERTY = "zhyl.server";

	public static final String DEFAULT_SERVER = "http://127.0.0.1:8080/zhyl_web/";

	/** 当前调用的方法名，调用 getRespons 之前设置 */
	protected String methodName;

	/** 服务器根地址，以 "/" 结尾 */
	public static String serverUrl() {
		String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
		// Adds a trailing slash if the value lacks one, so that appending serviceUrl never runs
		// the two parts together.
		return server.endsWith("/") ? server : server + "/";
	}

	/**
	 * 发送请求，返回应答中的 JSON 文本；服务器连不上时抛出 ConnectException
	 */
	protected String getRespons(String serviceUrl, String serviceNs, String jsonParam) throws Exception {
		// methodName is read while the body is built, so it must be set before this call.
		String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<v:Envelope xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Body>"
				+ "<n0:" + methodName + " xmlns:n0=\"" + serviceNs + "\"><arg0>" + escape(jsonParam) + "</arg0></n0:"
				+ methodName + "></v:Body></v:Envelope>";
		HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl() + serviceUrl).openConnection();
		connection.setConnectTimeout(IConstant.TIME_OUT);
		connection.setReadTimeout(IConstant.TIME_OUT);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", serviceNs + methodName);
		try {
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// A status of 400 or above reads the error stream instead, which may be null; the null
			// check in the loop then leaves the reply empty.
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
			String xml = reply.toString("UTF-8");
			int start = xml.indexOf("<return>");
			int end = xml.indexOf("</return>");
			// Uses only the first <return> element. If either tag is missing, or the closing tag
			// comes before the opening one, the method returns null.
			if (start < 0 || end < start) {
				return null;
			}
			return unescape(xml.substring(start + "<return>".length(), end));
		} finally {
			connection.disconnect();
		}
	}

	private static String escape(String text) {
		// & is replaced first, so the ampersands added by the later &lt; and &gt; are not escaped
		// a second time.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String unescape(String text) {
		// &amp; is decoded last, so that text like &amp;lt; becomes &lt; and not <.
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
				.replace("&amp;", "&");
	}
}
