/*
 * Bean for one system message, holding its ID, type, title, text and creation time. Every field is
 * a string: the type code and the time arrive as text, and nothing here converts or validates
 * them. Code that branches on the type must therefore compare strings such as "1" rather than
 * integers. Values are normally set once through the constructor, and each setter replaces a
 * single field.
 */
package com.selsatia.pension.base.entity;

/**
 * 系统消息
 */
public class GetMessageListEntity {

    /**
     * 消息ID
     */
    private String noticeId;
    /**
     * 消息类型 1、2、3
     */
    private String noticeType;
    /**
     * 消息标题
     */
    private String noticeTitle;
    /**
     * 消息内容
     */
    private String noticeText;
    /**
     * 创建时间
     */
    private String createTimer;

    /**
     * The arguments follow the field order: ID, type, title, text, creation time. Five string
     * parameters in a row mean a swapped pair compiles silently, so keep call sites in this exact
     * order.
     */
    public GetMessageListEntity(String noticeId, String noticeType, String noticeTitle, String noticeText, String createTimer) {
        this.noticeId = noticeId;
        this.noticeType = noticeType;
        this.noticeTitle = noticeTitle;
        this.noticeText = noticeText;
        this.createTimer = createTimer;
    }

    /**
     * 消息ID
     */
    public String getNoticeId() {
        return noticeId;
    }

    /**
     * 消息ID
     */
    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    /**
     * 消息类型 1、2、3
     */
    public String getNoticeType() {
        return noticeType;
    }

    /**
     * 消息类型 1、2、3
     */
    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    /**
     * 消息标题
     */
    public String getNoticeTitle() {
        return noticeTitle;
    }

    /**
     * 消息标题
     */
    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    /**
     * 消息内容
     */
    public String getNoticeText() {
        return noticeText;
    }

    /**
     * 消息内容
     */
    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    /**
     * 创建时间
     */
    public String getCreateTimer() {
        return createTimer;
    }

    /**
     * 创建时间
     */
    public void setCreateTimer(String createTimer) {
        this.createTimer = createTimer;
    }

}
