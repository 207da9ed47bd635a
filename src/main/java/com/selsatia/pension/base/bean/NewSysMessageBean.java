/*
 * Holds the new-system-message check: the receiving user's ID goes in, and an isNew flag string
 * comes back. Both are plain fields whose accessors do no checks.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 是否有新系统消息接口 isNewInformation
 */
public class NewSysMessageBean extends Modelbean {

    private static final long serialVersionUID = 1L;

    /**
     * 接收者用户ID
     */
    private String receiverUserId;
    /**
     * 是否有未读系统消息 1-有
     */
    private String isNew;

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
     * 是否有未读系统消息 1-有
     */
    public String getIsNew() {
        // Only "1" is documented as meaning there are unread messages. A null-safe test such as
        // "1".equals(getIsNew()) avoids a NullPointerException when the field is unset.
        return isNew;
    }

    /**
     * 是否有未读系统消息 1-有
     */
    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

}
