// Stand-in for supercwn SuperRecycleView 1.2.x (com.supercwn.superrecycleview:superlibrary) SuperRecyclerView, not served by Maven Central.
package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带下拉刷新 / 上拉加载的 RecyclerView（不画刷新头和加载脚）。
 * 在顶部下拉超过 64dp 后松手、或调用 setRefreshing(true) 时回调一次 onRefresh，直到 completeRefresh；
 * 停止滚动时最后一条可见则回调一次 onLoadMore，直到 completeLoadMore / setNoMore，setNoMore(true) 期间不再回调。
 */
public class SuperRecyclerView extends RecyclerView {
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing = false;
    private boolean isLoadingData = false;
    private boolean isNoMore = false;
    private int mRefreshProgressStyle;
    private int mLoadingMoreProgressStyle;
    private LoadingListener mLoadingListener;
    private float mDownY = -1;
    private boolean mDownAtTop = false;
    private final float mPullDistance;

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPullDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            isLoadingData = false;
        }
    }

    /**
     * 刷新头样式（本替身不画刷新头，只记下）
     */
    public void setRefreshProgressStyle(int style) {
        mRefreshProgressStyle = style;
    }

    /**
     * 加载脚样式（本替身不画加载脚，只记下）
     */
    public void setLoadingMoreProgressStyle(int style) {
        mLoadingMoreProgressStyle = style;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * true：进入刷新状态并回调 onRefresh（未开启刷新、没有监听或正在刷新时不做事）
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            isRefreshing = false;
            return;
        }
        if (pullRefreshEnabled && mLoadingListener != null && !isRefreshing) {
            isRefreshing = true;
            mLoadingListener.onRefresh();
        }
    }

    public void completeRefresh() {
        isRefreshing = false;
        setNoMore(false);
    }

    public void completeLoadMore() {
        isLoadingData = false;
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                mDownAtTop = !canScrollVertically(-1);
                break;
            case MotionEvent.ACTION_UP:
                if (mDownY != -1 && mDownAtTop && !canScrollVertically(-1)
                        && ev.getRawY() - mDownY >= mPullDistance) {
                    setRefreshing(true);
                }
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData
                || !loadingMoreEnabled || isNoMore || isRefreshing) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return;
        }
        boolean atEnd;
        if (layoutManager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            atEnd = last >= layoutManager.getItemCount() - 1;
        } else {
            atEnd = !canScrollVertically(1);
        }
        if (atEnd && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            isLoadingData = true;
            mLoadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
