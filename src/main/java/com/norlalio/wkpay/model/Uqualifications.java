/*
 * Pairs a numeric id with a URL for one verification image, where ImageInfo holds only a string.
 */
package com.norlalio.wkpay.model;

/**
 * 认证资质图片
 */
public class Uqualifications {

    private int id;
    private String c_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getC_url() {
        return c_url;
    }

    public void setC_url(String c_url) {
        this.c_url = c_url;
    }
}
