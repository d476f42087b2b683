/*
 * Reads an image file in two passes to build a JPEG Base64 string. The first pass reads only the
 * bounds to pick a power-of-two sample size, and the second decodes the pixels at that reduced
 * size.
 */
package com.norlalio.wkpay.utill;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 上传图片用: 按路径读取, 压缩后转成 Base64 字符串
 */
public class ImageFactory {

    /**
     * 长边压到 1280 以内
     */
    private static final int MAX_SIZE = 1280;

    /**
     * 读取本地图片, 压缩为 jpg 后返回 Base64(不换行); 读不到图片返回 ""
     */
    public static String bitmapToString(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        // Doubles the sample size until both sides fit: a 4000x3000 image stops at 4, giving
        // 1000x750. If the bounds could not be read, the loop ends at 1.
        while (options.outWidth / inSampleSize > MAX_SIZE || options.outHeight / inSampleSize > MAX_SIZE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        // Recycled right after compressing, since only the encoded bytes are needed from here on.
        bitmap.recycle();
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }
}
