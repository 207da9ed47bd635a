/*
 * Sends a fixed series of commands to one air device and reports each failure in a short toast.
 * onCreate reads the ids, and they must be set before onStart runs the series. Every step follows
 * the same pattern: fill a request bean with the ids and a token, pass it to the matching Wsdl
 * class, and check the returned bean's state code. The steps are power off then on, timer,
 * location, fan, anion off then on, sleep, and UV lamp off then on. They run one after another,
 * and a failed step does not stop the steps after it.
 */
package com.selsatia.pension.main.activity.Watch;

import android.os.Bundle;
import android.widget.Toast;

import com.selsatia.pension.base.bean.AnionSwitchOffBean;
import com.selsatia.pension.base.bean.AnionSwitchOnBean;
import com.selsatia.pension.base.bean.FanSpeedBean;
import com.selsatia.pension.base.bean.GetCompetenceByUserIDBean;
import com.selsatia.pension.base.bean.IntelligentSleepBean;
import com.selsatia.pension.base.bean.LocationBean;
import com.selsatia.pension.base.bean.LockSwitchOffBean;
import com.selsatia.pension.base.bean.LockSwitchOnBean;
import com.selsatia.pension.base.bean.PowerSwitchOffBean;
import com.selsatia.pension.base.bean.PowerSwitchOnBean;
import com.selsatia.pension.base.bean.TimerSettingBean;
import com.selsatia.pension.base.bean.UvLampSwitchOffBean;
import com.selsatia.pension.base.bean.UvLampSwitchOnBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.wsdl.AnionSwitchOffWsdl;
import com.selsatia.pension.base.wsdl.AnionSwitchOnWsdl;
import com.selsatia.pension.base.wsdl.FanSpeedWsdl;
import com.selsatia.pension.base.wsdl.GetCompetenceByUserIDWsdl;
import com.selsatia.pension.base.wsdl.IntelligentSleepWsdl;
import com.selsatia.pension.base.wsdl.LocationWsdl;
import com.selsatia.pension.base.wsdl.LockSwitchOffWsdl;
import com.selsatia.pension.base.wsdl.LockSwitchOnWsdl;
import com.selsatia.pension.base.wsdl.PowerSwitchOffWsdl;
import com.selsatia.pension.base.wsdl.PowerSwitchOnWsdl;
import com.selsatia.pension.base.wsdl.TimerSettingWsdl;
import com.selsatia.pension.base.wsdl.UvLampSwitchOffWsdl;
import com.selsatia.pension.base.wsdl.UvLampSwitchOnWsdl;

/**
 * Screen for the air device controls. userId is the logged-in user and deviceId the extra
 * "deviceID"; every request below carries them.
 */
public class AirDevice extends CommonActivity {


	private String userId;
	private String deviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MODE_APPEND opens the "userID" preferences file, and an empty string comes back when no
		// user id has been stored there.
		userId = getSharedPreferences("userID", MODE_APPEND).getString("userID", "");
		// The value is null when the launching intent has no "deviceID" extra, and that null is
		// then copied into every request bean.
		deviceId = getIntent().getStringExtra("deviceID");
	}

	/**
	 * onStart fires each time the screen becomes visible again, so returning to this activity
	 * resends the whole command series.
	 */
	@Override
	protected void onStart() {
		// Runs the control sequence before super.onStart.
		loading();
		super.onStart();
	}

	public void loading1() {

	}

	/**
	 * 依次调用空气设备的各项控制接口，失败时提示返回信息
	 */
	public void loading() {
		// The off request is sent first and the on request follows it without waiting on its
		// outcome. The two are independent calls, so a failed off still lets the on request go
		// out.
		PowerSwitchOffWsdl wsdl = new PowerSwitchOffWsdl();
		PowerSwitchOffBean bean = new PowerSwitchOffBean();

		bean.setUserId(userId);
		bean.setDeviceId(deviceId);
		// Every request in this method uses the fixed literal "AccessToken" rather than a value
		// read from preferences or the intent.
		bean.setAccessToken("AccessToken");

		// The bean returned by the Wsdl call replaces the request bean, so the state code and
		// message read below come from the service response.
		bean = wsdl.powerSwitchOff(bean);

		// The literal goes first, so a null state code falls into the else branch instead of
		// throwing. Only the exact string "0" counts as success.
		if ("0".equals(bean.getStateCode())) {
			bean.getIsGetDevice();
			bean.getStateLock();

		} else {
			ToastText(bean.getStateMsg(), Toast.LENGTH_SHORT);
		}

		PowerSwitchOnWsdl powerSwitchOnWsdl = new PowerSwitchOnWsdl();
		PowerSwitchOnBean powerSwitchOnBean = new PowerSwitchOnBean();

		powerSwitchOnBean.setUserId(userId);
		powerSwitchOnBean.setDeviceId(deviceId);
		powerSwitchOnBean.setAccessToken("AccessToken");

		powerSwitchOnBean = powerSwitchOnWsdl.powerSwitchOn(powerSwitchOnBean);

		if ("0".equals(powerSwitchOnBean.getStateCode())) {
			powerSwitchOnBean.getIsGetDevice();
			powerSwitchOnBean.getStateLock();

		} else {
			ToastText(powerSwitchOnBean.getStateMsg(), Toast.LENGTH_SHORT);
		}

		// The timer operation is the fixed string "0", so no value chosen by the user reaches this
		// request.
		TimerSettingWsdl timerSettingWsdl = new TimerSettingWsdl();
		TimerSettingBean timerSettingBean = new TimerSettingBean();

		timerSettingBean.setUserId(userId);
		timerSettingBean.setDeviceId(deviceId);
		timerSettingBean.setAccessToken("AccessToken");

		timerSettingBean.setTimeOperation("0");

		timerSettingBean = timerSettingWsdl.timerSetting(timerSettingBean);

		if ("0".equals(timerSettingBean.getStateCode())) {
			timerSettingBean.getIsGetDevice();
			timerSettingBean.getStateTime();

		} else {
			ToastText(timerSettingBean.getStateMsg(), Toast.LENGTH_SHORT);
		}

		// The four map fields are filled with the fixed strings "0" to "3" before sending.
		LocationWsdl locationWsdl = new LocationWsdl();
		LocationBean locationBean = new LocationBean();

		locationBean.setUserId(userId);
		locationBean.setDeviceId(deviceId);
		locationBean.setAccessToken("AccessToken");

		locationBean.setMapPositioningCity("0");
		locationBean.setMapPositioningLatitude("1");
		locationBean.setMapPositioningLongitude("2");
		locationBean.setMapPositioningName("3");

		locationBean = locationWsdl.location(locationBean);

		// Only the failure path is handled for location; a successful response is not read at all.
		if (!"0".equals(locationBean.getStateCode())) {
			ToastText(locationBean.getStateMsg(), Toast.LENGTH_SHORT);
		}

		FanSpeedWsdl fanSpeedWsdl = new FanSpeedWsdl();
		FanSpeedBean fanSpeedBean = new FanSpeedBean();

		fanSpeedBean.setUserId(userId);
		fanSpeedBean.setDeviceId(deviceId);
		fanSpeedBean.setAccessToken("AccessToken");

		// As with the timer, the fan operation is sent as the fixed string "0".
		fanSpeedBean.setFanOperation("0");

		fanSpeedBean = fanSpeedWsdl.fanSpeed(fanSpeedBean);

		if ("0".equals(fanSpeedBean.getStateCode())) {
			fanSpeedBean.getStateFan();
			fanSpeedBean.getStateFan();
		} else {
			ToastText(fanSpeedBean.getStateMsg(), Toast.LENGTH_SHORT);
		}

		AnionSwitchOffWsdl anionSwitchOffWsdl = new AnionSwitchOffWsdl();
		AnionSwitchOffBean anionSwitchOffBean = new AnionSwitchOffBean();

		anionSwitchOffBean.setUserId(userId);
		anionSwitchOffBean.setDeviceId(deviceId);
		anionSwitchOffBean.setAccessToken("AccessToken");

		anionSwitchOffBean = anionSwitchOffWsdl.anionSwitchOff(anionSwitchOffBean);

		if ("0".equals(anionSwitchOffBean.getStateCode())) {
			anionSwitchOffBean.getStateLock();
			anionSwitchOffBean.getIsGetDevice();
		} else {
			ToastText(anionSwitchOffBean.getStateMsg(), Toast.LENGTH_SHORT);
		}

		AnionSwitchOnWsdl anionSwitchOnWsdl = new AnionSwitchOnWsdl();
		AnionSwitchOnBean anionSwitchOnBean = new AnionSwitchOnBean();

		anionSwitchOnBean.setUserId(userId);
		anionSwitchOnBean.setDeviceId(deviceId);
		anionSwitchOnBean.setAccessToken("AccessToken");

		anionSwitchOnBean = anionSwitchOnWsdl.anionSwitchOn(anionSwitchOnBean);

		if ("0".equals(anionSwitchOnBean.getStateCode())) {
			anionSwitchOnBean.getStateLock();
			anionSwitchOnBean.getIsGetDevice();

		} else {
			ToastText(anionSwitchOnBean.getStateMsg(), Toast.LENGTH_SHORT);
		}

		IntelligentSleepWsdl intelligentSleepWsdl = new IntelligentSleepWsdl();
		IntelligentSleepBean intelligentSleepBean = new IntelligentSleepBean();

		intelligentSleepBean.setUserId(userId);
		intelligentSleepBean.setDeviceId(deviceId);
		intelligentSleepBean.setAccessToken("AccessToken");


		// The sleep operation is fixed to "0" in the same way as the timer and fan requests.
		intelligentSleepBean.setSleepOperation("0");

		intelligentSleepBean = intelligentSleepWsdl.intelligentSleep(intelligentSleepBean);

		if ("0".equals(intelligentSleepBean.getStateCode())) {
			intelligentSleepBean.getIsGetDevice();
			intelligentSleepBean.getStateSleep();

		} else {
			ToastText(intelligentSleepBean.getStateMsg(), Toast.LENGTH_SHORT);
		}

		// The UV lamp follows the same off-then-on order as power and anion, and each of the two
		// responses is checked on its own.
		UvLampSwitchOffWsdl uvLampSwitchOffWsdl = new UvLampSwitchOffWsdl();
		UvLampSwitchOffBean uvLampSwitchOffBean = new UvLampSwitchOffBean();

		uvLampSwitchOffBean.setUserId(userId);
		uvLampSwitchOffBean.setDeviceId(deviceId);
		uvLampSwitchOffBean.setAccessToken("AccessToken");


		uvLampSwitchOffBean = uvLampSwitchOffWsdl.uvLampSwitchOff(uvLampSwitchOffBean);

		if ("0".equals(uvLampSwitchOffBean.getStateCode())) {
			uvLampSwitchOffBean.getIsGetDevice();
			uvLampSwitchOffBean.getStateLamp();

		} else {
			ToastText(uvLampSwitchOffBean.getStateMsg(), Toast.LENGTH_SHORT);
		}

		UvLampSwitchOnWsdl uvLampSwitchOnWsdl = new UvLampSwitchOnWsdl();
		UvLampSwitchOnBean uvLampSwitchOnBean = new UvLampSwitchOnBean();

		uvLampSwitchOnBean.setUserId(userId);
		uvLampSwitchOnBean.setDeviceId(deviceId);
		uvLampSwitchOnBean.setAccessToken("AccessToken");

		uvLampSwitchOnBean = uvLampSwitchOnWsdl.uvLampSwitchOn(uvLampSwitchOnBean);

		if ("0".equals(uvLampSwitchOnBean.getStateCode())) {
			uvLampSwitchOnBean.getIsGetDevice();
			uvLampSwitchOnBean.getStateLamp();

		} else {
			ToastText(uvLampSwitchOnBean.getStateMsg(), Toast.LENGTH_SHORT);
		}

		LockSwitchOffWsdl lockSwitchOffWsdl = new LockSwitchOffWsdl();
		LockSwitchOffBean lockSwitchOffBean = new LockSwitchOffBean();

		lockSwitchOffBean.setUserId(userId);
		lockSwitchOffBean.setDeviceId(deviceId);
		lockSwitchOffBean.setAccessToken("AccessToken");

		LockSwitchOnWsdl lockSwitchOnWsdl = new LockSwitchOnWsdl();
		LockSwitchOnBean lockSwitchOnBean = new LockSwitchOnBean();

		lockSwitchOnBean.setUserId(userId);
		lockSwitchOnBean.setDeviceId(deviceId);
		lockSwitchOnBean.setAccessToken("AccessToken");

		GetCompetenceByUserIDWsdl getCompetenceByUserIDWsdl = new GetCompetenceByUserIDWsdl();
		GetCompetenceByUserIDBean getCompetenceByUserIDBean = new GetCompetenceByUserIDBean();

		getCompetenceByUserIDBean.setUserId(userId);
		getCompetenceByUserIDBean.setDeviceId(deviceId);
		getCompetenceByUserIDBean.setAccessToken("AccessToken");


	}
}
