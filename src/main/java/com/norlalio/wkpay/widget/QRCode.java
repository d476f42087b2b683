/*
 * Turns a text into a black-on-white QR code bitmap. ZXing encodes the content into a BitMatrix,
 * and its cells are copied one pixel each into an ARGB_8888 bitmap. The single static method keeps
 * no state between calls.
 */
package com.norlalio.wkpay.widget;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片（黑码白底）
 */
public class QRCode {

    private static final int QR_SIZE = 500;

    /**
     * 内容按 UTF-8 编码，图片 500x500 px；编码失败返回 null。
     */
    public static Bitmap createQRCode(String content) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A quiet zone one module wide keeps the dark cells away from the bitmap edge.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            // The size is read back from the matrix rather than assumed to be QR_SIZE.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, so cell (x, y) goes to y * width + x; with
                    // width 500, cell (3, 2) lands at index 1003.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // Only WriterException is turned into null here, so callers have to check the result
            // for null.
            e.printStackTrace();
            return null;
        }
    }
}
