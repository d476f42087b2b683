/*
 * Writes a bitmap to a file path as JPEG and makes scaled copies. Saving creates any missing
 * parent folders and reports failure as false instead of throwing.
 */
package com.norlalio.wkpay.utill;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件工具
 */
public class FileUtis {

    /**
     * 把 bitmap 以 jpg 保存到 path, 成功返回 true
     */
    public static boolean saveBitmap2File(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the folders cannot be made, opening the stream below throws and the method
            // returns false.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; compress itself returns false if encoding
            // fails, and that value is passed back to the caller.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closed in finally, so the file handle is released whether the method returns
            // normally or through the catch.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 缩放到指定宽高(新 bitmap, 原图由调用者回收)
     */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        return Bitmap.createScaledBitmap(src, width, height, true);
    }
}
