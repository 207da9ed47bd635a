/*
 * Adds nothing to PowerSwitchOffBean: the power-on call uses the same fields and accessors.
 */
package com.selsatia.pension.base.bean;

/**
 * 设置中,点击电源开启接口 powerSwitchOn：字段与关闭接口（PowerSwitchOffBean）相同
 */
public class PowerSwitchOnBean extends PowerSwitchOffBean {

    private static final long serialVersionUID = 1L;

}
