/*
 * Shows a QR code from a URL string, or a Bitmap through noLoginView.
 */
package com.norlalio.wkpay.ui.activity.gathering.view;

import android.graphics.Bitmap;

public interface IPaymentCodeView {
    void showQR_Code(String url);

    void noLoginView(Bitmap mBitmap);
}
