/*
 * Shows a single footer row at the end of the live list, or nothing, because visibleFlag (0 or 1)
 * is returned directly as the item count. setVisibleFlag changes it at once. updateVisibility
 * first checks whether the RecyclerView is computing layout and, if so, retries after a delay. The
 * footer has no data, so binding does nothing.
 */
package com.cybetra.yami.ui.home.adapter.newhomelive;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseVLayoutViewHolder;

public class HomeFooterAdapter extends DelegateAdapter.Adapter<BaseVLayoutViewHolder> {

    private static final int VIEW_TYPE_FOOTER = 666660;

    private int visibleFlag = 0;

    /**
     * Unlike updateVisibility, this notifies immediately without checking the RecyclerView's
     * layout state, so it must not be called during a layout pass.
     */
    public void setVisibleFlag(boolean show) {
        this.visibleFlag = show ? 1 : 0;
        notifyDataSetChanged();
    }

    /**
     * 更新底部显示
     * RecyclerView 正在计算布局时直接调用 notifyDataSetChanged() 会崩溃，此时延迟后重试
     */
    public void updateVisibility(RecyclerView recyclerView, boolean visibility) {
        if (recyclerView.isComputingLayout()) {
            // Retries through dispatchVisibility every 100 ms until no pass is running. Only then
            // is the flag written, so getItemCount returns the old value meanwhile.
            recyclerView.postDelayed(() -> {
                this.dispatchVisibility(recyclerView, visibility);
            }, 100L);
        } else {
            visibleFlag = visibility ? 1 : 0;
            notifyDataSetChanged();
        }
    }

    private void dispatchVisibility(RecyclerView recyclerView, boolean isVisibleFlag) {
        updateVisibility(recyclerView, isVisibleFlag);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }


    @NonNull
    @Override
    public BaseVLayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (viewType) {
            case VIEW_TYPE_FOOTER:
                View view = LayoutInflater.from(context).inflate(R.layout.home_recycle_footer, parent, false);
                return new BaseVLayoutViewHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull BaseVLayoutViewHolder holder, int position) {
    }


    @Override
    public int getItemCount() {
        return visibleFlag;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_FOOTER;
    }
}
