// Stand-in for lcodecorex TwinklingRefreshLayout 1.0.7 (com.lcodecorex:tkrefreshlayout) IBottomView, not served by Maven Central.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    /**
     * 进入加载状态
     */
    void startAnim();

    /**
     * 加载结束
     */
    void reset();
}
