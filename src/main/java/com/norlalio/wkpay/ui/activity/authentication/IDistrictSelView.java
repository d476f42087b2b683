/*
 * Receives the loaded district list for the selection screen.
 */
package com.norlalio.wkpay.ui.activity.authentication;

import com.norlalio.wkpay.model.Area;

import java.util.List;

/**
 * 区域选择
 */
public interface IDistrictSelView {
    void setAreaData(List<Area> datas);
}
