/*
 * View contract for a channel list: it receives Channel data, shows a pay-type label and starts
 * payment with money, payType and cpId.
 */
package com.norlalio.wkpay.ui.activity.gathering.view;

import com.norlalio.wkpay.model.Channel;

import java.util.List;

public interface IChannelListView {

    void setData(List<Channel> data);

    void goToPay(String money, int payType, int cpId) ;

    void setPayTypeStr(String payTypeStr) ;
}
