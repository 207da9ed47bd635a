/*
 * Loads a local image at reduced size and extracts a file name from a path. The loader first
 * decodes only the dimensions. It then picks a power-of-two sample size so the longest side is at
 * most MAX_SIDE, and decodes again with that size.
 */
package com.selsatia.pension.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具：按比例缩小读取图片、取图片文件名
 */
public class BitmapUtil {

    /** 读取后图片的最长边不超过此值，像素 **/
    private static final int MAX_SIDE = 480;

    /**
     * 按比例缩小读取本地图片（最长边不超过480像素）
     *
     * @param path 图片路径
     * @return 图片，读取失败时为null
     */
    public static Bitmap getimage1(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只读取宽高
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills outWidth and outHeight without allocating
        // pixels. If the file cannot be decoded, both are -1, the sample stays 1 and the second
        // decode returns null.
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // The sample is doubled until the longest side fits. For example, 1920x1080 gives side
        // 1920: 1920/1 and 1920/2 exceed 480, 1920/4 does not, so the sample is 4 and the result
        // is about 480x270.
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 取图片文件名，如"/sdcard/DCIM/a.jpg"得到"a.jpg"
     */
    public static String getImageName(String path) {
        // When there is no '/', lastIndexOf returns -1 and the whole path is returned. A null path
        // throws.
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
