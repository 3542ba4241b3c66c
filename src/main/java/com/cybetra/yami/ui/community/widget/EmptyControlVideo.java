/*
 * Extends the GSY standard player. The player's own onClick handling runs first, then an optional
 * extra listener set through setOnNewClickListener. setData and getItem only store the post for
 * callers to read back.
 */
package com.cybetra.yami.ui.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cybetra.yami.ui.community.model.DynamicItemModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The feed's video player without controls; a tap goes to the listener, which opens the post.
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {

    private OnClickListener clickListener;
    private DynamicItemModel item;

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // Calling super keeps the player's built-in tap handling, and the extra listener runs
        // after it.
        super.onClick(v);
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public void setOnNewClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public void setData(DynamicItemModel item) {
        this.item = item;
    }

    public DynamicItemModel getItem() {
        return item;
    }
}
