package com.talvefen.sdk.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.talvefen.sdk.config.Configuration;
import com.talvefen.sdk.interfaces.WifiScanResultCallback;
import com.talvefen.sdk.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that runs a Wi-Fi scan per startScan call and reports to the callback stored on the
 * instance.
 */
public class WifiScanAgent {

    private static WifiScanAgent instance;
    private String[] ssidFilters;
    private Context context;
    WifiManager wifiManager;
    WifiScanResultCallback callback;
    private boolean receiverRegistered;

    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context c, Intent intent) {
            // Scan finished: unregister the receiver and deliver the scan results.
        	unregisterScanReceiver();
            // Checked after unregistering, so this failure still leaves no receiver registered;
            // 101 means ACCESS_WIFI_STATE is missing.
            if(!hasPermission("android.permission.ACCESS_WIFI_STATE")) {
                callback.onFail(101);
                return;
            }
            
            // Get latest scan result
            List<ScanResult> results = wifiManager.getScanResults();
            deliverResults(results);
        }
    };

    private WifiScanAgent(Context context) {
        // The application context is kept so the singleton holds no activity.
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiScanAgent getInstance(Context context) {
        // The first caller's context builds the instance; contexts passed later are ignored.
        if (instance == null) {
            synchronized(WifiScanAgent.class) {
                if (instance == null) {
                    instance = new WifiScanAgent(context);
                }
            }
        }
        return instance;
    }

    /**
     * True when Wi-Fi was already on; otherwise the result of the enable request.
     */
    private boolean ensureWifiEnabled() {
        boolean isWifiEnabled = true;
        // Enable Wi-Fi if it is currently disabled
        if (!wifiManager.isWifiEnabled()) {
            isWifiEnabled = wifiManager.setWifiEnabled(true);
        }
        return isWifiEnabled;
    }
    
    private boolean hasPermission(String permission){
    	return AndroidUtil.checkPermission(Configuration.getContext(), permission);
    }

    private void registerScanReceiver() {
        // Register for the broadcast sent when scan results are available.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Perform the actual registration of the broadcastreceiver with the context, once while a
        // scan is pending
        if (!receiverRegistered) {
            context.registerReceiver(scanReceiver, filter);
        }
        receiverRegistered = true;
    }

    /**
     * Unregisters the scan results receiver; called once scan results have been received.
     */
    final void unregisterScanReceiver() {
        // Disable receiver
        if (receiverRegistered) {
            context.unregisterReceiver(scanReceiver);
        }
        receiverRegistered = false;
    }

    private boolean matchesSsidFilter(String ssid){
        for (String filter : ssidFilters){
        	// Only the filter fully upper-cased or fully lower-cased is tried as a prefix, so "Ab"
        	// matches "AB1" and "ab1" but not "Ab1".
        	if(ssid.startsWith(filter.toUpperCase()) ||
        			ssid.startsWith(filter.toLowerCase())){
        		return true;
        	}
        }
        return false;
    }

    private void deliverResults(List<ScanResult> list) {
    	// The first argument is always the full list; the second is the filtered list, or the same
    	// list when no filters were given.
    	if(ssidFilters != null){
	    	List<ScanResult> filterList = new ArrayList<ScanResult>();
	    	for(ScanResult scanResult : list){
	    		if(matchesSsidFilter(scanResult.SSID)){
	    			filterList.add(scanResult);
	    		}
	    	}
	    	callback.onSuccess(list, filterList);
    	}else{
    		callback.onSuccess(list, list);
    	}
    }

    public void startScan(WifiScanResultCallback callback){
    	startScan(null, callback);
    }
    
    /**
     * Enables Wi-Fi if needed, registers the scan results receiver and starts a scan.
     *
     * @param ssidFilters SSID prefixes used to build the filtered result list, or null for no filtering
     * @param callback    receives the scan results or a failure code
     */
    public void startScan(String[] ssidFilters, WifiScanResultCallback callback){
    	this.ssidFilters = ssidFilters;
    	// Both are stored on the shared instance, so a later call replaces them for any scan still
    	// pending.
    	this.callback = callback;
    	
        if(ensureWifiEnabled()){
            // Registered before the scan starts so the results broadcast is not missed.
            registerScanReceiver();
            wifiManager.startScan();
        }else{
        	// 200 means enabling failed although CHANGE_WIFI_STATE is granted; 100 means that
        	// permission is missing.
        	if(hasPermission("android.permission.CHANGE_WIFI_STATE")){
        		this.callback.onFail(200);
        	}else{
        		this.callback.onFail(100);
        	}
        }
    }
    
    public WifiManager getWifiManager(){
    	return wifiManager;
    }
    
}
