// Stand-in for the app's server: draws the QR codes it hands out (byte mode, level L, versions 1-6, mask 0) as PNG.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Qr {
    // 版本1-6 L级: 码字总数, 每块纠错码字数, 块数
    private static final int[][] V = {{26, 7, 1}, {44, 10, 1}, {70, 15, 1}, {100, 20, 1}, {134, 26, 1}, {172, 18, 2}};
    private final int size;
    private final boolean[][] dark, fn;

    static byte[] png(String text) {
        Qr q = new Qr(text.getBytes(StandardCharsets.UTF_8));
        int s = 8, n = (q.size + 8) * s;
        byte[] raw = new byte[n * (n + 1)];
        for (int y = 0; y < n; y++)
            for (int x = 0; x < n; x++) {
                int mx = x / s - 4, my = y / s - 4;
                raw[y * (n + 1) + 1 + x] = (byte) (mx >= 0 && my >= 0 && mx < q.size && my < q.size && q.dark[my][mx] ? 0 : 255);
            }
        return png(n, n, raw);
    }

    /** 纯色灰度图(横幅、图标) */
    static byte[] plain(int w, int h, int gray) {
        byte[] raw = new byte[h * (w + 1)];
        for (int y = 0; y < h; y++) Arrays.fill(raw, y * (w + 1) + 1, (y + 1) * (w + 1), (byte) gray);
        return png(w, h, raw);
    }

    private Qr(byte[] data) {
        int v = 0;
        while (v < V.length && V[v][0] - V[v][1] * V[v][2] < data.length + 2) v++;
        if (v == V.length) throw new IllegalArgumentException("text too long for a QR code");
        int total = V[v][0], ec = V[v][1], blocks = V[v][2], dataLen = total - ec * blocks;
        size = 21 + 4 * v;
        dark = new boolean[size][size];
        fn = new boolean[size][size];
        for (int i = 0; i < size; i++) {
            set(6, i, i % 2 == 0);
            set(i, 6, i % 2 == 0);
        }
        finder(3, 3);
        finder(size - 4, 3);
        finder(3, size - 4);
        if (v > 0)
            for (int dy = -2; dy <= 2; dy++)
                for (int dx = -2; dx <= 2; dx++) set(size - 7 + dx, size - 7 + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
        int fmt = 1 << 3, rem = fmt; // L级, 掩码0
        for (int k = 0; k < 10; k++) rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        int bits = (fmt << 10 | rem) ^ 0x5412;
        for (int k = 0; k <= 5; k++) set(8, k, bit(bits, k));
        set(8, 7, bit(bits, 6));
        set(8, 8, bit(bits, 7));
        set(7, 8, bit(bits, 8));
        for (int k = 9; k < 15; k++) set(14 - k, 8, bit(bits, k));
        for (int k = 0; k < 8; k++) set(size - 1 - k, 8, bit(bits, k));
        for (int k = 8; k < 15; k++) set(8, size - 15 + k, bit(bits, k));
        set(8, size - 8, true);
        // 数据码字: 字节模式 + 长度 + 内容 + 终止符 + 填充
        byte[] cw = new byte[dataLen];
        int b = put(cw, put(cw, 0, 4, 4), data.length, 8);
        for (byte d : data) b = put(cw, b, d & 0xFF, 8);
        b = (b + Math.min(4, dataLen * 8 - b) + 7) / 8;
        for (int pad = 0xEC; b < dataLen; b++, pad ^= 0xEC ^ 0x11) cw[b] = (byte) pad;
        // 纠错码并交织
        int per = dataLen / blocks;
        byte[] all = new byte[total], gen = divisor(ec);
        for (int k = 0; k < blocks; k++) {
            byte[] blk = Arrays.copyOfRange(cw, k * per, (k + 1) * per), r = remainder(blk, gen);
            for (int i = 0; i < per; i++) all[i * blocks + k] = blk[i];
            for (int i = 0; i < ec; i++) all[dataLen + i * blocks + k] = r[i];
        }
        int i = 0;
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) right = 5;
            for (int vert = 0; vert < size; vert++)
                for (int j = 0; j < 2; j++) {
                    int x = right - j, y = ((right + 1) & 2) == 0 ? size - 1 - vert : vert;
                    if (fn[y][x]) continue;
                    boolean on = i < total * 8 && ((all[i >>> 3] >>> (7 - (i & 7))) & 1) != 0;
                    i++;
                    dark[y][x] = on ^ ((x + y) % 2 == 0);
                }
        }
    }

    private void set(int x, int y, boolean on) {
        dark[y][x] = on;
        fn[y][x] = true;
    }

    private void finder(int cx, int cy) {
        for (int dy = -4; dy <= 4; dy++)
            for (int dx = -4; dx <= 4; dx++) {
                int x = cx + dx, y = cy + dy, d = Math.max(Math.abs(dx), Math.abs(dy));
                if (x >= 0 && y >= 0 && x < size && y < size) set(x, y, d != 2 && d != 4);
            }
    }

    private static boolean bit(int v, int i) {
        return ((v >>> i) & 1) != 0;
    }

    private static int put(byte[] cw, int b, int val, int n) {
        for (int k = n - 1; k >= 0; k--, b++) if (((val >>> k) & 1) != 0) cw[b >>> 3] |= 1 << (7 - (b & 7));
        return b;
    }

    private static int mul(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }

    private static byte[] divisor(int deg) {
        byte[] r = new byte[deg];
        r[deg - 1] = 1;
        for (int i = 0, root = 1; i < deg; i++, root = mul(root, 2))
            for (int j = 0; j < deg; j++) {
                r[j] = (byte) mul(r[j] & 0xFF, root);
                if (j + 1 < deg) r[j] ^= r[j + 1];
            }
        return r;
    }

    private static byte[] remainder(byte[] data, byte[] div) {
        byte[] r = new byte[div.length];
        for (byte d : data) {
            int f = (d ^ r[0]) & 0xFF;
            System.arraycopy(r, 1, r, 0, r.length - 1);
            r[r.length - 1] = 0;
            for (int i = 0; i < r.length; i++) r[i] ^= mul(div[i] & 0xFF, f);
        }
        return r;
    }

    /** 8位灰度PNG, raw 为每行前置过滤字节0的像素数据 */
    private static byte[] png(int w, int h, byte[] raw) {
        try {
            ByteArrayOutputStream o = new ByteArrayOutputStream(), z = new ByteArrayOutputStream();
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(o, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).array());
            DeflaterOutputStream d = new DeflaterOutputStream(z);
            d.write(raw);
            d.close();
            chunk(o, "IDAT", z.toByteArray());
            chunk(o, "IEND", new byte[0]);
            return o.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream o, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 c = new CRC32();
        c.update(t);
        c.update(data);
        o.write(ByteBuffer.allocate(4).putInt(data.length).array());
        o.write(t);
        o.write(data);
        o.write(ByteBuffer.allocate(4).putInt((int) c.getValue()).array());
    }
}
