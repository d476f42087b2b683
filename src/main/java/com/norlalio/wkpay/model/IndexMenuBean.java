/*
 * Describes one menu icon: its label, an int image id, and optionally a target page given either
 * as tagUrl or as a file name in desc. isUrl tells whether a jump page exists.
 */
package com.norlalio.wkpay.model;

public class IndexMenuBean {
    /**
     * 图标文字
     */
    private String name;
    /**
     * 图标
     */
    private int imgId;
    /**
     * 跳转到该文件夹下的该文件名的静态网页
     */
    private String tagUrl;
    /**
     * 文件名
     */
    private String desc;
    /**
     * 是否有跳转网页,默认false
     */
    private boolean isUrl = false;

    /**
     * Sets isUrl with a file name in desc and leaves tagUrl null. It differs from the
     * three-argument tagUrl constructor only by taking imgId first, which is how the overloads are
     * told apart.
     */
    public IndexMenuBean(int imgId, String name, String desc) {
        this.name = name;
        this.imgId = imgId;
        this.desc = desc;
        isUrl = true;
    }

    /**
     * Leaves isUrl at its false default, for an icon that opens no page.
     */
    public IndexMenuBean(String name, int imgId) {
        this.name = name;
        this.imgId = imgId;
    }

    public IndexMenuBean(String name, int imgId, String tagUrl) {
        this.name = name;
        this.imgId = imgId;
        this.tagUrl = tagUrl;
        isUrl = true;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public boolean isUrl() {
        return isUrl;
    }

    public void setUrl(boolean url) {
        isUrl = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
