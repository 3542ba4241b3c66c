/*
 * Lists DataBean entries as rows showing a medal sign with the entry's name, its value as the
 * current level, and a button that reports the entry's room id to an OnItemClickListener. The
 * medal background is loaded asynchronously into the MedalSignView through a custom view target.
 * setData replaces the whole list before refreshing.
 */
package com.cybetra.yami.ui.live.adapter;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.model.GiftAndDecreaseTipDialogBean;
import com.cybetra.yami.ui.live.widget.MedalSignView;

import java.util.ArrayList;
import java.util.List;

public class LevelDecreaseAdapter extends RecyclerView.Adapter<LevelDecreaseAdapter.ViewHolder> {
    private OnItemClickListener itemClickListener;
    /**
     * The adapter's own list. setData copies into it, so later changes to the caller's list do not
     * affect the rows.
     */
    private List<GiftAndDecreaseTipDialogBean.DataBean> dataList = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level_decrease, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GiftAndDecreaseTipDialogBean.DataBean bean = dataList.get(position);
        holder.mMedalSignView.setNickName(bean.getName());
        // The image is delivered to setMedalBg rather than to the view's own drawable, which is
        // why a custom target is used instead of a plain image view.
        ImageLoader.loadImageIntoTarget(
                holder.mMedalSignView.getContext(),
                bean.getMedalUrl(),
                R.mipmap.bg_medal_level1,
                new CustomViewTarget<MedalSignView, Drawable>(holder.mMedalSignView) {
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        holder.mMedalSignView.setMedalBg(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure the error drawable, which may be null, becomes the medal
                        // background.
                        holder.mMedalSignView.setMedalBg(errorDrawable);
                    }
                });
        holder.mTextCurrentLevel.setText(bean.getValue());
        // The lambda captures this bind's bean, so a recycled holder reports the room of the item
        // it was last bound to.
        holder.mButtonGoToOther.setOnClickListener(view -> onGoToOtherClicked(bean, view));
    }

    private void onGoToOtherClicked(GiftAndDecreaseTipDialogBean.DataBean bean,
                                    View view) {
        if (itemClickListener != null) {
            // Does nothing when no listener is set.
            itemClickListener.onItemClick(bean.getRoomId());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(String roomId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.medal_sign_view)
        MedalSignView mMedalSignView;
        @BindView(R.id.text_current_level)
        TextView mTextCurrentLevel;
        @BindView(R.id.button_go_to_other)
        TextView mButtonGoToOther;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public void setData(List<GiftAndDecreaseTipDialogBean.DataBean> list) {
        // Clearing before addAll replaces the rows instead of appending to them. list must be
        // non-null.
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }
}
