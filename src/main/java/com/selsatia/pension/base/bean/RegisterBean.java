/*
 * Holds the registration input: phone number, SMS verification code, password and a device
 * identifier, each a string. The accessors only assign and return, with no format or length
 * checks.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 注册接口 userRegist
 */
public class RegisterBean extends Modelbean {

    private static final long serialVersionUID = 1L;

    /**
     * 手机号码
     */
    private String telNumber;
    /**
     * 短信验证码
     */
    private String identifyingcode;
    /**
     * 密码
     */
    private String password;
    /**
     * 设备特征码
     */
    private String hardCode;

    /**
     * 手机号码
     */
    public String getTelNumber() {
        return telNumber;
    }

    /**
     * 手机号码
     */
    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    /**
     * 短信验证码
     */
    public String getIdentifyingcode() {
        // The SMS-code field is named identifyingcode, and the accessors getIdentifyingcode and
        // setIdentifyingcode match that exact spelling.
        return identifyingcode;
    }

    /**
     * 短信验证码
     */
    public void setIdentifyingcode(String identifyingcode) {
        this.identifyingcode = identifyingcode;
    }

    /**
     * 密码
     */
    public String getPassword() {
        return password;
    }

    /**
     * 密码
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 设备特征码
     */
    public String getHardCode() {
        return hardCode;
    }

    /**
     * 设备特征码
     */
    public void setHardCode(String hardCode) {
        // hardCode is stored as a free-form string; nothing here ties it to the device the app
        // runs on.
        this.hardCode = hardCode;
    }

}
