/*
 * View callbacks that receive a RateFun list, plus a success signal for autoDropRate.
 */
package com.norlalio.wkpay.ui.activity.popularize.view;

import com.norlalio.wkpay.model.RateFun;

import java.util.List;

public interface IDropRateFunView {

    void setData(List<RateFun> list);


    void autoDropRateSuccess();

}
