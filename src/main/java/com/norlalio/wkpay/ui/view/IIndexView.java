/*
 * Callbacks that fill the index screen: IndexMenuBean lists for several menu sections, banner
 * data, hiding the financial section, and a flag for unread messages.
 */
package com.norlalio.wkpay.ui.view;

import com.norlalio.wkpay.model.Banner;
import com.norlalio.wkpay.model.IndexMenuBean;

import java.util.List;

public interface IIndexView {
    //设置金融服务数据
    void setmenuData(List<IndexMenuBean> menuBean);

    //给Banner设置数据
    void setBanner(List<Banner> banners);

    //设置倡议服务数据
    void setIndexMenuRootData(List<IndexMenuBean> indexMenuData);

    //隐藏金融服务
    void setFinancialServicehide();

    //设置生活服务
    void setLifeService(List<IndexMenuBean> financalDate);

    //设置消息状态
    void setMessgaeHit(boolean hasUnreadMessage);

}
