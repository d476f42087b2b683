/*
 * Callback that receives payment code data to show.
 */
package com.norlalio.wkpay.ui.activity.myshop.view;

import com.norlalio.wkpay.model.CodePay;

/**
 * 门店收款码界面
 */

public interface IShopCollectionCode {

    void showPayCodeInfo(CodePay codePay);
}
