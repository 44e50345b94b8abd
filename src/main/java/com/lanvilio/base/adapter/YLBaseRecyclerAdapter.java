/*
 * Base RecyclerView adapter that keeps its items in a list, binds each item through the holder's
 * onBindView, and turns item-view clicks into OnItemClickListener callbacks carrying the position.
 * One shared click listener is attached to each item view only once. The position to report is
 * stored on the view as a tag at every bind, so a click reports the position from the view's most
 * recent bind. setData and clear signal a full data-set change rather than item-level updates.
 */
package com.lanvilio.base.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilio.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView.Adapter基类
 *
 * @param <T>
 * @param <VH>
 */
public abstract class YLBaseRecyclerAdapter<T, VH extends YLBaseViewHolder<T>>
        extends RecyclerView.Adapter<VH> {
    protected Context mContext;//上下文
    /**
     * Holds the very list the caller passed to setData or the two-argument constructor, not a
     * copy, so changes made outside appear on the next notify.
     */
    protected List<T> mData = new ArrayList<>();//数据
    private OnItemClickListener mOnItemClickListener;//点击事件监听器

    /**
     * 构造方法
     *
     * @param mContext
     */
    public YLBaseRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * data may be null here; getItemCount and isEmpty treat a null list as empty.
     */
    public YLBaseRecyclerAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The holder receives null when position is out of range, as decided by getItem.
        holder.onBindView(getItem(position), position);
        //避免itemView反复设置点击事件
        if (!holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(mClickListener);
        }
        // Rewritten on every bind because recycled views move between positions; mClickListener
        // reads this tag to report the position.
        holder.itemView.setTag(R.id.recycler_item_click_position, position);
    }

    /**
     * 获取制定位置数据项
     *
     * @param position
     * @return
     */
    public T getItem(int position) {
        // Any position outside 0 to size minus one, including a negative one, yields null instead
        // of an exception.
        return (position >= 0 && position < mData.size()) ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 是否为空
     *
     * @return
     */
    public boolean isEmpty() {
        return mData == null || mData.size() == 0;
    }

    /**
     * 获取数据
     *
     * @return
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * 清空数据
     */
    public void clear() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 设置数据
     *
     * @param data 数据
     */
    public void setData(List<T> data) {
        // A null argument becomes an empty list so later calls can use mData without null checks;
        // a non-null list is kept as given.
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * 点击事件
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored while no listener is set; the position passed on is the one
            // tagged at the last bind.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, (Integer) v.getTag(R.id.recycler_item_click_position));
            }
        }
    };

    /**
     * 设置点击事件监听器
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 点击事件监听器
     */
    public interface OnItemClickListener {
        /**
         * 点击监听方法
         *
         * @param v
         * @param position
         */
        void onItemClick(View v, int position);
    }
}
