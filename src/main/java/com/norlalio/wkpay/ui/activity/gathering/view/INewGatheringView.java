/*
 * BaseView extension that shows a result string and then either opens the channel list or handles
 * the case of no channels.
 */
package com.norlalio.wkpay.ui.activity.gathering.view;

import com.norlalio.wkpay.ui.view.BaseView;

public interface INewGatheringView extends BaseView {
    void setRes(String res);

    void goToChanelList();

    void noChanel();
}
