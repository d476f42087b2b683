/*
 * Marker view interface for an agent screen; it declares no callbacks.
 */
package com.norlalio.wkpay.ui.activity.popularize.view;

public interface IAgentView {
}
