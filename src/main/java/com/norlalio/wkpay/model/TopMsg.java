/*
 * One announcement with a title and a body; BaseResult carries a list of these in topMes. The
 * accessor names keep the field's spelling, as in getP_titile.
 */
package com.norlalio.wkpay.model;

/**
 * 登录时返回的公告
 */
public class TopMsg {

    private String p_titile;//标题
    private String p_content;//内容

    public String getP_titile() {
        return p_titile;
    }

    public void setP_titile(String p_titile) {
        this.p_titile = p_titile;
    }

    public String getP_content() {
        return p_content;
    }

    public void setP_content(String p_content) {
        this.p_content = p_content;
    }
}
