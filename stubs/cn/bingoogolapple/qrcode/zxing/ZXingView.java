// Stand-in for bingoogolapple BGAQRCode-Android 1.1.7 (cn.bingoogolapple:bga-qrcode-zxing) ZXingView, not served by Maven Central.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * 用 ZXing 识别相机预览帧的扫码 View；相机、扫描框和 Delegate 回调来自 bga-qrcodecore 的 QRCodeView。
 * 没有相机时，可以把一个已识别的结果交给 handleResult，它和相机识别成功走同一条回调。
 */
public class ZXingView extends QRCodeView {
    private MultiFormatReader mMultiFormatReader;

    public ZXingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ZXingView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initMultiFormatReader();
    }

    private void initMultiFormatReader() {
        mMultiFormatReader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        mMultiFormatReader.setHints(hints);
    }

    /**
     * 识别一帧 YUV 数据（优先只看扫描框区域），返回识别出的文字，识别不出返回 null
     */
    @Override
    public String processData(byte[] data, int width, int height, boolean isRetry) {
        Result rawResult = null;
        try {
            PlanarYUVLuminanceSource source = null;
            Rect rect = mScanBoxView == null ? null : mScanBoxView.getScanBoxAreaRect(height);
            if (rect != null && rect.left >= 0 && rect.top >= 0 && rect.width() > 0 && rect.height() > 0
                    && rect.right <= width && rect.bottom <= height) {
                source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
            } else {
                source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            }
            rawResult = mMultiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            rawResult = null;
        } finally {
            mMultiFormatReader.reset();
        }
        return rawResult == null ? null : rawResult.getText();
    }

    /**
     * 把一个识别结果交给 Delegate：和相机识别成功一样，只在 startSpot 之后、结果非空时回调 onScanQRCodeSuccess
     */
    public void handleResult(String result) {
        if (mSpotAble && mDelegate != null && !TextUtils.isEmpty(result)) {
            mDelegate.onScanQRCodeSuccess(result);
        }
    }
}
