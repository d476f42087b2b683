/*
 * One view callback that receives a list of RateStore items.
 */
package com.norlalio.wkpay.ui.activity.popularize.view;

import com.norlalio.wkpay.model.RateStore;

import java.util.List;

public interface IRateStoreView {
    void loadData(List<RateStore> o);
}
