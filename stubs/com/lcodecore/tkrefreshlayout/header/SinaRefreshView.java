// Stand-in for lcodecorex TwinklingRefreshLayout 1.0.7 (com.lcodecorex:tkrefreshlayout) header.SinaRefreshView, not served by Maven Central.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * 刷新头：箭头 + 文字，刷新时显示 "正在刷新..."。
 */
public class SinaRefreshView extends FrameLayout implements IHeaderView {
    private final ImageView refreshArrow;
    private final TextView refreshTextView;

    public SinaRefreshView(Context context) {
        this(context, null);
    }

    public SinaRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, padding, 0, padding);
        refreshArrow = new ImageView(context);
        refreshTextView = new TextView(context);
        refreshTextView.setText("下拉刷新");
        content.addView(refreshArrow);
        content.addView(refreshTextView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setArrowResource(int resId) {
        refreshArrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        refreshTextView.setTextColor(color);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim() {
        refreshArrow.setVisibility(View.GONE);
        refreshTextView.setText("正在刷新...");
    }

    @Override
    public void reset() {
        refreshArrow.setVisibility(View.VISIBLE);
        refreshTextView.setText("下拉刷新");
    }
}
