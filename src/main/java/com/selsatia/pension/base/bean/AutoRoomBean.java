/*
 * A plain list entry pairing an image resource ID with a display name. Unlike the Modelbean types
 * it has no base class and no serialization version, and bitmap stays 0 until set.
 */
package com.selsatia.pension.base.bean;

/**
 * 智能家居列表项
 */
public class AutoRoomBean {

    /**
     * 图片资源ID
     */
    private int bitmap;
    /**
     * 名称
     */
    private String name;

    /**
     * 图片资源ID
     */
    public int getBitmap() {
        return bitmap;
    }

    /**
     * 图片资源ID
     */
    public void setBitmap(int bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 名称
     */
    public String getName() {
        return name;
    }

    /**
     * 名称
     */
    public void setName(String name) {
        this.name = name;
    }

}
