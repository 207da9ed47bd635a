/*
 * Carries a feedback submission: the submitting user's ID and the free text they wrote.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 提交意见反馈接口 feelBackSubmit
 */
public class FeelBackSubmitBean extends Modelbean {

    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 反馈内容
     */
    private String feedbackText;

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
     * 反馈内容
     */
    public String getFeedbackText() {
        return feedbackText;
    }

    /**
     * 反馈内容
     */
    public void setFeedbackText(String feedbackText) {
        // The text is stored verbatim with no length limit or trimming, so empty or very long
        // feedback passes through unchanged.
        this.feedbackText = feedbackText;
    }

}
