/*
 * Groups withdrawal rows under a month string, holding a double total and a list of
 * WithdrawalRecordBean children.
 */
package com.norlalio.wkpay.model;

import java.util.List;

public class WithDrawalRecordGroupBean{
    private String month;
    /**
     * Starts at 0 and is never computed from childItems here, so callers must keep the total and
     * the list in step.
     */
    private double moneyConunt=0;
    /**
     * Null until set. The getter returns this same list rather than a copy, so changes made by
     * callers show up here.
     */
    private List<WithdrawalRecordBean> childItems;//子节点

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public double getMoneyConunt() {
        return moneyConunt;
    }

    public void setMoneyConunt(double moneyConunt) {
        this.moneyConunt = moneyConunt;
    }

    public List<WithdrawalRecordBean> getChildItems() {
        return childItems;
    }

    public void setChildItems(List<WithdrawalRecordBean> childItems) {
        this.childItems = childItems;
    }
}
