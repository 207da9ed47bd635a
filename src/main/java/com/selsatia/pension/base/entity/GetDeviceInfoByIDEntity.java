/*
 * Bean for one emergency contact as read back, holding phone, name and ID as strings. The
 * constructor is where all three are set together, and each setter replaces one field without
 * checks.
 */
package com.selsatia.pension.base.entity;

/**
 * 紧急联系人
 */
public class GetDeviceInfoByIDEntity {

    /**
     * 联系人电话
     */
    private String contactTel;
    /**
     * 联系人姓名
     */
    private String contactName;
    /**
     * 联系人ID
     */
    private String contactId;

    /**
     * 电话在前，其次姓名，最后ID
     */
    public GetDeviceInfoByIDEntity(String contactTel, String contactName, String contactId) {
        // This argument order differs from EditContactTelEntity, which takes the name before the
        // phone. All three are strings, so a mixed-up call compiles and stores the fields swapped.
        this.contactTel = contactTel;
        this.contactName = contactName;
        this.contactId = contactId;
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
     * 联系人ID
     */
    public String getContactId() {
        return contactId;
    }

    /**
     * 联系人ID
     */
    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

}
