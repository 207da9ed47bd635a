/*
 * Reuses every field and accessor of AnionSwitchOffBean and adds nothing.
 */
package com.selsatia.pension.base.bean;

/**
 * 设置中,点击负离子开启接口 anionSwitchOn：字段与关闭接口（AnionSwitchOffBean）相同
 */
public class AnionSwitchOnBean extends AnionSwitchOffBean {

    private static final long serialVersionUID = 1L;

}
