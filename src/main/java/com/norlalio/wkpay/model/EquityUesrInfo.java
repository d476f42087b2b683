/*
 * Carries one account's membership details: a rank code and its display name, an authentication
 * code and its display text, a join time, account, name and two free-text fields. Every value is
 * text except u_authentication, an int that reads 0 when unset, the same value the sample gives.
 * Getters and setters pass values through unchanged.
 */
package com.norlalio.wkpay.model;

public class EquityUesrInfo {

    /**
     * rankName : 默认理财会员
     * smemo : 398.00
     * authName : 未上传资料
     * u_authentication : 0
     * u_time : 2017-07-21
     * u_rank : 0
     * content: 9808
     */


    private String content;
    private String rankName;
    private String smemo;
    private String authName;
    private String u_account;
    private String u_name;
    private String u_time;
    /**
     * The sample pairs code 0 with its own authName text, so the code and its display text are
     * stored side by side and nothing here keeps them consistent.
     */
    private int u_authentication;
    private String u_rank;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public int getU_authentication() {
        return u_authentication;
    }

    public void setU_authentication(int u_authentication) {
        this.u_authentication = u_authentication;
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

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getSmemo() {
        return smemo;
    }

    public void setSmemo(String smemo) {
        this.smemo = smemo;
    }

    public String getU_account() {
        return u_account;
    }

    public void setU_account(String u_account) {
        this.u_account = u_account;
    }
}
