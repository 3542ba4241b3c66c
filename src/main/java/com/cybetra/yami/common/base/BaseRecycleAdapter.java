package com.cybetra.yami.common.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.common.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one row layout (getItemLayoutId, or getLayoutId / getLayout). Each row is
 * filled by the subclass's bind hook (convert, convertItem, bindItemView, bindItem or bindView:
 * position, row view, item). A tap on a row goes to the item click listener unless
 * isItemClickDisabled.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleAdapter.ViewHolder> {

    protected List<T> data = new ArrayList<>();
    private ItemClickListener<T> itemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /** Replaces the rows (null: none) and redraws. */
    public void setData(List<T> items) {
        data = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    /** Appends rows and redraws. */
    public void addData(List<T> items) {
        if (items != null) {
            data.addAll(items);
            notifyDataSetChanged();
        }
    }

    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void setmOnItemClickListener(ItemClickListener<T> listener) {
        setOnItemClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T item = data.get(position);
        View itemView = holder.itemView;
        if (!isItemClickDisabled()) {
            itemView.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                if (itemClickListener != null && index >= 0 && index < data.size()) {
                    itemClickListener.onItemClick(data.get(index), v, index);
                }
            });
        }
        convert(position, itemView, item);
        convertItem(position, itemView, item);
        bindItemView(position, itemView, item);
        bindItem(position, itemView, item);
        bindView(position, itemView, item);
    }

    protected int getItemLayoutId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return getLayout();
    }

    protected int getLayout() {
        return 0;
    }

    /** True when the subclass handles taps inside its rows itself. */
    protected boolean isItemClickDisabled() {
        return false;
    }

    protected void convert(int position, View itemView, T item) {
    }

    protected void convertItem(int position, View itemView, T item) {
    }

    protected void bindItemView(int position, View itemView, T item) {
    }

    protected void bindItem(int position, View itemView, T item) {
    }

    protected void bindView(int position, View itemView, T item) {
    }
}
