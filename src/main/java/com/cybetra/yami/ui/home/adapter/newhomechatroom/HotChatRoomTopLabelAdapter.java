/*
 * Renders the fixed header row of the hot party section, which is always exactly one item. Its
 * "more" area opens ChatRoomCategoryActivity and records a click statistic. All wiring happens
 * once, when the holder is created, because the header has no per-position data and binding has
 * nothing to update.
 */
package com.cybetra.yami.ui.home.adapter.newhomechatroom;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseVLayoutViewHolder;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.home.activity.ChatRoomCategoryActivity;

/**
 * 热门聊天室：头部
 */
public class HotChatRoomTopLabelAdapter extends DelegateAdapter.Adapter<BaseVLayoutViewHolder> {

    /**
     * This is the only view type the adapter reports, and onCreateViewHolder builds a holder only
     * for this value.
     */
    private static final int VIEW_TYPE_TOP_LABEL = 666665;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public BaseVLayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (viewType) {
            case VIEW_TYPE_TOP_LABEL:
                View view = LayoutInflater.from(context).inflate(R.layout.hot_chat_room_top_label, parent, false);
                BaseVLayoutViewHolder viewHolder = new BaseVLayoutViewHolder(view);
                View view_label_more = view.findViewById(R.id.more_click_view);
                // The listener is attached at creation rather than in onBindViewHolder, so it
                // stays on the view across recycling without being set again.
                view_label_more.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onViewClick(View v) {
                        // The context is taken from the clicked view at tap time and shadows the
                        // outer variable, so the listener does not capture the creation-time
                        // context.
                        Context context = v.getContext();
                        context.startActivity(new Intent(context, ChatRoomCategoryActivity.class));
                        StatisticsUtils.trackClickWithPages("more_hot_party_room_recommended_home_click",
                                "热门派对更多箭头点击", "home_page", "home_page");
                    }
                });
                return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVLayoutViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_TOP_LABEL;
    }

}
