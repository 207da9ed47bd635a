/*
 * Holds one alarm record as six strings set by the constructor. The fields are the same as in
 * SosMsgListEntity except that the two coordinate fields are left out.
 */
package com.selsatia.pension.base.entity;

public class FamilyCallListEntity {

    private String equipmentAlarmId;
    private String equipmentAlarmType;//停靠入口
    private String equipmentAlarmText;
    /**
     * The time is kept exactly as received, with no parsing or format check, so sorting by it
     * compares text.
     */
    private String createtime;
    private String ownerName;
    private String ownerGender;

    /**
     * The id comes first, then type, text and time, then owner name and gender. All six are
     * String, so swapped arguments are not caught.
     */
    public FamilyCallListEntity(String equipmentAlarmId,String equipmentAlarmType, String equipmentAlarmText, String createtime,  String ownerName, String ownerGender) {
        this.equipmentAlarmId=equipmentAlarmId;
        this.equipmentAlarmType = equipmentAlarmType;
        this.equipmentAlarmText = equipmentAlarmText;
        this.createtime = createtime;
        this.ownerName = ownerName;
        this.ownerGender = ownerGender;
    }

    public String getEquipmentAlarmType() {
        return equipmentAlarmType;
    }

    public void setEquipmentAlarmType(String equipmentAlarmType) {
        this.equipmentAlarmType = equipmentAlarmType;
    }

    public String getEquipmentAlarmText() {
        return equipmentAlarmText;
    }

    public void setEquipmentAlarmText(String equipmentAlarmText) {
        this.equipmentAlarmText = equipmentAlarmText;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerGender() {
        return ownerGender;
    }

    public void setOwnerGender(String ownerGender) {
        this.ownerGender = ownerGender;
    }

    public String getEquipmentAlarmId() {
        return equipmentAlarmId;
    }

    public void setEquipmentAlarmId(String equipmentAlarmId) {
        this.equipmentAlarmId = equipmentAlarmId;
    }
}
