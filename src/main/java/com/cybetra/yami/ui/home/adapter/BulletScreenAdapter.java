/*
 * Supplies a one-row section to a vlayout DelegateAdapter that hosts the bullet-screen view, and
 * the row exists only while expanded. The adapter keeps the holder it creates and pushes later
 * changes straight into it. setExpanded switches the row count between one and zero and updates
 * the holder's active state. setHeadLine stores the headline and re-renders it in place, and
 * scrollToBottom forwards to the holder. Each bind re-applies the stored headline and expanded
 * flag, and the first bind also posts a home guide event that carries the row's view.
 */
package com.cybetra.yami.ui.home.adapter;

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
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.home.utils.HomeGuideEvent;
import com.cybetra.yami.ui.home.viewholder.BulletScreenViewHolder;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineBean;

public class BulletScreenAdapter extends DelegateAdapter.Adapter {

    /**
     * getItemViewType returns this value for every position, and onCreateViewHolder builds a
     * holder only when it receives it.
     */
    private static final int BULLET_SCREEN_VIEW_TYPE = 555558;

    private Context context;

    /**
     * Most recently created holder, null until the first creation, so each setter checks it before
     * forwarding.
     */
    private BulletScreenViewHolder viewHolder;

    private boolean expanded;

    /**
     * Kept in step with expanded: 1 when expanded and 0 when collapsed, so collapsing removes the
     * row from the section.
     */
    private int itemCount = 1;

    private MessageHeadLineBean headLine;

    /**
     * Set on the first bind so the guide event is posted at most once per adapter instance.
     */
    boolean guideShown = false;

    public BulletScreenAdapter(Context context, boolean expanded) {
        this.expanded = expanded;
        this.context = context;
        itemCount = expanded ? 1 : 0;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        itemCount = expanded ? 1 : 0;
        if (viewHolder != null) {
            viewHolder.setActive(expanded);
        }
        // Needed because itemCount may have flipped between 0 and 1; the holder call above only
        // touches a view that already exists.
        notifyDataSetChanged();
    }

    public void setHeadLine(MessageHeadLineBean headLine, boolean autoIn) {
        this.headLine = headLine;
        if (viewHolder != null) {
            // Updates the live view directly without notifying the adapter; if no holder exists
            // yet, the stored headline is applied on the next bind.
            viewHolder.showHeadLine(context, headLine, autoIn);
            viewHolder.setActive(expanded);
        }
    }

    public void scrollToBottom() {
        if (viewHolder != null) {
            viewHolder.scrollToBottom();
        }
    }

    public MessageHeadLineBean getHeadLine() {
        return headLine;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBulletViewHolder(parent, viewType);
    }

    @NonNull
    public BulletScreenViewHolder createBulletViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == BULLET_SCREEN_VIEW_TYPE) {
            viewHolder = new BulletScreenViewHolder(inflateItemView(R.layout.bullet_screen_view, parent));
            viewHolder.init(context);
            return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BulletScreenViewHolder)holder, position);
    }

    public void bindViewHolder(@NonNull BulletScreenViewHolder holder, int position) {
        if (!guideShown) {
            guideShown = true;
            EventBusUtils.postObjectEvent("on_guide_home", new HomeGuideEvent(2,1,holder.itemView));
        }
        // Passes false for autoIn on every bind, while setHeadLine passes the caller's value.
        holder.showHeadLine(context, headLine, false);
        holder.setActive(expanded);
    }

    @Override
    public int getItemViewType(int position) {
        return BULLET_SCREEN_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    private View inflateItemView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutResId, parent, false);
    }
}
