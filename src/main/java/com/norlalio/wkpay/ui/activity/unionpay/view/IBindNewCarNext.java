/*
 * View contract with no callbacks, so implementing it adds no obligations.
 */
package com.norlalio.wkpay.ui.activity.unionpay.view;

public interface IBindNewCarNext {
}
