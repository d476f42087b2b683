package com.norlalio.wkpay.model;

/**
 * 银行
 */
public class Bank {
}
