/*
 * Returns the emergency contacts attached to one device for one user, as a list of
 * GetDeviceInfoByIDEntity rows alongside the two IDs.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;
import com.selsatia.pension.base.entity.GetDeviceInfoByIDEntity;

import java.util.List;

/**
 * 获取设备紧急联系人接口 getDeviceInfoByID
 */
public class GetDeviceInfoByIDBean extends Modelbean {

    /**
     * Fixed serialization version; changing it makes copies serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 紧急联系人列表
     */
    private List<GetDeviceInfoByIDEntity> contactList;

    /**
     * 设备ID
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 设备ID
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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
     * 紧急联系人列表
     */
    public List<GetDeviceInfoByIDEntity> getContactList() {
        // Returns the stored list object itself, not a copy; null when the setter was never
        // called.
        return contactList;
    }

    /**
     * 紧急联系人列表
     */
    public void setContactList(List<GetDeviceInfoByIDEntity> contactList) {
        // No size is enforced: a list of any length, including empty, is stored by reference as
        // given.
        this.contactList = contactList;
    }

}
