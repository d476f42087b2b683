/*
 * Callback that receives fetched shop details for display.
 */
package com.norlalio.wkpay.ui.activity.myshop.view;

import com.norlalio.wkpay.model.ShopInfo;

public interface IMyShopInfo {

    void showView(ShopInfo shopInfo);
}
