/*
 * Holds one money movement: an id, an account string and a card string, a signed amount as text, a
 * time and a state string. The sample amount +1.00 keeps its sign inside the String, so a caller
 * that needs the number must parse it, sign included.
 */
package com.norlalio.wkpay.model;

public class MoneyRecord {


    /**
     * id : 3
     * c_money : +1.00
     * c_time : 2017-08-08
     * c_state : yes
     */

    private int id;
    private String b_account;
    private String c_money;
    private String b_card;
    private String c_time;
    /**
     * In the sample the state is the text yes rather than a boolean.
     */
    private String c_state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getB_card() {
        return b_card;
    }

    public void setB_card(String b_card) {
        this.b_card = b_card;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getB_account() {
        return b_account;
    }

    public void setB_account(String b_account) {
        this.b_account = b_account;
    }

    public String getC_money() {
        return c_money;
    }

    public void setC_money(String c_money) {
        this.c_money = c_money;
    }

    public String getC_state() {
        return c_state;
    }

    public void setC_state(String c_state) {
        this.c_state = c_state;
    }
}
