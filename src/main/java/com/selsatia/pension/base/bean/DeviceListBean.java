/*
 * Holds a user's devices grouped by type: a receiving user ID plus a list of DeviceListEntity
 * groups. The list is stored and returned by reference.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;
import com.selsatia.pension.base.entity.DeviceListEntity;

import java.util.List;

/**
 * 获取用户设备列表接口 getDeviceListByUserId
 */
public class DeviceListBean extends Modelbean {

    private static final long serialVersionUID = 1L;

    /**
     * 接收者用户ID
     */
    private String receiverUserId;
    /**
     * 按设备类型分组的设备列表
     */
    private List<DeviceListEntity> deviceTypeList;

    /**
     * 接收者用户ID
     */
    public String getReceiverUserId() {
        return receiverUserId;
    }

    /**
     * 接收者用户ID
     */
    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    /**
     * 按设备类型分组的设备列表
     */
    public List<DeviceListEntity> getDeviceTypeList() {
        // Returns the stored list itself, not a copy, so changes the caller makes show up in this
        // bean; null if it was never set.
        return deviceTypeList;
    }

    /**
     * 按设备类型分组的设备列表
     */
    public void setDeviceTypeList(List<DeviceListEntity> deviceTypeList) {
        // Keeps the caller's list reference rather than copying it, so later edits to that list
        // change this bean.
        this.deviceTypeList = deviceTypeList;
    }

}
