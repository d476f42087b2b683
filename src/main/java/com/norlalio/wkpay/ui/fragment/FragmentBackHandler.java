/*
 * Contract for fragments that may consume a back press before the host activity handles it.
 */
package com.norlalio.wkpay.ui.fragment;

public interface FragmentBackHandler {
    /**
     * 返回true表示onBackPressed已经由fragment处理了，
     * 否则表示并没有处理，则由宿主Activity来进行处理。
     */
    boolean onBackPressed();
}
