// Stand-in for lcodecorex TwinklingRefreshLayout 1.0.7 (com.lcodecorex:tkrefreshlayout) Footer.LoadingView, not served by Maven Central.
package com.lcodecore.tkrefreshlayout.Footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * 加载脚：加载时显示的同步图标。
 */
public class LoadingView extends ImageView implements IBottomView {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER);
        setImageResource(android.R.drawable.ic_popup_sync);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim() {
    }

    @Override
    public void reset() {
    }
}
