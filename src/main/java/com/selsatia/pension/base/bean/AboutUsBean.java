/*
 * Carries the about-us exchange, a receiving user's ID plus the content text. Both are plain
 * strings stored without validation, so null or empty values pass straight through.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 关于我们接口 aboutUs
 */
public class AboutUsBean extends Modelbean {

    /**
     * Pins the serialization version; changing it makes copies serialized under the old value
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 接收者用户ID
     */
    private String receiverUserId;
    /**
     * 关于我们内容
     */
    private String text;

    /**
     * 接收者用户ID
     */
    public String getReceiverUserId() {
        return receiverUserId;
    }

    /**
     * 接收者用户ID
     */
    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    /**
     * 关于我们内容
     */
    public String getText() {
        return text;
    }

    /**
     * 关于我们内容
     */
    public void setText(String text) {
        this.text = text;
    }

}
