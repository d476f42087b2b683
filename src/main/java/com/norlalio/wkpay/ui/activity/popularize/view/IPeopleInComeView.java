/*
 * View callbacks for paged GroupInComeBean lists. The first page comes with a double amount; later
 * pages come alone, and noData covers the empty case.
 */
package com.norlalio.wkpay.ui.activity.popularize.view;

import com.norlalio.wkpay.model.GroupInComeBean;

import java.util.List;

public interface IPeopleInComeView {

    void setData(List<GroupInComeBean> data, double amount);

    void noData();

    void nextpage(List<GroupInComeBean> data);
}
