/*
 * Vertical list of like entries anchored at the bottom centre: each showLike call inflates and
 * appends one entry, then queues a delayed message 1 on a main-thread handler. Every call adds
 * another pending message, and detaching drops them all.
 */
package com.quatatec.lib_component_canvas.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quatatec.lib_component_canvas.R;
import com.quatatec.lib_component_common.utils.IdentityTextUtils;
import com.quatatec.lib_component_common.image.ImageLoader;

public class CanvasLikeView extends LinearLayout {
    /**
     * Built on the main looper, so queued messages are handled on the UI thread; the handler is
     * given this view.
     */
    Handler handler = new RefreshListener(this, Looper.getMainLooper());

    public CanvasLikeView(Context context) {
        this(context, null);
    }

    public CanvasLikeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanvasLikeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.VERTICAL);
        // With bottom gravity each appended entry appears lowest and earlier ones move up.
        this.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Adds a like entry with count, avatar and nickname, then posts message 1 to the handler after 3 seconds.
     */
    public void showLike(int likeNumber, String nickname, String avatar) {
        try {
            View likeView = View.inflate(getContext(), R.layout.canvas_view_like, null);
            this.addView(likeView);
            TextView tvLikeNumber = likeView.findViewById(R.id.tvLikeNumber);
            TextView tvLikeNickName = likeView.findViewById(R.id.tvLikeNickName);
            ImageView ivAvatar = likeView.findViewById(R.id.iv_like_avatar);
            tvLikeNumber.setText(likeNumber + "");
            ImageLoader.load(ivAvatar, avatar, 0, 0, 138);
            tvLikeNickName.setText(IdentityTextUtils.ellipsize(IdentityTextUtils.normalize(nickname), 8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so a message is queued even when inflating or binding throws.
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // A null token removes every pending message and callback, so no delayed message is
            // handled after detachment.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }
}
