/*
 * Supplies one fixed row for the attention page's empty state, shown or collapsed by setVisible.
 * onCreateLayoutHelper fills in emptyHeight as 250dp. Each bind then either gives the row that
 * height and makes it visible, or shrinks it to 1 pixel and hides it. setVisible triggers a full
 * refresh, so the row rebinds with the new state.
 */
package com.cybetra.yami.ui.home.adapter.homeattention;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseVLayoutViewHolder;
import com.cybetra.yami.common.utils.DensityUtils;

public class AttentionEmptyAdapter extends DelegateAdapter.Adapter<BaseVLayoutViewHolder> {

    private static final int VIEW_TYPE_EMPTY = 100009;

    private int emptyHeight;

    @Override
    public LayoutHelper onCreateLayoutHelper() {

        // emptyHeight is set only here, so a bind that ran before the layout helper was created
        // would use 0.
        emptyHeight = DensityUtils.dp2px(250);

        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    @NonNull
    @Override
    public BaseVLayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                View tupleView = LayoutInflater.from(context).inflate(R.layout.attention_empty_layout, parent, false);
                return new BaseVLayoutViewHolder(tupleView);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVLayoutViewHolder holder, int position) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // When visible, the row gets the full 250dp height. When hidden, it collapses to a 1-pixel
        // height with GONE.
        if (visible) {
            layoutParams.height = emptyHeight;
        } else {
            layoutParams.height = 1;
        }
        holder.itemView.setLayoutParams(layoutParams);
        holder.itemView.setVisibility(visible?View.VISIBLE:View.GONE);
    }
    /**
     * Starts false, so the row stays collapsed until setVisible(true).
     */
    private boolean visible;

    public void setVisible(boolean visible) {
        this.visible = visible;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // There is always exactly one row, whether it is shown or not.
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_EMPTY;
    }
}
