// Stand-in for lcodecorex TwinklingRefreshLayout 1.0.7 (com.lcodecorex:tkrefreshlayout) IHeaderView, not served by Maven Central.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /**
     * 进入刷新状态
     */
    void startAnim();

    /**
     * 刷新结束
     */
    void reset();
}
