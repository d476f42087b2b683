// Stand-in for SwiftPass SPay SDK (vendor SPaySDK.jar) activity.PayPlugin, not served by Maven Central.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.widget.Toast;

import com.switfpass.pay.bean.RequestMsg;

/**
 * 统一支付入口。替身接不到任何支付通道：从不付款，也不回报成功，只提示无法调起支付。
 */
public class PayPlugin {

    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
        Toast.makeText(activity, "无法调起支付", Toast.LENGTH_SHORT).show();
    }
}
