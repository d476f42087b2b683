/*
 * Callbacks for the grouped record list. nextData receives null when there is no further page.
 */
package com.norlalio.wkpay.ui.activity.moneyrecord.view;

import com.norlalio.wkpay.model.MoneyRecordGroup;

import java.util.List;

public interface IMoneyRecordList {
    public void setData(List<MoneyRecordGroup> list);

    public void nextData(List<MoneyRecordGroup> list);

    public void noData();
}
