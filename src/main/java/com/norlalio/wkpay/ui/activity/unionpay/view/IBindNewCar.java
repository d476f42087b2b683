/*
 * View callbacks a presenter calls to list banks, open binding pages, report errors, go back or
 * confirm binding.
 */
package com.norlalio.wkpay.ui.activity.unionpay.view;

import com.norlalio.wkpay.model.NewBank;

import java.util.List;

public interface IBindNewCar {
    void showBank(List<NewBank> newBanks);

    void bindNewCar(String url);

    void showWebView(String url);

    void onError(String errorMessage);

    void goBack();

    void bindSuccess();
}
