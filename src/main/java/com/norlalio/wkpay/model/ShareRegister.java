/*
 * Holds the two things used when inviting others: the URL of a QR code image and the invitation
 * link itself.
 */
package com.norlalio.wkpay.model;

/**
 * 推广分享信息
 */
public class ShareRegister {

    private String imgurl;//二维码图片地址
    private String httpurl;//邀请链接

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getHttpurl() {
        return httpurl;
    }

    public void setHttpurl(String httpurl) {
        this.httpurl = httpurl;
    }
}
