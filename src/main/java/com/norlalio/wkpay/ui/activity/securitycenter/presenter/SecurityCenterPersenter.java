package com.norlalio.wkpay.ui.activity.securitycenter.presenter;

import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.securitycenter.view.ISecurityCenterView;

//安全中心
public class SecurityCenterPersenter extends BasePresenter<ISecurityCenterView> {
}
