/*
 * Plain record of six string fields, each with a getter and setter and no validation, so unset
 * fields read as null. Values such as profit and u_time stay as text, which leaves any number or
 * date parsing to callers.
 */
package com.norlalio.wkpay.model;

//升级记录
public class UpgradeRecord{
    private String content;
    /**
     * Stored as a String in whatever format the setter received, so it must be parsed before
     * comparing or summing.
     */
    private String profit;

    private String rankName;
    private String u_name;
    private String u_rank;
    private String u_time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getU_rank() {
        return u_rank;
    }

    public void setU_rank(String u_rank) {
        this.u_rank = u_rank;
    }
}
