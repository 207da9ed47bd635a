/*
 * Carries the data of the profile query: the user ID plus nickname, avatar address and phone
 * number, all as strings. The accessors store and return values without trimming or validation.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 查询个人信息接口 queryInformation
 */
public class QueryInformationBean extends Modelbean {

    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 用户昵称
     */
    private String userNikeName;
    /**
     * 头像地址
     */
    private String userUrl;
    /**
     * 手机号码
     */
    private String cellphone;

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
     * 用户昵称
     */
    public String getUserNikeName() {
        // The nickname property is spelled userNikeName in both accessors. Renaming one without
        // the other breaks the get/set pair.
        return userNikeName;
    }

    /**
     * 用户昵称
     */
    public void setUserNikeName(String userNikeName) {
        this.userNikeName = userNikeName;
    }

    /**
     * 头像地址
     */
    public String getUserUrl() {
        // Here userUrl holds the avatar address, whereas SaveInformationBean uses a field of the
        // same name for image data.
        return userUrl;
    }

    /**
     * 头像地址
     */
    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    /**
     * 手机号码
     */
    public String getCellphone() {
        return cellphone;
    }

    /**
     * 手机号码
     */
    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

}
