// Stand-in for the BRVAH library's BaseQuickAdapter, written from its callers.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list, rows inflated from a layout and bound through convert(holder,
 * item); data changes notify the RecyclerView.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private final int layoutResId;
    private List<T> data = new ArrayList<>();

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /**
     * For subclasses that give a layout per item type.
     */
    public BaseQuickAdapter() {
        this(0);
    }

    protected abstract void convert(K helper, T item);

    /** The layout of rows of the given view type. */
    int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** The live list; callers may change it and notify themselves. */
    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void addData(int position, T item) {
        data.add(position, item);
        notifyItemInserted(position);
        notifyShifted(position + 1);
    }

    public void addData(List<? extends T> items) {
        data.addAll(items);
        notifyItemRangeInserted(data.size() - items.size(), items.size());
    }

    public void addData(int position, List<? extends T> items) {
        data.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
        notifyShifted(position + items.size());
    }

    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyShifted(position);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /** Rows from start on moved; rebinding them hands convert their new positions. */
    private void notifyShifted(int start) {
        notifyItemRangeChanged(start, data.size() - start);
    }
}
