/*
 * Holds one alarm record with a position as eight strings set by the constructor. It has the
 * fields of FamilyCallListEntity plus longitude and latitude.
 */
package com.selsatia.pension.base.entity;

public class SosMsgListEntity {

    private String equipmentAlarmId;
    private String equipmentAlarmType;//停靠入口
    private String equipmentAlarmText;
    /**
     * The coordinates stay as text. They must be parsed, for example with Double.parseDouble,
     * before any distance or map use, and empty or null text makes that parse throw.
     */
    private String mapPositioningLongitude;//经度
    private String mapPositioningLatitude;//纬度
    /**
     * The time is stored as received, with no parsing, so any ordering by it is by text.
     */
    private String createtime;
    private String ownerName;
    private String ownerGender;

    /**
     * Eight String parameters: id, type, text, longitude, latitude, time, owner name, gender.
     * Longitude comes before latitude, so passing latitude first still compiles but places the
     * point wrongly.
     */
    public SosMsgListEntity(String equipmentAlarmId, String equipmentAlarmType, String equipmentAlarmText, String mapPositioningLongitude, String mapPositioningLatitude, String createtime, String ownerName, String ownerGender) {
        this.equipmentAlarmId = equipmentAlarmId;
        this.equipmentAlarmType = equipmentAlarmType;
        this.equipmentAlarmText = equipmentAlarmText;
        this.mapPositioningLongitude = mapPositioningLongitude;
        this.mapPositioningLatitude = mapPositioningLatitude;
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

    public String getMapPositioningLongitude() {
        return mapPositioningLongitude;
    }

    public void setMapPositioningLongitude(String mapPositioningLongitude) {
        this.mapPositioningLongitude = mapPositioningLongitude;
    }

    public String getMapPositioningLatitude() {
        return mapPositioningLatitude;
    }

    public void setMapPositioningLatitude(String mapPositioningLatitude) {
        this.mapPositioningLatitude = mapPositioningLatitude;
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
