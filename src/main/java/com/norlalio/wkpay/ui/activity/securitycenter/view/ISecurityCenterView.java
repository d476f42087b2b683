/*
 * An empty view interface that declares no callbacks for its implementing screen.
 */
package com.norlalio.wkpay.ui.activity.securitycenter.view;

public interface ISecurityCenterView {
}
