package com.norlalio.wkpay.ui.gude;

/**
 * 介绍推广指南
 */
public interface IPromtionGuideView{
}
