/*
 * Reuses the fields and accessors of GetDeviceOwnerInfoBean, unchanged, for the update call.
 */
package com.selsatia.pension.base.bean;

/**
 * 更新设备使用者信息接口 updateDeviceOwnerInfo：字段与获取接口（GetDeviceOwnerInfoBean）相同
 */
public class UpdateDeviceOwnerInfoBean extends GetDeviceOwnerInfoBean {

    private static final long serialVersionUID = 1L;

}
