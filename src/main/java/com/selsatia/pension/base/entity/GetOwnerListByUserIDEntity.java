/*
 * Bean for one device user, holding ID, type, gender and name as strings. The type code decides
 * whether the user may be edited, but it is kept as text, so callers must compare it against "1"
 * or "2" as strings. Values are set together by the constructor, and each setter replaces one
 * field without checks.
 */
package com.selsatia.pension.base.entity;

/**
 * 设备使用者
 */
public class GetOwnerListByUserIDEntity {

    /**
     * 使用者ID
     */
    private String ownerId;
    /**
     * 使用者类型 1-可修改 2-不可修改
     */
    private String ownerType;
    /**
     * 使用者性别
     */
    private String ownerGende;
    /**
     * 使用者姓名
     */
    private String ownerName;

    /**
     * The order is ID, type, gender, name. All four are strings, so the compiler cannot catch a
     * swapped gender and name.
     */
    public GetOwnerListByUserIDEntity(String ownerId, String ownerType, String ownerGende, String ownerName) {
        this.ownerId = ownerId;
        this.ownerType = ownerType;
        this.ownerGende = ownerGende;
        this.ownerName = ownerName;
    }

    /**
     * 使用者ID
     */
    public String getOwnerId() {
        return ownerId;
    }

    /**
     * 使用者ID
     */
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * 使用者类型 1-可修改 2-不可修改
     */
    public String getOwnerType() {
        return ownerType;
    }

    /**
     * 使用者类型 1-可修改 2-不可修改
     */
    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    /**
     * 使用者性别
     */
    public String getOwnerGende() {
        return ownerGende;
    }

    /**
     * 使用者性别
     */
    public void setOwnerGende(String ownerGende) {
        this.ownerGende = ownerGende;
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

}
