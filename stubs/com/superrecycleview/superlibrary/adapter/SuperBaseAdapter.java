// Stand-in for supercwn SuperRecycleView 1.2.x (com.supercwn.superrecycleview:superlibrary) SuperBaseAdapter, not served by Maven Central.
package com.superrecycleview.superlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 头部 View 在前、数据条目在后的适配器。持有调用方传入的同一个 List；
 * convert 和点击监听拿到的 position 都是数据下标（不含头部）。
 * 数据条目的 viewType 就是 getItemViewLayoutId 返回的布局 id。
 */
public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;

    protected Context mContext;
    protected List<T> mData;
    private final List<View> mHeaderViews = new ArrayList<View>();
    private OnItemClickListener<T> mOnItemClickListener;

    public SuperBaseAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    protected abstract int getItemViewLayoutId(int position, T item);

    public void addHeaderView(View header) {
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + (mData == null ? 0 : mData.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return TYPE_HEADER_BASE + position;
        }
        int dataPosition = position - mHeaderViews.size();
        return getItemViewLayoutId(dataPosition, mData.get(dataPosition));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
            View header = mHeaderViews.get(viewType - TYPE_HEADER_BASE);
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new BaseViewHolder(header);
        }
        View itemView = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dataPosition = holder.getAdapterPosition() - mHeaderViews.size();
                if (mOnItemClickListener != null && dataPosition >= 0 && dataPosition < mData.size()) {
                    mOnItemClickListener.onItemClick(v, mData.get(dataPosition), dataPosition);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < mHeaderViews.size()) {
            return;
        }
        int dataPosition = position - mHeaderViews.size();
        convert(holder, mData.get(dataPosition), dataPosition);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }
}
