/*
 * Holds the LoadingDialog style as a fluent builder: each setter stores one value and returns
 * this, so calls can chain. LoadingDialog reads the content size and back-key setting from it when
 * each dialog is built.
 */
package com.norlalio.wkpay.lodingdilog.manager;

/**
 * LoadingDialog 的全局样式
 */
public class StyleManager {

    private boolean openAnim = true;//是否打开成功/失败动画
    private int repeatTime = 0;//动画重复次数
    private int contentSize = -1;//加载框内容大小(px), -1 为默认
    private boolean interceptBack = true;//是否拦截返回键

    public StyleManager() {
    }

    public StyleManager Anim(boolean openAnim) {
        this.openAnim = openAnim;
        return this;
    }

    public StyleManager repeatTime(int times) {
        this.repeatTime = times;
        return this;
    }

    public StyleManager contentSize(int px) {
        this.contentSize = px;
        return this;
    }

    public StyleManager intercept(boolean interceptBack) {
        this.interceptBack = interceptBack;
        return this;
    }

    public boolean isOpenAnim() {
        return openAnim;
    }

    public int getRepeatTime() {
        return repeatTime;
    }

    public int getContentSize() {
        return contentSize;
    }

    public boolean isInterceptBack() {
        return interceptBack;
    }
}
