/*
 * Carries the data of the system-message-list call: the receiving user's ID and a list of
 * GetMessageListEntity items. Both stay null until set, and the accessors do no validation.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;
import com.selsatia.pension.base.entity.GetMessageListEntity;

import java.util.List;

/**
 * 获取系统消息列表接口 getMessageList
 */
public class GetMessageListBean extends Modelbean {

    private static final long serialVersionUID = 1L;

    /**
     * 接收者用户ID
     */
    private String receiverUserId;
    /**
     * 系统消息列表
     */
    private List<GetMessageListEntity> massageList;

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
     * 系统消息列表
     */
    public List<GetMessageListEntity> getMassageList() {
        // The property is spelled massageList, and the getter and setter must keep that same
        // spelling to stay a matched pair.
        return massageList;
    }

    /**
     * 系统消息列表
     */
    public void setMassageList(List<GetMessageListEntity> massageList) {
        this.massageList = massageList;
    }

}
