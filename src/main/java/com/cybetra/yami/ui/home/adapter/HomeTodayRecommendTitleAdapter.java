/*
 * Supplies the single title row above the recommended-party cards: a header label fixed at
 * construction and a "more" button. The label text is written once when the view is inflated. The
 * click handler is attached on each bind and reads moreAction only when tapped, so setMoreAction
 * takes effect without a refresh. The hosting activity performs the tab switch and must be a
 * MainActivity.
 */
package com.cybetra.yami.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseVLayoutViewHolder;
import com.cybetra.yami.ui.app.MainActivity;

public class HomeTodayRecommendTitleAdapter extends DelegateAdapter.Adapter<BaseVLayoutViewHolder> {
    private static final int VIEW_TYPE_TITLE = 666665;
    private String label;
    /**
     * Tab code used by the "more" button; null or empty falls back to the fixed code in the click
     * handler.
     */
    private String moreAction;

    public HomeTodayRecommendTitleAdapter(String label) {
        this.label = label;
    }

    public void setMoreAction(String moreAction) {
        this.moreAction = moreAction;
    }

    public String getMoreAction() {
        return moreAction;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public BaseVLayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == VIEW_TYPE_TITLE) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_today_recommend_title, parent, false);
            // The label is written at inflation rather than in bind because it has no setter and
            // never changes after construction.
            TextView labelTV = view.findViewById(R.id.hot_room_label_tv);
            labelTV.setText(label);
            return new BaseVLayoutViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVLayoutViewHolder holder, int position) {
        TextView tv_dispatch_more = holder.itemView.findViewById(R.id.tv_dispatch_more);
        // Requires the row's context to be a MainActivity; under any other context this cast
        // throws.
        final MainActivity context = (MainActivity) tv_dispatch_more.getContext();
        tv_dispatch_more.setOnClickListener(v -> {
            // Falls back to the default page code when no action was set
            if (TextUtils.isEmpty(moreAction)) {
                context.jumpToTab("107");
            } else {
                context.jumpToTab(moreAction);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, the title, whatever data the page holds.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_TITLE;
    }
}
