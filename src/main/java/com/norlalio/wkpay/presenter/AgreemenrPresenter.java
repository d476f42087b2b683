/*
 * Presenter that adds nothing to BasePresenter's view handling and signing helpers.
 */
package com.norlalio.wkpay.presenter;

import com.norlalio.wkpay.ui.view.IAgreemenrView;

public class AgreemenrPresenter extends BasePresenter<IAgreemenrView> {
}
