package com.norlalio.wkpay;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadows keep the tab indicators out of the TabWidget; this empty
 * shadow takes its place so that the framework's real TabHost runs (HomeActivity styles the tabs).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Likewise for the tab specs, so that setIndicator(View) reaches the real TabSpec. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
