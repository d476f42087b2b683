/*
 * BaseView callbacks for paged EquityUesrInfo lists: first page, each next page, and a signal that
 * no further pages exist.
 */
package com.norlalio.wkpay.ui.activity.popularize.view;

import com.norlalio.wkpay.model.EquityUesrInfo;
import com.norlalio.wkpay.ui.view.BaseView;

import java.util.List;

public interface IMyExtension extends BaseView {
    void noMore();

    void loadData(List<EquityUesrInfo> o);

    void nextData(List<EquityUesrInfo> o);
}
