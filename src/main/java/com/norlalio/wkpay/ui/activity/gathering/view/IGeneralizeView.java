/*
 * Receives a GeneraliIndexBean to display, plus a parameterless error callback.
 */
package com.norlalio.wkpay.ui.activity.gathering.view;

import com.norlalio.wkpay.model.GeneraliIndexBean;

public interface IGeneralizeView  {

    void setData(GeneraliIndexBean datas);

    void error();
}
