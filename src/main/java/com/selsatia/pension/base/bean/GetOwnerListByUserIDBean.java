/*
 * Holds the data of the owner-list call: a user ID and a list of GetOwnerListByUserIDEntity items.
 * The accessors store and return values without any checks.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;
import com.selsatia.pension.base.entity.GetOwnerListByUserIDEntity;

import java.util.List;

/**
 * 获取用户关联使用者列表接口 getOwnerListByUserID
 */
public class GetOwnerListByUserIDBean extends Modelbean {

    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 使用者列表
     */
    private List<GetOwnerListByUserIDEntity> ownerList;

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
     * 使用者列表
     */
    public List<GetOwnerListByUserIDEntity> getOwnerList() {
        // Returns the stored reference, or null if setOwnerList was never called.
        return ownerList;
    }

    /**
     * 使用者列表
     */
    public void setOwnerList(List<GetOwnerListByUserIDEntity> ownerList) {
        this.ownerList = ownerList;
    }

}
