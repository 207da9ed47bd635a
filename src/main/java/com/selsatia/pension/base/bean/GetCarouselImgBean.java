/*
 * Wraps the list of carousel images, each a CarouselImgEntity, and has no other fields.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;
import com.selsatia.pension.base.entity.CarouselImgEntity;

import java.util.List;

/**
 * 获取轮播图接口 getCarouselImg
 */
public class GetCarouselImgBean extends Modelbean {

    private static final long serialVersionUID = 1L;

    /**
     * 轮播图列表
     */
    private List<CarouselImgEntity> imgList;

    /**
     * 轮播图列表
     */
    public List<CarouselImgEntity> getImgList() {
        return imgList;
    }

    /**
     * 轮播图列表
     */
    public void setImgList(List<CarouselImgEntity> imgList) {
        // Stores the caller's list reference directly, so later edits to that list are visible
        // through getImgList.
        this.imgList = imgList;
    }

}
