/*
 * Turns a local image into the Base64 string uploaded as an avatar. The image is read downscaled
 * by BitmapUtil and compressed to JPEG at QUALITY. A read failure returns the "0" marker.
 */
package com.selsatia.pension.base.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片转字符串：上传头像时服务器保存的内容
 */
public class PictureUtil {

    /** JPEG压缩质量 **/
    private static final int QUALITY = 80;

    /**
     * 把本地图片缩小、压缩成JPEG后转为Base64字符串（不换行）
     *
     * @param filePath 图片路径
     * @return Base64字符串；图片读取失败时为"0"（不更换头像）
     */
    public static String bitmapToString1(String filePath) {
        Bitmap bitmap = BitmapUtil.getimage1(filePath);
        if (bitmap == null) {
            // A null bitmap means the file could not be decoded.
            return "0";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        // NO_WRAP produces a single Base64 line with no embedded newlines.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
