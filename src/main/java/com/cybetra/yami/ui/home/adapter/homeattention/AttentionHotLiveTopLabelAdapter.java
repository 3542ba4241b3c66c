/*
 * Supplies a single static header row inflated from attention_hot_live_top_label, with nothing set
 * on bind. It always reports one item of one view type, so the header stays in place whatever the
 * other sections hold.
 */
package com.cybetra.yami.ui.home.adapter.homeattention;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseVLayoutViewHolder;

public class AttentionHotLiveTopLabelAdapter extends DelegateAdapter.Adapter<BaseVLayoutViewHolder> {

    private static final int VIEW_TYPE_TOP_LABEL = 100009;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    @NonNull
    @Override
    public BaseVLayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (viewType) {
            case VIEW_TYPE_TOP_LABEL:
                View tupleView = LayoutInflater.from(context).inflate(R.layout.attention_hot_live_top_label, parent, false);
                return new BaseVLayoutViewHolder(tupleView);
            default:
                break;
        }
        return null;
    }

    /**
     * The inflated layout holds all the content, so nothing is set per bind.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseVLayoutViewHolder holder, int position) {

    }
    @Override
    public int getItemCount() {
        // Always exactly one row.
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_TOP_LABEL;
    }
}
