/*
 * One String can mean either kind of reference, so code reading img must tell a local path from a
 * server name itself.
 */
package com.norlalio.wkpay.model;

/**
 * 认证照片: 本地路径或服务器上的名称(uploadfile_tyf/...)
 */
public class ImageInfo {

    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
