/*
 * Generic envelope for server responses. The payload, of whatever type T the caller declares, sits
 * in data next to a status flag, a message and optional extras: announcements, a menu switch,
 * paging and a notice.
 */
package com.norlalio.wkpay.model;

import java.util.List;

/**
 * 接口返回的统一格式
 */
public class BaseResult<T> {

    private int flag;//1 成功
    private String msg;//提示信息
    private T data;//数据
    private List<TopMsg> topMes;//登录时返回的公告
    /**
     * When the response omits this field it stays 0, which this rule reads as hide.
     */
    private int isShow;//0 隐藏金融服务菜单
    private int totalPage;//总页数
    private String showNotice;//信用卡列表上方的提示
    private int id;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<TopMsg> getTopMes() {
        return topMes;
    }

    public void setTopMes(List<TopMsg> topMes) {
        this.topMes = topMes;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getShowNotice() {
        return showNotice;
    }

    public void setShowNotice(String showNotice) {
        this.showNotice = showNotice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Leaves out topMes, isShow and showNotice, so log lines built from it do not show
     * announcements, the menu switch or the notice. data prints through its own toString.
     */
    @Override
    public String toString() {
        return "BaseResult{" +
                "flag=" + flag +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", totalPage=" + totalPage +
                ", id=" + id +
                '}';
    }
}
