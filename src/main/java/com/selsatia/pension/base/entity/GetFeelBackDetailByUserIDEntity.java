/*
 * Holds one feedback detail entry as five strings set by the constructor. Two of them are ids, and
 * the last is a flag kept as text.
 */
package com.selsatia.pension.base.entity;

/**
 * 我发过来的
 */
public class GetFeelBackDetailByUserIDEntity {
    private String feedbackId;
    /**
     * This is a second id stored beside feedbackId. Nothing here checks that it matches any other
     * entry.
     */
    private String previousfeedbackId;
    private String feedbackText;
    private String createTimer;
    /**
     * The flag is text, so compare it with equals. A null value passes through untouched.
     */
    private String feedbackflag;
    /**
     * The order is feedbackId, previousfeedbackId, feedbackText, createTimer, feedbackflag. Text
     * comes before time here, the reverse of GetFeedBackByUserIDEntity.
     */
    public GetFeelBackDetailByUserIDEntity(String feedbackId, String previousfeedbackId, String feedbackText, String createTimer,String feedbackflag) {
        this.feedbackId = feedbackId;
        this.previousfeedbackId = previousfeedbackId;
        this.feedbackText = feedbackText;
        this.createTimer = createTimer;
        this.feedbackflag=feedbackflag;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getPreviousfeedbackId() {
        return previousfeedbackId;
    }

    public void setPreviousfeedbackId(String previousfeedbackId) {
        this.previousfeedbackId = previousfeedbackId;
    }

    public String getFeedbackText() {
        return feedbackText;
    }

    public void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
    }

    public String getCreateTimer() {
        return createTimer;
    }

    public void setCreateTimer(String createTimer) {
        this.createTimer = createTimer;
    }

    public String getFeedbackflag() {
        return feedbackflag;
    }

    public void setFeedbackflag(String feedbackflag) {
        this.feedbackflag = feedbackflag;
    }
}
