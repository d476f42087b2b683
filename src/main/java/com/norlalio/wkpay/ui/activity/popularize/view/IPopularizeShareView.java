/*
 * One view callback that receives a ShareRegister for display.
 */
package com.norlalio.wkpay.ui.activity.popularize.view;

import com.norlalio.wkpay.model.ShareRegister;

public interface IPopularizeShareView {
    void setData(ShareRegister shares);
}
