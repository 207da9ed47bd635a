/*
 * Holds an empty anotherlogin method; calling it does nothing.
 */
package com.selsatia.pension.base.util;

/**
 * 描述：旧的手机登录后，新的手机登录，旧的手机被挤下去的提示页面的工具类
 */

public class AnotherLoginUtil {

    public void anotherlogin(){

    }
}
