/*
 * Holds one membership change entry: account, name, an authentication code and its text, a rank
 * code and its display name, a time, and two free-text fields. The sample shows u_time as null, so
 * the time may be absent and any code formatting it must handle null. u_authentication is an int
 * that reads 0 when unset.
 */
package com.norlalio.wkpay.model;

public class PromotionofRecord {
    /**
     * authName : 未上传资料
     * u_authentication : 0
     * rankName : 钻石会员
     * u_time : null
     * smemo : 购买钻石会员
     * u_rank : 2
     */

    private String authName;
    private String u_account;
    private String u_name;
    private int u_authentication;
    private String rankName;
    private String u_time;
    private String content;
    private String smemo;
    /**
     * u_rank is text holding a digit, such as 2 in the sample, so comparing it as a number needs
     * parsing.
     */
    private String u_rank;

    public int getU_authentication() {
        return u_authentication;
    }

    public void setU_authentication(int u_authentication) {
        this.u_authentication = u_authentication;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSmemo() {
        return smemo;
    }

    public void setSmemo(String smemo) {
        this.smemo = smemo;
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

    public String getU_rank() {
        return u_rank;
    }

    public void setU_rank(String u_rank) {
        this.u_rank = u_rank;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getU_account() {
        return u_account;
    }

    public void setU_account(String u_account) {
        this.u_account = u_account;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }
}
