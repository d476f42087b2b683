/*
 * Groups MoneyRecord entries under two time strings, with a float total. The total is set by the
 * caller and is never summed from the list here, so it can differ from the records stored beside
 * it.
 */
package com.norlalio.wkpay.model;

import java.util.List;

public class MoneyRecordGroup {
    private String time;
    private List<MoneyRecord> moneyRecords;
    private String time1;
    private float moneycount;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<MoneyRecord> getMoneyRecords() {
        return moneyRecords;
    }

    public void setMoneyRecords(List<MoneyRecord> moneyRecords) {
        this.moneyRecords = moneyRecords;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public float getMoneycount() {
        return moneycount;
    }

    public void setMoneycount(float moneycount) {
        this.moneycount = moneycount;
    }
}
