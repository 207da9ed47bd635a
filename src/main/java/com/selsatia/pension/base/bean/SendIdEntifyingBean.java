/*
 * Holds the SMS-code request as strings: phone number, picture-code address, the picture code, a
 * code type and a user ID. Per the field comments, the picture code is DES-encrypted twice, and
 * the type selects registration (0) or password reset (1).
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 发送短信验证码接口 getIdentifyingcode
 */
public class SendIdEntifyingBean extends Modelbean {

    private static final long serialVersionUID = 1L;

    /**
     * 手机号码
     */
    private String cellphone;
    /**
     * 图片验证码地址
     */
    private String url;
    /**
     * 图片验证码（DES两次加密）
     */
    private String code;
    /**
     * 验证码类型 0-注册 1-重置密码
     */
    private String identifyingcodeType;
    /**
     * 用户ID
     */
    private String userId;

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

    /**
     * 图片验证码地址
     */
    public String getUrl() {
        return url;
    }

    /**
     * 图片验证码地址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 图片验证码（DES两次加密）
     */
    public String getCode() {
        return code;
    }

    /**
     * 图片验证码（DES两次加密）
     */
    public void setCode(String code) {
        // setCode stores the string exactly as given. The two rounds of DES described for this
        // field happen outside this class.
        this.code = code;
    }

    /**
     * 验证码类型 0-注册 1-重置密码
     */
    public String getIdentifyingcodeType() {
        return identifyingcodeType;
    }

    /**
     * 验证码类型 0-注册 1-重置密码
     */
    public void setIdentifyingcodeType(String identifyingcodeType) {
        // Only "0" and "1" are documented; any other value is still stored without complaint.
        this.identifyingcodeType = identifyingcodeType;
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

}
