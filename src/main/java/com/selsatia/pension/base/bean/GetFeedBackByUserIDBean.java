/*
 * Carries the data of the feedback-list call: a user ID string and a list of
 * GetFeedBackByUserIDEntity items, on top of Modelbean. Both fields stay null until they are set.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;
import com.selsatia.pension.base.entity.GetFeedBackByUserIDEntity;

import java.util.List;

/**
 * 获取意见反馈列表接口 getFeedBackByUserID
 */
public class GetFeedBackByUserIDBean extends Modelbean {

    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 意见反馈列表
     */
    private List<GetFeedBackByUserIDEntity> feedBackList;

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
     * 意见反馈列表
     */
    public List<GetFeedBackByUserIDEntity> getFeedBackList() {
        // Returns the same list reference that was set, so a caller's later edits to that list
        // show here.
        return feedBackList;
    }

    /**
     * 意见反馈列表
     */
    public void setFeedBackList(List<GetFeedBackByUserIDEntity> feedBackList) {
        this.feedBackList = feedBackList;
    }

}
