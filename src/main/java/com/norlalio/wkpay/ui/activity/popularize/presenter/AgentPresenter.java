package com.norlalio.wkpay.ui.activity.popularize.presenter;

import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IAgentView;

/**
 * 代理
 *
 */
public class AgentPresenter extends BasePresenter<IAgentView> {
}
