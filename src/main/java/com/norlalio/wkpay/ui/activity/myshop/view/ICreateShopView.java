/*
 * Callbacks the shop-creation presenter uses to report back to its screen.
 */
package com.norlalio.wkpay.ui.activity.myshop.view;

import com.norlalio.wkpay.model.ShopInfo;

public interface ICreateShopView {

    void shopInfo(ShopInfo shopInfo);

    void createSuccess();
}
