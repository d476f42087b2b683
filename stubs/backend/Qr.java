// Stand-in for the app's server: draws the QR codes it hands out (zxing) and its plain images as PNG (ImageIO).
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

final class Qr {
    static byte[] png(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0); // 一个模块 1 点, 留白 4 个模块
        int s = 8;
        return png(m.getWidth() * s, m.getHeight() * s, (x, y) -> m.get(x / s, y / s) ? 0 : 255);
    }

    /** 纯色灰度图(横幅、图标) */
    static byte[] plain(int w, int h, int gray) throws IOException {
        return png(w, h, (x, y) -> gray);
    }

    private static byte[] png(int w, int h, IntBinaryOperator gray) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) img.setRGB(x, y, gray.applyAsInt(x, y) * 0x010101);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
