/*
 * Groups the data a watch fetches after a push: user and device ids, an alarm id, and two lists of
 * SOS and family-call alarm entries. The lists are stored and returned by reference, so a caller
 * that edits a returned list changes the bean's contents.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;
import com.selsatia.pension.base.entity.FamilyCallListEntity;
import com.selsatia.pension.base.entity.SosMsgListEntity;

import java.util.List;

/** 
 *  手表根据推送获取的特定信息
 */
public class WatchMsgBean extends Modelbean {
	/**
	 * Serialization version id used when instances go through Java serialization.
	 */
	private static final long	serialVersionUID	= 1L;
	/**
	 * 用户ID
	 */
	private String userId;
	/**
	 * 设备id
	 */
	private String deviceId;
	/**
	 * 报警ID
	 */
	private String equipmentAlarmId;
	/**
	 * sos报警列表
	 */
	private List<SosMsgListEntity> sosMsgList;
	/**
	 * 亲情报警列表
	 */
	private List<FamilyCallListEntity> familyCallMsgList;
	/**
	 * Null until setSosMsgList runs, so check for null before iterating.
	 */
	public List<SosMsgListEntity> getSosMsgList() {
		return sosMsgList;
	}
	public void setSosMsgList(List<SosMsgListEntity> sosMsgList) {
		this.sosMsgList = sosMsgList;
	}
	public List<FamilyCallListEntity> getFamilyCallMsgList() {
		return familyCallMsgList;
	}
	public void setFamilyCallMsgList(List<FamilyCallListEntity> familyCallMsgList) {
		this.familyCallMsgList = familyCallMsgList;
	}
	/**
	 * 用户ID
	 */
	public String getUserId() {
		
		return userId;
	}
	/**
	 * 用户ID
	 */
	public void setUserId(String userId) {
		
		this.userId = userId;
	}
	/**
	 * 设备id
	 */
	public String getDeviceId() {
		
		return deviceId;
	}
	/**
	 * 设备id
	 */
	public void setDeviceId(String deviceId) {
		
		this.deviceId = deviceId;
	}
	/**
	 * 报警ID
	 */
	public String getEquipmentAlarmId() {
		return equipmentAlarmId;
	}
	/**
	 * 报警ID
	 */
	public void setEquipmentAlarmId(String equipmentAlarmId) {
		this.equipmentAlarmId = equipmentAlarmId;
	}
	
}
