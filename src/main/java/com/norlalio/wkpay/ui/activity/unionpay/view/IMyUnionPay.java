/*
 * View callbacks for a card-payment screen: listing credit cards or an empty state, opening web
 * pages, showing and closing code entry for an order, and reporting payment success or errors.
 */
package com.norlalio.wkpay.ui.activity.unionpay.view;

import com.norlalio.wkpay.model.CreditInfo;
import com.norlalio.wkpay.model.UnionOrder;

import java.util.List;

public interface IMyUnionPay {
    void showWebView(String url);

    void reUnionOpen(CreditInfo creditInfo);

    void inputcode(UnionOrder unionOrder);

    void closeInputCode();

    void onError(String errorMessage);

    void loadData(List<CreditInfo> creditInfos, String showMsg);

    void noCar();

    void goToWebView(String url);

    void costPaySucess(UnionOrder unionOrder);
}
