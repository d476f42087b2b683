/*
 * Presenter for the guide activity, adding no members to BasePresenter.
 */
package com.norlalio.wkpay.ui.gude;

import com.norlalio.wkpay.presenter.BasePresenter;

public class PromtionGuidePresenter extends BasePresenter<IPromtionGuideView> {
}
