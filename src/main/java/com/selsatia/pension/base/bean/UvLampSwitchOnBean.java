/*
 * Adds nothing to UvLampSwitchOffBean: the lamp-on call shares its fields and accessors.
 */
package com.selsatia.pension.base.bean;

/**
 * 设置中,点击紫外灯开启接口 uvLampSwitchOn：字段与关闭接口（UvLampSwitchOffBean）相同
 */
public class UvLampSwitchOnBean extends UvLampSwitchOffBean {

    private static final long serialVersionUID = 1L;

}
