/*
 * Bean carrying one carousel image address as a raw string, stored and returned unchecked.
 */
package com.selsatia.pension.base.entity;

/**
 * 轮播图
 */
public class CarouselImgEntity {

    /**
     * 图片地址
     */
    private String imgUrl;

    /**
     * 图片地址
     */
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * 图片地址
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
