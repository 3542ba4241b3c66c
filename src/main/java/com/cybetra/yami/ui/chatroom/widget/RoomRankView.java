/*
 * Shows up to three ranking avatars in a FrameLayout inflated from view_room_rank. The constructor
 * inflates the layout into this view and binds the rank fields. showRanks hides all three slots,
 * then reveals and fills one slot per URL in list order.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;

import java.util.List;

public class RoomRankView extends FrameLayout {
    @BindView(R.id.iv_rank1)
    RadiusImageView ivRank1;
    @BindView(R.id.fl_rank1)
    FrameLayout flRank1;
    @BindView(R.id.iv_rank2)
    RadiusImageView ivRank2;
    @BindView(R.id.fl_rank2)
    FrameLayout flRank2;
    @BindView(R.id.iv_rank3)
    RadiusImageView ivRank3;
    @BindView(R.id.fl_rank3)
    FrameLayout flRank3;

    /**
     * The inflate call attaches to this view and returns it, so this field refers to the view
     * itself.
     */
    private final View rankContentView;
    private final Context context;

    /**
     * Only the attribute constructor exists, so the view can be created from XML layouts.
     */
    public RoomRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rankContentView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_room_rank, this);
        ButterKnife.bind(this, this.rankContentView);
    }

    public void showRanks(List<String> urls) {
        // Returns without changes if binding has not filled the slots.
        if (flRank1 == null || flRank2 == null || flRank3 == null) {
            return;
        }
        flRank1.setVisibility(View.GONE);
        flRank2.setVisibility(View.GONE);
        flRank3.setVisibility(View.GONE);
        // A null or empty list leaves every frame hidden. A list of more than three shows the
        // first three.
        if (urls != null && urls.size() > 0) {
            // Example: two URLs make slots one and two visible, showing urls.get(0) and
            // urls.get(1), while slot three stays hidden.
            if (urls.size() == 1) {
                flRank1.setVisibility(View.VISIBLE);
                loadAvatar(urls.get(0), ivRank1);
            } else if (urls.size() == 2) {
                flRank1.setVisibility(View.VISIBLE);
                flRank2.setVisibility(View.VISIBLE);
                loadAvatar(urls.get(0), ivRank1);
                loadAvatar(urls.get(1), ivRank2);
            } else if (urls.size() >= 3) {
                flRank1.setVisibility(View.VISIBLE);
                flRank2.setVisibility(View.VISIBLE);
                flRank3.setVisibility(View.VISIBLE);
                loadAvatar(urls.get(0), ivRank1);
                loadAvatar(urls.get(1), ivRank2);
                loadAvatar(urls.get(2), ivRank3);
            }
        }
    }

    /**
     * Loads the URL into the given slot's image view, with icon_man as the placeholder image.
     */
    private void loadAvatar(String url, ImageView imageView) {
        if (getContext() != null) {
            ImageLoader.loadImageWithPlaceholder(imageView, url, R.mipmap.icon_man);
        } else {
            ImageLoader.loadImageWithPlaceholder(imageView, url, R.mipmap.icon_man);
        }
    }
}
