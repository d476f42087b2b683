// Stand-in for SwiftPass SPay SDK (vendor SPaySDK.jar) bean.RequestMsg, not served by Maven Central.
package com.switfpass.pay.bean;

/**
 * 支付请求参数
 */
public class RequestMsg {
    private String tokenId;
    private double money;
    private String tradeType;
    private String appId;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
