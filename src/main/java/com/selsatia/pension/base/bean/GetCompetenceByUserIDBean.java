/*
 * Gathers what the air-purifier status view needs for one user and device in a single object:
 * switch states and settings, filter and room readings, the surrounding city's weather and
 * pollution figures, the device's location, and curves of PM2.5 and TVOC samples. Every value is a
 * String, even flags, levels, percentages and coordinates, so readers must parse and compare text.
 * Setters store what they are given without range checks, and the two curve lists are kept by
 * reference.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;
import com.selsatia.pension.base.entity.Pm25ListEntity;
import com.selsatia.pension.base.entity.TvocListEntity;

import java.util.List;

/**
 * 获取空气养护仪状态接口 getCompetenceByUserID
 */
public class GetCompetenceByUserIDBean extends Modelbean {

    /**
     * Fixed serialization version; changing it makes copies serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 数据更新时间
     */
    private String time;
    /**
     * 设备是否连接 0-已连接 其他-未连接
     */
    private String isGetDevice;
    /**
     * 电源 0-关 1-开
     */
    private String powerSupply;
    /**
     * 负离子 0-关 1-开
     */
    private String anion;
    /**
     * 童锁 0-关 1-开
     */
    private String safetyLock;
    /**
     * 紫外灯 0-关 1-开
     */
    private String uvLamp;
    /**
     * 风速 1~3
     */
    private String windSpeed;
    /**
     * 定时 0、1、2、4、8小时
     */
    private String timeSitting;
    /**
     * 模式 1-智能 2-睡眠 3-无
     */
    private String intelligentSwitch;
    /**
     * 滤网寿命（百分比）
     */
    private String filterLife;
    /**
     * 室内空气质量 1~3
     */
    private String roomPollutionLevel;
    /**
     * 城市温度
     */
    private String cityTemperature;
    /**
     * 城市湿度
     */
    private String cityHumidity;
    /**
     * 城市AQI
     */
    private String cityAqi;
    /**
     * AQI污染等级 1~6
     */
    private String pollutionLevelAQI;
    /**
     * 城市PM2.5
     */
    private String cityPm25;
    /**
     * PM2.5污染等级 1~6
     */
    private String pollutionLevelPM25;
    /**
     * 设备所在地址
     */
    private String mapPositioningName;
    /**
     * 设备所在纬度
     */
    private String mapPositioningLatitude;
    /**
     * 设备所在经度
     */
    private String mapPositioningLongitude;
    /**
     * PM2.5曲线数据
     */
    private List<Pm25ListEntity> pm25List;
    /**
     * TVOC曲线数据
     */
    private List<TvocListEntity> tvocList;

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
     * 数据更新时间
     */
    public String getTime() {
        // The update time is free text in whatever format the sender supplied, so parsing it needs
        // an agreed pattern.
        return time;
    }

    /**
     * 数据更新时间
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 设备是否连接 0-已连接 其他-未连接
     */
    public String getIsGetDevice() {
        // The connection flag and the switch fields are independent; nothing here clears or
        // updates the switch values when the flag changes.
        return isGetDevice;
    }

    /**
     * 设备是否连接 0-已连接 其他-未连接
     */
    public void setIsGetDevice(String isGetDevice) {
        this.isGetDevice = isGetDevice;
    }

    /**
     * 电源 0-关 1-开
     */
    public String getPowerSupply() {
        // Switch fields hold "0" or "1" as text. "1".equals(getPowerSupply()) returns false on
        // null, while getPowerSupply().equals("1") throws when unset.
        return powerSupply;
    }

    /**
     * 电源 0-关 1-开
     */
    public void setPowerSupply(String powerSupply) {
        this.powerSupply = powerSupply;
    }

    /**
     * 负离子 0-关 1-开
     */
    public String getAnion() {
        return anion;
    }

    /**
     * 负离子 0-关 1-开
     */
    public void setAnion(String anion) {
        this.anion = anion;
    }

    /**
     * 童锁 0-关 1-开
     */
    public String getSafetyLock() {
        return safetyLock;
    }

    /**
     * 童锁 0-关 1-开
     */
    public void setSafetyLock(String safetyLock) {
        this.safetyLock = safetyLock;
    }

    /**
     * 紫外灯 0-关 1-开
     */
    public String getUvLamp() {
        return uvLamp;
    }

    /**
     * 紫外灯 0-关 1-开
     */
    public void setUvLamp(String uvLamp) {
        this.uvLamp = uvLamp;
    }

    /**
     * 风速 1~3
     */
    public String getWindSpeed() {
        // The value is a level code, not a measured speed. Integer.parseInt("3") gives 3, and a
        // null or empty value throws NumberFormatException.
        return windSpeed;
    }

    /**
     * 风速 1~3
     */
    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    /**
     * 定时 0、1、2、4、8小时
     */
    public String getTimeSitting() {
        // The listed timer hours double from 1, so stepping to the next option cannot just add 1;
        // from "2" the next is "4", not "3".
        return timeSitting;
    }

    /**
     * 定时 0、1、2、4、8小时
     */
    public void setTimeSitting(String timeSitting) {
        this.timeSitting = timeSitting;
    }

    /**
     * 模式 1-智能 2-睡眠 3-无
     */
    public String getIntelligentSwitch() {
        // Code 3 means no mode rather than a third mode, so a check for any active mode must
        // exclude it.
        return intelligentSwitch;
    }

    /**
     * 模式 1-智能 2-睡眠 3-无
     */
    public void setIntelligentSwitch(String intelligentSwitch) {
        this.intelligentSwitch = intelligentSwitch;
    }

    /**
     * 滤网寿命（百分比）
     */
    public String getFilterLife() {
        // A percentage held as text, such as "85"; adding a percent sign or parsing is left to the
        // reader.
        return filterLife;
    }

    /**
     * 滤网寿命（百分比）
     */
    public void setFilterLife(String filterLife) {
        this.filterLife = filterLife;
    }

    /**
     * 室内空气质量 1~3
     */
    public String getRoomPollutionLevel() {
        // Room pollution uses a three-level scale, while the city AQI and PM2.5 levels use six, so
        // one mapping table cannot serve both.
        return roomPollutionLevel;
    }

    /**
     * 室内空气质量 1~3
     */
    public void setRoomPollutionLevel(String roomPollutionLevel) {
        this.roomPollutionLevel = roomPollutionLevel;
    }

    /**
     * 城市温度
     */
    public String getCityTemperature() {
        return cityTemperature;
    }

    /**
     * 城市温度
     */
    public void setCityTemperature(String cityTemperature) {
        this.cityTemperature = cityTemperature;
    }

    /**
     * 城市湿度
     */
    public String getCityHumidity() {
        return cityHumidity;
    }

    /**
     * 城市湿度
     */
    public void setCityHumidity(String cityHumidity) {
        this.cityHumidity = cityHumidity;
    }

    /**
     * 城市AQI
     */
    public String getCityAqi() {
        // The raw AQI and its level are stored separately; nothing here derives one from the
        // other, so they can disagree if set inconsistently.
        return cityAqi;
    }

    /**
     * 城市AQI
     */
    public void setCityAqi(String cityAqi) {
        this.cityAqi = cityAqi;
    }

    /**
     * AQI污染等级 1~6
     */
    public String getPollutionLevelAQI() {
        return pollutionLevelAQI;
    }

    /**
     * AQI污染等级 1~6
     */
    public void setPollutionLevelAQI(String pollutionLevelAQI) {
        this.pollutionLevelAQI = pollutionLevelAQI;
    }

    /**
     * 城市PM2.5
     */
    public String getCityPm25() {
        // As with AQI, the PM2.5 reading and its level are set independently and are not
        // cross-checked.
        return cityPm25;
    }

    /**
     * 城市PM2.5
     */
    public void setCityPm25(String cityPm25) {
        this.cityPm25 = cityPm25;
    }

    /**
     * PM2.5污染等级 1~6
     */
    public String getPollutionLevelPM25() {
        return pollutionLevelPM25;
    }

    /**
     * PM2.5污染等级 1~6
     */
    public void setPollutionLevelPM25(String pollutionLevelPM25) {
        this.pollutionLevelPM25 = pollutionLevelPM25;
    }

    /**
     * 设备所在地址
     */
    public String getMapPositioningName() {
        return mapPositioningName;
    }

    /**
     * 设备所在地址
     */
    public void setMapPositioningName(String mapPositioningName) {
        this.mapPositioningName = mapPositioningName;
    }

    /**
     * 设备所在纬度
     */
    public String getMapPositioningLatitude() {
        // Latitude and longitude are strings; Double.parseDouble is needed before map use, and an
        // empty value throws NumberFormatException.
        return mapPositioningLatitude;
    }

    /**
     * 设备所在纬度
     */
    public void setMapPositioningLatitude(String mapPositioningLatitude) {
        this.mapPositioningLatitude = mapPositioningLatitude;
    }

    /**
     * 设备所在经度
     */
    public String getMapPositioningLongitude() {
        return mapPositioningLongitude;
    }

    /**
     * 设备所在经度
     */
    public void setMapPositioningLongitude(String mapPositioningLongitude) {
        this.mapPositioningLongitude = mapPositioningLongitude;
    }

    /**
     * PM2.5曲线数据
     */
    public List<Pm25ListEntity> getPm25List() {
        // Returns the stored PM2.5 list itself; it may be null when never set, so check for null
        // before iterating.
        return pm25List;
    }

    /**
     * PM2.5曲线数据
     */
    public void setPm25List(List<Pm25ListEntity> pm25List) {
        this.pm25List = pm25List;
    }

    /**
     * TVOC曲线数据
     */
    public List<TvocListEntity> getTvocList() {
        // The TVOC list is independent of the PM2.5 list; nothing keeps their lengths or time
        // points aligned.
        return tvocList;
    }

    /**
     * TVOC曲线数据
     */
    public void setTvocList(List<TvocListEntity> tvocList) {
        this.tvocList = tvocList;
    }

}
