/*
 * Shows a single "load more" row under the hot party list, or nothing, because visibleFlag (0 or
 * 1) is returned directly as the item count. Callers change it through updateVisibility, which
 * defers itself while the RecyclerView is mid-layout. A registered ClickCallback receives taps on
 * the bound row's image, and each tap also records a statistics event.
 */
package com.cybetra.yami.ui.home.adapter.newhomechatroom;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseVLayoutViewHolder;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.StatisticsUtils;

/**
 * 热门聊天室点击更多：加载更多
 */
public class ClickMoreAdapter extends DelegateAdapter.Adapter<BaseVLayoutViewHolder> {

    /**
     * This is the only view type getItemViewType reports, and onCreateViewHolder inflates a row
     * only for this value; it differs from the constants the other home adapters here use.
     */
    private static final int VIEW_TYPE_MORE = 666663;
    private int visibleFlag = 0;
    private ClickCallback clickListener;

    public int getVisibleFlag() {
        return visibleFlag;
    }

    /**
     * A null argument is ignored, so once a callback is set this method cannot clear it.
     */
    public void setClickListener(ClickCallback clickListener) {
        if (clickListener != null) {
            this.clickListener = clickListener;
        }
    }

    public void updateVisibility(RecyclerView recyclerView, boolean hasMore) {
        // While a layout pass runs, the same call is retried 400 ms later, and it keeps re-posting
        // until no pass is in progress. Only then is the flag written and the change notified, so
        // getItemCount keeps its old value meanwhile.
        if (recyclerView.isComputingLayout()) {
            recyclerView.postDelayed(() -> {
                this.dispatchVisibility(recyclerView, hasMore);
            }, 400L);
        } else {
            visibleFlag = hasMore ? 1 : 0;
            notifyDataSetChanged();
        }
    }

    private void dispatchVisibility(RecyclerView recyclerView, boolean hasMore) {
        updateVisibility(recyclerView, hasMore);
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
            case VIEW_TYPE_MORE:
                View view = LayoutInflater.from(context).inflate(R.layout.home_click_more, parent, false);
                return new BaseVLayoutViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVLayoutViewHolder holder, int position) {

        // The listener is replaced on every bind, and the statistics event is recorded even when
        // no callback has been registered.
        ImageView lookMoreIv = holder.itemView.findViewById(R.id.look_more_iv);
        lookMoreIv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
                StatisticsUtils.trackClickWithPages("loading_more_hot_party_room_recommended_home_click",
                        "热门派对加载更多点击", "home_page", "home_page");
            }
        });
    }

    @Override
    public int getItemCount() {
        return visibleFlag;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_MORE;
    }

    public interface ClickCallback {
        void onClick();
    }

}
