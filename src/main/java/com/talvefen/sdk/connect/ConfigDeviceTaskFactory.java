package com.talvefen.sdk.connect;

import android.content.Context;

import com.talvefen.sdk.device.TalvefenConnectDevice;
import com.talvefen.sdk.interfaces.ConfigDeviceCallback;

/**
 * Maps a configuration mode number to the task that performs that pairing method.
 */
public class ConfigDeviceTaskFactory {
	
	/**
	 * Callers pass these values as the mode argument of getTask. SMART_SOUTHSV_601 selects the
	 * smart broadcast task; every other mode the AP-mode SmartWireDeviceTask.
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
		// Any unlisted mode, including TYPE_ERROR, falls back to the SMART_WIRE task.
		switch (mode) {
		case SMART_SOUTHSV_601:
			task= new SmartSouthSV601ConfigTaskOld(context, device, callback);
			break;
		case SMART_WIRE:
			task= new SmartWireDeviceTask(context, device, callback);
			break;
		default:
			task = new SmartWireDeviceTask(context, device, callback);
			break;
		}
		
		return task;
	}
	

}
