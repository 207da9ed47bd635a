/*
 * Sends the emergency contacts for one device on behalf of a user, as a list of
 * EditContactTelEntity rows.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;
import com.selsatia.pension.base.entity.EditContactTelEntity;

import java.util.List;

/**
 * 编辑紧急联系人接口 editContactTel
 */
public class EditContactTelBean extends Modelbean {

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
     * 紧急联系人列表（固定5条）
     */
    private List<EditContactTelEntity> recontactList;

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
     * 紧急联系人列表（固定5条）
     */
    public List<EditContactTelEntity> getRecontactList() {
        // Returns the list object itself, so edits through it change this bean.
        return recontactList;
    }

    /**
     * 紧急联系人列表（固定5条）
     */
    public void setRecontactList(List<EditContactTelEntity> recontactList) {
        // Nothing here enforces the row count. A shorter, longer, empty or null list is stored as
        // is, and the bean keeps the caller's list object.
        this.recontactList = recontactList;
    }

}
