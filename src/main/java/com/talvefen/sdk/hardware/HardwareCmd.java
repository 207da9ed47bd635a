/*
 * Models a device command as a device id, a numeric option code with its string form, and a data
 * payload; each constructor derives the missing code form through OptionCode. parse reads a
 * command from an SSID-style string, and toString writes it back in the same slash layout.
 */
package com.talvefen.sdk.hardware;

import java.io.Serializable;

public class HardwareCmd implements Serializable{

	public String deviceId;
	public int optionCode;
	public String optionCodeString;
	public String data;
	
	public HardwareCmd(String deviceId, int optionCode, String data){
		this.deviceId = deviceId;
		this.optionCode = optionCode;
		this.data = data;
		this.optionCodeString = OptionCode.getOptionCode(optionCode);
	}
	
	public HardwareCmd(String deviceId, String optionCodeString, String data){
		this.deviceId = deviceId;
		this.optionCodeString = optionCodeString;
		this.data = data;
		this.optionCode = OptionCode.getOptionCode(optionCodeString);
	}
	
	public static HardwareCmd parse(String wifiSSID){
		HardwareCmd cmdPacket = null;
		try{
			// Example: "/D1/AB/1/xyz" splits into ["", "D1", "AB", "1", "xyz"], so index 0 and
			// index 3 are never read.
			final String[] cmdArray = wifiSSID.split("/");
			final String deviceId = cmdArray[1];
			try{
				String optionCodeString = cmdArray[2];
				String data = cmdArray[4];
				cmdPacket = new HardwareCmd(deviceId, optionCodeString, data);
			}catch (Exception e){
				e.printStackTrace();
				// With too few parts after the device id, a command carrying only the id is kept;
				// any failure before this point, such as a null SSID, leaves the result null.
				cmdPacket = new HardwareCmd(deviceId, null, null);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return cmdPacket;
	}
	
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("/");
		sb.append(deviceId);
		sb.append("/");
		sb.append(optionCodeString);
		// The third segment is always written as "1".
		sb.append("/1/");
		sb.append(data);
		return sb.toString();
	}
}
