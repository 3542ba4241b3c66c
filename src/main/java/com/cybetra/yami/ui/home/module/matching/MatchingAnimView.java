/*
 * Draws the animated matching screen: the user's own avatar sits in the middle, and three
 * clickable dots are placed on two circles once the wave view has been laid out. While a search
 * runs, head views appear on the circles at staggered times, with a pulsing wave and a progress
 * animation. Every position is polar (an angle in degrees and a radius in pixels) around a centre
 * captured in the layout listener, so nothing can be placed correctly before that first layout
 * pass. One shared MatchingRandomUserHeadModel supplies each head's picture, and getDotAngle
 * exports the current dots so another view can redraw them.
 */
package com.cybetra.yami.ui.home.module.matching;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.utils.VoiceGiftLoader;

import java.util.ArrayList;
import java.util.List;

public class MatchingAnimView extends RelativeLayout {
    View rootView;
    RelativeLayout contentLayout;
    RadiusImageView avatarView;
    VoiceGiftLoader svgaHelper;
    SVGAImageView waveSvgaView;

    ImageView progressView;
    ImageView waveView;
    ImageView bgView;

    private int smallRadius;

    private Context context;
    /**
     * Filled in by the first global layout and zero until then: centerX is half the screen width,
     * windowY is the wave view's top in window coordinates, and centerY is that top plus
     * largeRadius.
     */
    private int centerX, centerY, windowY, windowX;
    private int largeRadius;
    Animation progressAnim;

    /**
     * Shared by every head view this class adds, so successive heads take consecutive pictures
     * from one sequence.
     */
    private MatchingRandomUserHeadModel headModel;

    private boolean running;

    private final Handler handler = new Handler();

    /**
     * Kept so stopMatching can cancel the endlessly repeating pulse that setAnim starts.
     */
    private AnimatorSet waveAnimatorSet;

    public MatchingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        headModel = new MatchingRandomUserHeadModel();
        initView();
    }

    /**
     * Switching to a different gender restarts the bundled picture sequence at its first entry.
     */
    public void setGender(MatchingRandomUserHeadModel.Gender gender) {
        headModel.setGender(gender);
    }

    /**
     * 配置头像
     */
    public void setUserHead(List<String> avatars) {
        // Heads drawn after this call show these URLs in order, from the first one, before falling
        // back to bundled pictures.
        headModel.setUserHeads(avatars);
    }

    private void initView() {
        // Passing this view as the root attaches the inflated layout directly as its child.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_matching_anim, this);
        contentLayout = rootView.findViewById(R.id.rl_root);

        waveSvgaView = rootView.findViewById(R.id.image_wave);
        avatarView = rootView.findViewById(R.id.icon_avatar);
        progressView = rootView.findViewById(R.id.img_matching_progress);
        waveView = rootView.findViewById(R.id.view_wave);
        bgView = rootView.findViewById(R.id.img_matching_bg);

        // The outer circle radius is 155dp and the inner one is 112dp, both converted to pixels.
        largeRadius = DensityUtils.dpToPx(context, 155);
        smallRadius = DensityUtils.dpToPx(context, 112);

        svgaHelper = new VoiceGiftLoader(context, waveSvgaView);

        // The dot positions depend on where the wave view lands on screen, so they are computed
        // after layout. The listener removes itself so the dots are added only once.
        waveSvgaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                waveSvgaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                waveSvgaView.getLocationInWindow(location);
                centerX = DensityUtils.getScreenWidth(context) / 2;
                centerY = location[1] + largeRadius;
                windowY = location[1];
                windowX = location[0];

                // Example: with centerX 540, an angle of 80° gives cos ≈ 0.17 and sin ≈ 0.98. The
                // dot therefore sits slightly right of centre and near the bottom of the outer
                // circle, because screen y grows downward.
                addDot(DensityUtils.dpToPx(context, 20),
                        80, largeRadius, R.mipmap.icon_matching_dot_2);
                addDot(DensityUtils.dpToPx(context, 14),
                        220, largeRadius, R.mipmap.icon_matching_dot_1);
                addDot(DensityUtils.dpToPx(context, 24),
                        310, smallRadius, R.mipmap.icon_matching_dot_3);
            }
        });
        // The same drawable is passed for both fallback images of the user's own avatar.
        ImageLoader.loadImageWithSize(avatarView, UserSession.getHeadPortraitUrl(), R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding);
    }

    /**
     * Adds one head at once at 20° on the inner circle, then one at 125° on the outer circle after
     * 500ms and one at 235° on the inner circle after 1000ms.
     */
    public void startMatching() {
        running = true;
        addUserHead(150, 20, smallRadius);
        // The handler is bound to the Looper of the thread that constructed this view, normally
        // the main thread.
        handler.postDelayed(this::addFirstWave, 500);
        handler.postDelayed(this::addSecondWave, 1000);
        // Loaded anew on each start. The linear interpolator keeps the animation's rate constant
        // over its whole run.
        progressAnim = AnimationUtils.loadAnimation(context, R.anim.anim_matching_progress);
        progressAnim.setInterpolator(new LinearInterpolator());
        progressView.setVisibility(VISIBLE);
        progressView.startAnimation(progressAnim);

        // Hides the static background while the pulsing wave view is shown in its place.
        bgView.setVisibility(GONE);
        waveView.setVisibility(VISIBLE);
        setAnim(waveView);
    }

    private void addFirstWave() {
        addUserHead(200, 125, largeRadius);
    }


    private void addSecondWave() {
        addUserHead(150, 235, smallRadius);
    }

    public void stopMatching() {
        running = false;
        // A null token removes every pending callback, so stopping within one second also drops
        // the delayed heads that have not been added yet.
        handler.removeCallbacksAndMessages(null);
        if (waveAnimatorSet != null)
            waveAnimatorSet.cancel();
        // progressAnim is only created in startMatching: before the first start (a first search
        // that ends in the recommend list) there is none to cancel.
        if (progressAnim != null)
            progressAnim.cancel();
        // Only head views are removed; the dots stay in place across searches.
        removeUserHeads();
        waveView.setVisibility(INVISIBLE);
        progressView.setVisibility(GONE);
        bgView.setVisibility(VISIBLE);
    }

    /**
     * Centres a size×size head on the circle point at the given angle. The size is used unchanged
     * both for centring and for placeAndSize.
     */
    private void addUserHead(int size, int angle, int radius) {
        int[] pos = computePosition(size, angle, radius);
        MatchingUserHeadView userHeadView = new MatchingUserHeadView(context);
        userHeadView.placeAndSize(pos[0], pos[1], size);
        userHeadView.setHeadModel(headModel);
        contentLayout.addView(userHeadView);
    }

    /**
     * Tapping a dot moves it: that view is removed and a new dot with the same size, radius and
     * image is added at a random angle, so the number of dots stays the same.
     */
    private MatchingDotView.OnDotClickListener dotClickListener = (view, size, radius, resourceId) -> {
        contentLayout.removeView(view);
        int newAngle = getRandomAngle();
        addDot(size, newAngle, radius, resourceId);
    };

    private void addDot(int size, int angle, int radius, int resourceId) {
        int[] pos = computePosition(size, angle, radius);

        MatchingDotView dotView = new MatchingDotView(context);
        dotView.setClickListener(dotClickListener);
        View v = dotView.layoutDot(
                pos[0],
                pos[1],
                size, radius, resourceId, angle);

        contentLayout.addView(v);
    }

    /**
     * Returns the top-left margins of a square centred on the circle point. x is centerX + r·cos −
     * size/2. y is shifted from window coordinates into this layout by subtracting windowY, then
     * moved down 45dp. Example: at angle 0 with radius 300, size 20 and centerX 540, x = 540 + 300
     * − 10 = 830.
     */
    private int[] computePosition(int size, int angle, int radius) {
        float angleRad = (float) Math.toRadians(angle);
        int x = (int) (centerX + radius * Math.cos(angleRad)) - size / 2;
        int y = (int) (centerY + radius * Math.sin(angleRad)) - windowY - size / 2 + DensityUtils.dpToPx(context, 45);
        return new int[]{x, y};
    }

    /**
     * Draws a whole angle from 0 to 359 and redraws until it lies in 41–104, 146–204 or 256–359.
     * That covers 227 of the 360 values, so each draw is accepted about 63% of the time; for
     * example, 120 is rejected and drawn again.
     */
    private int getRandomAngle() {
        int result = (int) (Math.random() * 360 + 0);
        if ((result > 40 && result < 105) || (result > 145 && result < 205) || (result > 255 && result < 360))
            return result;
        else
            return getRandomAngle();
    }

    /**
     * Returns one (angle, drawable id) pair for each dot child, in child order.
     * MatchingDefeatedView.setDot uses the drawable id to choose each dot's size and circle.
     */
    public List<IntPair> getDotAngle() {
        List<IntPair> result = new ArrayList<>();
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            if (contentLayout.getChildAt(i) instanceof MatchingDotView) {
                MatchingDotView dotView = (MatchingDotView) contentLayout.getChildAt(i);
                result.add(new IntPair(dotView.getAngle(), dotView.getResourceId()));
            }
        }
        return result;
    }

    public void removeUserHeads() {
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            if (contentLayout.getChildAt(i) instanceof MatchingUserHeadView) {
                contentLayout.removeViewAt(i);
                // The next child shifts into index i after a removal. Without stepping back, a
                // head directly after another head would be skipped.
                i--;
            }
        }
    }

    public interface OnStateChangeListener {
        void onStateChange(boolean done);
    }

    /**
     * Scales the view from 20% to full size while its alpha goes 1 → 0.8 → 0.9 → 0 over 3 seconds,
     * so it looks like a wave that expands and fades. Each animator repeats forever, so the pulse
     * stops only when the set is cancelled.
     */
    private void setAnim(View view) {
        final ObjectAnimator scaleOA = ObjectAnimator.ofFloat(view, "scaleX", 0.2f, 1f);
        final ObjectAnimator scaleOAY = ObjectAnimator.ofFloat(view, "scaleY", 0.2f, 1f);
        final ObjectAnimator alphaOA = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.8f, 0.9f, 0f);
        scaleOA.setRepeatCount(ObjectAnimator.INFINITE);  //设置动画重复次数
        scaleOAY.setRepeatCount(ObjectAnimator.INFINITE);  //设置动画重复次数
        alphaOA.setRepeatCount(ObjectAnimator.INFINITE);  //设置动画重复次数
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleOA, scaleOAY, alphaOA);
        animatorSet.setDuration(3000);
        scaleOA.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
        waveAnimatorSet = animatorSet;
    }
}
