/*
 * Carries only the id of the receiving user whose messages are all to be cleared; the getter
 * returns it unchanged, or null until set.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 清空所有的消息接口  removeAllMessage
 */
public class RemoveAllMessageBean extends Modelbean {

    /**
     * 接受端ID
     */
    private String receiverUserId;

    /**
     * 接受端ID
     */
    public String getReceiverUserId() {
        return receiverUserId;
    }

    /**
     * 接受端ID
     */
    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

}
