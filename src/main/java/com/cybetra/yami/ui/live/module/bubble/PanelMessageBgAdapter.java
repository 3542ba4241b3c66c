/*
 * Adapter that draws the bubble color swatches as rounded shapes built in code and handles taps on
 * them. It keeps the BubbleItem list given by BubblePanelView, so selection changes made here are
 * seen by the panel, and the panel's refills show here after notifyDataSetChanged. A tap on an
 * unlocked swatch moves the selection, updates UserInfoHolder and sends the color through the
 * presenter; a tap on a locked one only shows a toast.
 */
package com.cybetra.yami.ui.live.module.bubble;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.contract.BubbleContract;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;

import java.util.List;

public class PanelMessageBgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<BubbleItem> items;

    private int innerRadius;
    private int outerRadius;
    private int strokeWidth;

    private BubbleContract.BubblePresenter listener;
    public int medalStatus;//0 未开通

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Radii are half of the 16dp and 28dp sizes: if dp2px gives 84px for 28dp, outerRadius is 42.
     */
    public PanelMessageBgAdapter(Context context, List<BubbleItem> items, BubbleContract.BubblePresenter listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

        innerRadius = DensityUtils.dp2px(this.context, 16) / 2;
        outerRadius = DensityUtils.dp2px(this.context, 28) / 2;
        strokeWidth = DensityUtils.dp2px(this.context, 3);
    }

    public void setMedalStatus(int status) {
        this.medalStatus = status;
    }

    @NonNull
    public BgItemViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        return new BgItemViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_panel_message_bg, viewGroup, false));
    }

    /**
     * A selected swatch shows a ring with an inner dot and hides the plain disc; an unselected one
     * shows only the disc. Locked swatches get the lock icon and a half-alpha disc. New drawables
     * are made on every bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        BgItemViewHolder holder = (BgItemViewHolder) viewHolder;
        BubbleItem item = items.get(i);

        // parseColor throws IllegalArgumentException on a malformed string; the colors come from
        // BubblePanelView's fixed hex array.
        int bgColor = android.graphics.Color.parseColor(item.color);
        holder.outsideBg.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        holder.insideBg.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        holder.bgView.setVisibility(item.selected ? View.GONE : View.VISIBLE);

        holder.outsideBg.setBackground(createStrokeDrawable(bgColor, strokeWidth, outerRadius));
        holder.insideBg.setBackground(createFillDrawable(bgColor, innerRadius));
        holder.bgView.setBackground(createFillDrawable(bgColor, outerRadius));

        holder.lockIcon.setVisibility(item.unlocked ? View.GONE : View.VISIBLE);
        holder.bgView.setAlpha(item.unlocked ? 1f : 0.5f);
        // The listener captures the bound position for the fan-level toast; each selection change
        // calls notifyDataSetChanged, which rebinds every row and renews it.
        holder.rootLayout.setOnClickListener(view -> {
            onItemClick(item, i, view);
        });
    }

    /**
     * Tapping the swatch that is already selected does nothing. The panel's medalInfo.bubbleColor
     * is not changed here; it follows through setBubbleInfoSuccess.
     */
    private void onItemClick(BubbleItem item, int pos, View view) {
        // 点击的是解锁的气泡
        if (item.unlocked) {
            if (item.selected) {
                return;
            }
            // 赋新值
            item.selected = true;
            clearSelection(item);

            UserInfoHolder.setBubbleColor(item.id);

            listener.sendBubble(
                    UserInfoHolder.getCurrentAnchorInfo().getCustomerId(), UserInfoHolder.getCachedChannelId(),
                    1, item.id, System.currentTimeMillis());

            notifyDataSetChanged();
        } else { // 点击的是没有解锁的气泡
            // Any status other than 0 names the fan level needed for this position: position 2
            // asks for level 16.
            if (medalStatus == 0) {
                com.garrolia.pick.core.json.ToastHelper.showToast("主播未开通粉丝勋章哦~");
            } else {
                com.garrolia.pick.core.json.ToastHelper.showToast("需要到达" + getRequiredFansLevel(pos) + "粉丝等级才可以使用哦～");
            }
        }
    }

    /**
     * Compares by reference, so only the exact target object keeps its selected flag.
     */
    private void clearSelection(BubbleItem target) {
        for (int i=0; i<items.size(); i++) {
            if (items.get(i) != target) {
                items.get(i).selected = false;
            }
        }
    }

    private GradientDrawable createFillDrawable(int colorInt, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colorInt);
        drawable.setCornerRadius(radius);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return drawable;
    }

    /**
     * No fill color is set, so only the outline is drawn.
     */
    private GradientDrawable createStrokeDrawable(int colorInt, int stroke, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(stroke, colorInt);
        drawable.setCornerRadius(radius);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return drawable;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Maps positions 0 to 5 to the required fan level; any other position returns the starting
     * value 6.
     */
    private int getRequiredFansLevel(int pos) {
        int fans = 6;
        switch (pos) {
            case 0:
                fans = 6;
                break;
            case 1:
                fans = 11;
                break;
            case 2:
                fans = 16;
                break;
            case 3:
                fans = 21;
                break;
            case 4:
                fans = 26;
                break;
            case 5:
                fans = 30;
                break;
        }
        return fans;
    }

    /**
     * Holds the plain disc, the ring and inner dot used when selected, and the lock icon.
     */
    static class BgItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView bgView;
        ImageView outsideBg, insideBg;
        ImageView lockIcon;

        public BgItemViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            bgView = (ImageView) itemView.findViewById(R.id.view_bg);
            outsideBg = (ImageView) itemView.findViewById(R.id.view_outside_bg);
            insideBg = (ImageView) itemView.findViewById(R.id.view_inside_bg);
            lockIcon = (ImageView) itemView.findViewById(R.id.img_lock);
        }
    }

}
