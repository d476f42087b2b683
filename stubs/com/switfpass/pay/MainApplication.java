// Stand-in for SwiftPass SPay SDK (vendor SPaySDK.jar) MainApplication, not served by Maven Central.
package com.switfpass.pay;

public class MainApplication {
    /**
     * 微信 APP 支付的交易类型
     */
    public static String WX_APP_TYPE = "pay.weixin.app";
}
