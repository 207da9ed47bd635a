/*
 * Holds the stored profile of the person who uses a device, keyed by an owner ID and the user ID
 * instead of the device ID the insert bean carries. Its profile fields and their types match
 * DeviceOwnerBean one for one, so values can be copied field by field between the two. Every
 * scalar is a String stored unchanged, and the medical-history list is kept by reference.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

import java.util.List;

/**
 * 获取设备使用者信息接口 getDeviceOwnerInfo
 */
public class GetDeviceOwnerInfoBean extends Modelbean {

    /**
     * Fixed serialization version; changing it makes copies serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 使用者ID
     */
    private String ownerId;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 使用者姓名
     */
    private String ownerName;
    /**
     * 使用者性别 0-男 1-女
     */
    private String ownerGender;
    /**
     * 使用者年龄
     */
    private String ownerAge;
    /**
     * 使用者身高
     */
    private String ownerHeight;
    /**
     * 使用者体重
     */
    private String ownerWeight;
    /**
     * 使用者住址
     */
    private String ownerAdress;
    /**
     * 使用者邮箱
     */
    private String ownerEmail;
    /**
     * 病史（勾选项的序号 "0"~"10"）
     */
    private List<String> medicalHistory;

    /**
     * 使用者ID
     */
    public String getOwnerId() {
        // The owner ID identifies the person and is separate from userId; neither is derived from
        // the other here.
        return ownerId;
    }

    /**
     * 使用者ID
     */
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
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
     * 使用者姓名
     */
    public String getOwnerName() {
        return ownerName;
    }

    /**
     * 使用者姓名
     */
    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * 使用者性别 0-男 1-女
     */
    public String getOwnerGender() {
        // Gender is a text code; null means none was set, which is distinct from either code.
        return ownerGender;
    }

    /**
     * 使用者性别 0-男 1-女
     */
    public void setOwnerGender(String ownerGender) {
        this.ownerGender = ownerGender;
    }

    /**
     * 使用者年龄
     */
    public String getOwnerAge() {
        // Age is text, so Integer.parseInt is needed before any arithmetic, and it throws
        // NumberFormatException on null or empty.
        return ownerAge;
    }

    /**
     * 使用者年龄
     */
    public void setOwnerAge(String ownerAge) {
        this.ownerAge = ownerAge;
    }

    /**
     * 使用者身高
     */
    public String getOwnerHeight() {
        // Height and weight carry no unit; the meaning of "170" or "60" depends on what the sender
        // used.
        return ownerHeight;
    }

    /**
     * 使用者身高
     */
    public void setOwnerHeight(String ownerHeight) {
        this.ownerHeight = ownerHeight;
    }

    /**
     * 使用者体重
     */
    public String getOwnerWeight() {
        return ownerWeight;
    }

    /**
     * 使用者体重
     */
    public void setOwnerWeight(String ownerWeight) {
        this.ownerWeight = ownerWeight;
    }

    /**
     * 使用者住址
     */
    public String getOwnerAdress() {
        return ownerAdress;
    }

    /**
     * 使用者住址
     */
    public void setOwnerAdress(String ownerAdress) {
        this.ownerAdress = ownerAdress;
    }

    /**
     * 使用者邮箱
     */
    public String getOwnerEmail() {
        return ownerEmail;
    }

    /**
     * 使用者邮箱
     */
    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    /**
     * 病史（勾选项的序号 "0"~"10"）
     */
    public List<String> getMedicalHistory() {
        // Returns the same list instance the setter received, so changes through it alter this
        // bean; null when never set.
        return medicalHistory;
    }

    /**
     * 病史（勾选项的序号 "0"~"10"）
     */
    public void setMedicalHistory(List<String> medicalHistory) {
        // Elements are option indices as text; duplicates and out-of-range values are not rejected
        // here.
        this.medicalHistory = medicalHistory;
    }

}
