/*
 * Carries the data of the profile save: user ID, nickname, an avatar file name and the avatar
 * image data, all strings. Per the field comment, an image value of "0" means the avatar is left
 * unchanged.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 保存个人信息接口 saveInformation
 */
public class SaveInformationBean extends Modelbean {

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
     * 头像文件名
     */
    private String userUrlName;
    /**
     * 头像图片数据（"0"-不修改头像）
     */
    private String userUrl;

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
        return userNikeName;
    }

    /**
     * 用户昵称
     */
    public void setUserNikeName(String userNikeName) {
        this.userNikeName = userNikeName;
    }

    /**
     * 头像文件名
     */
    public String getUserUrlName() {
        return userUrlName;
    }

    /**
     * 头像文件名
     */
    public void setUserUrlName(String userUrlName) {
        // The file name is stored as given. Nothing here pairs it with userUrl or checks that it
        // is set.
        this.userUrlName = userUrlName;
    }

    /**
     * 头像图片数据（"0"-不修改头像）
     */
    public String getUserUrl() {
        // Unlike in QueryInformationBean, userUrl here carries image data rather than an address.
        // The literal "0" is the no-change marker.
        return userUrl;
    }

    /**
     * 头像图片数据（"0"-不修改头像）
     */
    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

}
