/*
 * Shows the matching-failed state: a pager of recommended user cards, the current user's avatar,
 * and a smaller copy of the dot ring from the matching animation. Dots arrive as (angle, drawable)
 * pairs from MatchingAnimView.getDotAngle. They are redrawn at the same angles on circles of 83dp
 * and 60dp instead of 155dp and 112dp. Their positions use a centre captured after the wave view's
 * first layout, so setDot places dots correctly only after that layout.
 */
package com.cybetra.yami.ui.home.module.matching;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.MatchingRecommendBean;
import com.cybetra.yami.ui.home.module.matching.cardviewpager.TransformerVideoPager;

import java.util.List;

public class MatchingDefeatedView extends RelativeLayout {
    private RelativeLayout rootLayout;
    private ImageView waveView;
    private ImageView avatarView;

    TransformerVideoPager cardPager;
    private MatchingDefeatedAdapter adapter;

    private Context context;
    /**
     * Set once by the layout listener below and zero until then; they work the same way as in
     * MatchingAnimView.
     */
    private int centerX, centerY, windowY, windowX;
    private int largeRadius;
    private int smallRadius;

    public MatchingDefeatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_matching_defeated, this);
        cardPager = rootView.findViewById(R.id.trans_pager);
        rootLayout = rootView.findViewById(R.id.rl_root);
        waveView = rootView.findViewById(R.id.image_wave);
        avatarView = rootView.findViewById(R.id.icon_avatar);

        // A 170×240dp card size is shared by the adapter and the pager so that cards and pages
        // match.
        int cardWidth = DensityUtils.dpToPx(context, 170);
        int cardHeight = DensityUtils.dpToPx(context, 240);
        adapter = new MatchingDefeatedAdapter(context, cardWidth, cardHeight);
        cardPager.setPageAdapter(adapter);
        cardPager.setPagerSize(cardWidth, cardHeight);

        largeRadius = DensityUtils.dpToPx(context, 83);
        smallRadius = DensityUtils.dpToPx(context, 60);

        // Captures the centre once and removes itself. Unlike MatchingAnimView, it adds no dots
        // here; setDot does that.
        waveView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                waveView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                waveView.getLocationInWindow(location);
                centerX = DensityUtils.getScreenWidth(context) / 2;
                centerY = location[1] + largeRadius;
                windowY = location[1];
                windowX = location[0];
            }
        });

        ImageLoader.loadImageWithSize(avatarView, UserSession.getHeadPortraitUrl(), R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding);
    }

    /**
     * The list must not be null, because its size is read. With two or more cards the pager opens
     * on index 1, and the offscreen limit equals the card count so every card stays built.
     */
    public void setData(List<MatchingRecommendBean> data) {
        adapter.setData(data);
        if (data.size() > 1) {
            cardPager.setCurItem(1);
        }
        cardPager.setOffscreenPageLimit(adapter.getCount());
    }

    /**
     * Old dots are cleared first so repeated calls don't stack up. Each pair's drawable decides
     * the dot: dot_2 is 12dp and dot_1 is 9dp on the outer circle, dot_3 is 14dp on the inner one,
     * and pairs with any other drawable are skipped.
     */
    public void setDot(List<IntPair> dots) {
        removeDots();

        for (int i = 0; i < dots.size(); i++) {
            IntPair dot = dots.get(i);
            if (dot.second == R.mipmap.icon_matching_dot_2) {
                addDot(DensityUtils.dpToPx(context, 12),
                        dot.first, largeRadius, R.mipmap.icon_matching_dot_2);
            } else if (dot.second == R.mipmap.icon_matching_dot_1) {
                addDot(DensityUtils.dpToPx(context, 9),
                        dot.first, largeRadius, R.mipmap.icon_matching_dot_1);
            } else if (dot.second == R.mipmap.icon_matching_dot_3) {
                addDot(DensityUtils.dpToPx(context, 14),
                        dot.first, smallRadius, R.mipmap.icon_matching_dot_3);
            }
        }
    }

    /**
     * No click listener is set, so these dots stay where they are when tapped.
     */
    private void addDot(int size, int angle, int radius, int resourceId) {
        int[] pos = computePosition(size, angle, radius);
        MatchingDotView dotView = new MatchingDotView(context);
        View v = dotView.layoutDot(
                pos[0],
                pos[1],
                size, radius, resourceId, angle);

        rootLayout.addView(v);
    }

    /**
     * Same calculation as MatchingAnimView.computePosition, except that the downward shift is 50dp
     * instead of 45dp.
     */
    private int[] computePosition(int size, int angle, int radius) {
        float angleRad = (float) Math.toRadians(angle);
        int x = (int) (centerX + radius * Math.cos(angleRad)) - size / 2;
        int y = (int) (centerY + radius * Math.sin(angleRad)) - windowY - size / 2 + DensityUtils.dpToPx(context, 50);
        return new int[]{x, y};
    }

    public void removeDots() {
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            if (rootLayout.getChildAt(i) instanceof MatchingDotView) {
                rootLayout.removeViewAt(i);
                // Steps back because the following child moves into index i after a removal.
                i--;
            }
        }
    }
}
