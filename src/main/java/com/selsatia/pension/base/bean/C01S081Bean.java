/*
 * Carries only the address of a picture verification code; the setter stores the string as given,
 * including null or empty.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 获取图片验证码接口 getPictureCode
 */
public class C01S081Bean extends Modelbean {

    private static final long serialVersionUID = 1L;

    /**
     * 图片验证码地址
     */
    private String url;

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

}
