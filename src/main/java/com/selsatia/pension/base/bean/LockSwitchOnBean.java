/*
 * Reuses every field and accessor of LockSwitchOffBean, unchanged, for the lock-on call.
 */
package com.selsatia.pension.base.bean;

/**
 * 设置中,点击童锁开启接口 lockSwitchOn：字段与关闭接口（LockSwitchOffBean）相同
 */
public class LockSwitchOnBean extends LockSwitchOffBean {

    private static final long serialVersionUID = 1L;

}
