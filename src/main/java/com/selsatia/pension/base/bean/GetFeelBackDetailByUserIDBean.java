/*
 * Holds the data of the feedback-detail call: a user ID and a feedback ID as strings, plus a list
 * of GetFeelBackDetailByUserIDEntity items. The accessors only store and return values with no
 * checks, so a field that is never set stays null.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;
import com.selsatia.pension.base.entity.GetFeelBackDetailByUserIDEntity;

import java.util.List;

/**
 * 获取意见反馈详情接口 getFeelBackDetailByUserID
 */
public class GetFeelBackDetailByUserIDBean extends Modelbean {

    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 反馈ID
     */
    private String feedbackId;
    /**
     * 反馈详情列表
     */
    private List<GetFeelBackDetailByUserIDEntity> fellbackList;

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
     * 反馈ID
     */
    public String getFeedbackId() {
        return feedbackId;
    }

    /**
     * 反馈ID
     */
    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    /**
     * 反馈详情列表
     */
    public List<GetFeelBackDetailByUserIDEntity> getFellbackList() {
        // The getter and setter both use the name fellbackList. If either one is renamed, rename
        // the other to match, or they stop forming one property.
        return fellbackList;
    }

    /**
     * 反馈详情列表
     */
    public void setFellbackList(List<GetFeelBackDetailByUserIDEntity> fellbackList) {
        this.fellbackList = fellbackList;
    }

}
