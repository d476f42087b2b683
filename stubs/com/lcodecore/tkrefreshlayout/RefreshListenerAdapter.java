// Stand-in for lcodecorex TwinklingRefreshLayout 1.0.7 (com.lcodecorex:tkrefreshlayout) RefreshListenerAdapter, not served by Maven Central.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
