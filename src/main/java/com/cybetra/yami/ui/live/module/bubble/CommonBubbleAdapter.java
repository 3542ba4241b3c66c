/*
 * Shows a list of bubble images and keeps exactly one entry flagged as in use. The adapter stores
 * the caller's list reference, so the flag changes made on a tap are visible to whoever owns that
 * list. Binding loads each image through Glide into a BubbleImageTarget. A tap on an unused row
 * updates the flags, informs the select listener, records the image URL in UserInfoHolder and
 * redraws every row.
 */
package com.cybetra.yami.ui.live.module.bubble;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrolia.pick.core.json.StringUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.contract.dress.bubble.BubbleSelectCallback;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.user.bean.MyDressListBean;

import java.util.List;

public class CommonBubbleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MyDressListBean.MyBubbleBean> bubbles;
    private BubbleSelectCallback.SelectListener selectListener;
    Context context;

    public CommonBubbleAdapter(Context context, List<MyDressListBean.MyBubbleBean> bubbles, BubbleSelectCallback.SelectListener selectListener) {
        this.context = context;
        this.bubbles = bubbles;
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, and its size is read on every call.
        return bubbles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a BubbleViewHolder.
        BubbleViewHolder viewHolder = (BubbleViewHolder) holder;
        MyDressListBean.MyBubbleBean bubbleBean = bubbles.get(position);
        if (bubbleBean != null) {
            Glide.with(context).asBitmap().load(StringUtils.getFullUrl(bubbleBean.getImageUrl()))
                    .into(new BubbleImageTarget(CommonBubbleAdapter.this, viewHolder.bubbleImage, viewHolder));

            // Only useFlag 1 shows the check mark; any other value hides it with GONE.
            viewHolder.selectedImage.setVisibility(bubbleBean.getUseFlag() == 1 ? View.VISIBLE : View.GONE);
            viewHolder.rootLayout.setOnClickListener(view -> {
                if (bubbleBean == null) {
                    return;
                }
                // Tapping the row already in use does nothing. The flags are changed before the
                // listener runs, so the listener sees the new selection.
                if (bubbleBean.getUseFlag() == 0) {
                    selectBubble(bubbleBean);
                    selectListener.onBubbleSelected(bubbleBean);
                    UserInfoHolder.setBubbleImageUrl(bubbleBean.getImageUrl());
                    // A full refresh is needed because the previously selected row must hide its
                    // mark too.
                    notifyDataSetChanged();
                }
            });

        }
    }

    @NonNull
    @Override
    public BubbleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new BubbleViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_common_bubble, parent, false));
    }


    /**
     * Compares by reference, so only the very object that was tapped gets flag 1. Example: flags
     * 1,0,0 and a tap on the third item give 0,0,1. Every element must be non-null.
     */
    private void selectBubble(MyDressListBean.MyBubbleBean bean) {
        for (int i = 0; i < bubbles.size(); i++) {
            if (bubbles.get(i) != bean) {
                bubbles.get(i).setUseFlag(0);
            } else {
                bubbles.get(i).setUseFlag(1);
            }
        }
    }

    static class BubbleViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout rootLayout;
        ImageView bubbleImage;
        ImageView selectedImage;

        public BubbleViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.rl_root);
            bubbleImage = view.findViewById(R.id.iv_bubble);
            selectedImage = view.findViewById(R.id.iv_selected);
        }
    }

}
