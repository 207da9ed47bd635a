package com.talvefen.sdk.connect;

import android.content.Context;

import com.talvefen.sdk.device.TalvefenConnectDevice;
import com.talvefen.sdk.interfaces.ConfigDeviceCallback;

/**
 * Maps a configuration mode number to the task that performs that pairing method.
 */
public class ConfigDeviceTaskFactory {
	
	/**
	 * Callers pass these values as the mode argument of getTask. Modes 1 to 7 each select one task
	 * class.
	 */
	public static final int SMART_MEDIATEK_7681_MULTI=4;
	public static final int SMART_SOUTHSV_601=2;
	public static final int TYPE_ERROR=0;
	public static final int SMART_WIRE=5;
	public static final int SMART_AIRKISS=6;
	public static final int SMART_SOUTHSV_601_MIX_7681=7;
	
	public static final int AP_STANDARD_MODE=1;
	public static final int SMART_MEDIATEK_7681=3;
	
	public static TalvefenConfigDeviceTask getTask(Context context, int mode, TalvefenConnectDevice device,
                                                 ConfigDeviceCallback callback) {
		
		TalvefenConfigDeviceTask task;
		// Any unlisted mode, including TYPE_ERROR, falls back to the AP_STANDARD_MODE task.
		switch (mode) {
		case AP_STANDARD_MODE:
			task= new APConfigDeviceTask(context, device, callback);
			break;
		case SMART_SOUTHSV_601:
			task= new SmartSouthSV601ConfigTask(context, device, callback);
			break;
		case SMART_MEDIATEK_7681:
			task= new SmartMediatek7681DeviceTask(context, device, callback);
			break;	
		case SMART_MEDIATEK_7681_MULTI:
			task= new SmartMediatek7681MultiDeviceTask(context, device, callback);
			break;
		case SMART_WIRE:
			task= new SmartWireDeviceTask(context, device, callback);
			break;
		case SMART_AIRKISS:
			task=new AirKissConfigTask(context, device, callback);
			break;
		case SMART_SOUTHSV_601_MIX_7681:
			task=new SouthSV601Mix7681ConfigTask(context, device, callback);
			break;
		default:
			task = new APConfigDeviceTask(context, device, callback);
			break;
		}
		
		return task;
	}
	

}
