/*
 * Bean for an emergency contact being submitted, holding only a name and a phone number, with no
 * contact ID. It is built through its constructor, and the setters can change either field
 * afterwards.
 */
package com.selsatia.pension.base.entity;

/**
 * 紧急联系人（提交用）
 */
public class EditContactTelEntity {

    /**
     * 联系人姓名
     */
    private String contactName;
    /**
     * 联系人电话
     */
    private String contactTel;

    /**
     * Name comes first, then phone. Both are strings, so swapped arguments compile and quietly
     * store the phone number as the name.
     */
    public EditContactTelEntity(String contactName, String contactTel) {
        this.contactName = contactName;
        this.contactTel = contactTel;
    }

    /**
     * 联系人姓名
     */
    public String getContactName() {
        return contactName;
    }

    /**
     * 联系人姓名
     */
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * 联系人电话
     */
    public String getContactTel() {
        return contactTel;
    }

    /**
     * 联系人电话
     */
    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

}
