package com.norlalio.wkpay.model;

/**
 * 绑定的银行卡信息
 */
public class BankInfoBean {
}
