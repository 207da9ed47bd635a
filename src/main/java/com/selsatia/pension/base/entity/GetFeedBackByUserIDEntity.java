/*
 * Holds one feedback entry (id, time and text) as strings set by the constructor and replaceable
 * through setters.
 */
package com.selsatia.pension.base.entity;

public class GetFeedBackByUserIDEntity {

    private String feedbackId;
    private String createTimer;
    private String feedbackText;

    /**
     * The time comes before the text here. GetFeelBackDetailByUserIDEntity takes the text before
     * the time, so take care when copying calls between the two.
     */
    public GetFeedBackByUserIDEntity(String feedbackId, String createTimer, String feedbackText) {
        this.feedbackId = feedbackId;
        this.createTimer = createTimer;
        this.feedbackText = feedbackText;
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

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }
}
