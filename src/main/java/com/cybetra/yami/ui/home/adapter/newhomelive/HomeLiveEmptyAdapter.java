/*
 * Shows a single placeholder row for an empty live list, or nothing, because visibleFlag (0 or 1)
 * is returned as the item count. Visibility changes only through updateVisibility, which defers
 * itself while the RecyclerView is computing layout. The row has no data, so binding does nothing.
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

public class HomeLiveEmptyAdapter extends DelegateAdapter.Adapter<BaseVLayoutViewHolder> {

    private static final int VIEW_TYPE_EMPTY = 666659;

    private int visibleFlag = 0;

    /**
     * 更新空视图显示
     * RecyclerView 正在计算布局时直接调用 notifyDataSetChanged() 会崩溃，此时延迟后重试
     */
    public void updateVisibility(RecyclerView recyclerView, boolean visibility) {
        if (recyclerView.isComputingLayout()) {
            // Re-enters updateVisibility through dispatchVisibility after 100 ms and repeats until
            // no layout pass runs. Each deferred call carries its own requested state, which is
            // applied when the call finally goes through.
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
            case VIEW_TYPE_EMPTY:
                View view = LayoutInflater.from(context).inflate(R.layout.home_live_empty, parent, false);
                return new BaseVLayoutViewHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull BaseVLayoutViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Zero hides the placeholder entirely, and one gives a single row of VIEW_TYPE_EMPTY.
        return visibleFlag;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_EMPTY;
    }
}
