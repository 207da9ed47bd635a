/*
 * Declares a callback taking a path and position, and a no-argument one.
 */
package com.selsatia.pension.base.util;

public interface CountImageWsdl {

    public void addToList(String path, int position);
    public void add();
}
