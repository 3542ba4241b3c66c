/*
 * A Glide target that shows a loaded bitmap in one bubble row's image view and, when Glide clears
 * the request, puts back the placeholder Glide hands over.
 */
package com.cybetra.yami.ui.live.module.bubble;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Puts a loaded bubble bitmap into the row's image view. */
class BubbleImageTarget extends CustomTarget<Bitmap> {

    private final CommonBubbleAdapter adapter;
    private final ImageView imageView;
    private final CommonBubbleAdapter.BubbleViewHolder holder;

    BubbleImageTarget(CommonBubbleAdapter adapter, ImageView imageView, CommonBubbleAdapter.BubbleViewHolder holder) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Glide calls this on the main thread once the bitmap is decoded; the transition is not
        // played.
        imageView.setImageBitmap(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Drops the bitmap that Glide may now recycle, so the view never draws a released bitmap.
        imageView.setImageDrawable(placeholder);
    }
}
