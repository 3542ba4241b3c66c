/*
 * Floats emoji icons up a RelativeLayout. Each showLoveIcon call adds a new ImageView, reads its
 * drawable size and hands it to animateIcon, which runs a three-second ValueAnimator over PointF
 * values produced by BezierEvaluator. PositionUpdateListener moves and fades the icon on every
 * frame, and RemoveViewOnEndListener takes it out of the layout when the animator ends. The layout
 * size comes from onMeasure, so icons can only be shown after the view has been measured.
 * Detaching from the window removes every icon still in flight.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cybetra.yami.ui.chatroom.util.BezierEvaluator;

import java.lang.ref.WeakReference;
import java.util.Random;

public class LoveIconView extends RelativeLayout {

    /**
     * Size of the most recently added icon's drawable. showLoveIcon sets it just before
     * animateIcon reads it, so each start point is centred for that icon.
     */
    private int iconWidth;
    private int iconHeight;
    /**
     * Measured size of this layout, refreshed on every measure pass. animateIcon draws random
     * coordinates from these, so both must be set before the first icon is shown.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Four easings, one picked at random per icon. The nextInt(4) bound in animateIcon must match
     * this array's length.
     */
    private Interpolator[] interpolators;
    private Random random = new Random();

    public LoveIconView(Context context) {
        this(context, null);
    }

    public LoveIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoveIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every constructor ends here. The four-argument super constructor exists only from API level
     * 21, which is what the NewApi suppression covers.
     */
    @SuppressLint("NewApi")
    public LoveIconView(Context context, AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

        initInterpolators();
    }



    private void initInterpolators() {
        interpolators = new Interpolator[]{
                new LinearInterpolator(),
                new AccelerateDecelerateInterpolator(),
                new AccelerateInterpolator(),
                new DecelerateInterpolator()};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any icons still in flight so none stay attached to this layout after it leaves the
        // window.
        removeAllViews();
        super.onDetachedFromWindow();
    }

    /**
     * Precondition: viewWidth must be positive and viewHeight at least 2, because Random.nextInt
     * throws on a bound of zero. Example with a 600x1000 view and a 60x60 icon: the start is (270,
     * 940). pointF1 lies in x 0..599, y 500..999. pointF2 and the end point lie in y 0..499.
     */
    private void animateIcon(final ImageView icon) {
        // Two random control points; the icon starts at the bottom center and ends at a random point in the upper half
        PointF pointF1 = new PointF(random.nextInt(viewWidth), random.nextInt(viewHeight / 2) +
                viewHeight / 2);
        PointF pointF2 = new PointF(random.nextInt(viewWidth), random.nextInt(viewHeight / 2));
        // Start point: horizontally centred and flush with the bottom edge, because setX and setY
        // place the icon's top-left corner.
        PointF pointF3 = new PointF((viewWidth - iconWidth) / 2, viewHeight - iconHeight);
        PointF pointF4 = new PointF(random.nextInt(viewWidth), random.nextInt(viewHeight / 2));

        // The evaluator, built from pointF1 and pointF2, turns each animated fraction into a
        // PointF between pointF3 and pointF4. The update listener casts the animated value back to
        // PointF.
        ValueAnimator loveItemAnim = ValueAnimator.ofObject(new BezierEvaluator(pointF1, pointF2),
                pointF3, pointF4);
        loveItemAnim.setTarget(icon);
        loveItemAnim.setDuration(3000);
        loveItemAnim.addUpdateListener(new PositionUpdateListener(icon));
        // Removal on end keeps finished icons from piling up as children of the layout.
        loveItemAnim.addListener(new RemoveViewOnEndListener(icon, this));
        loveItemAnim.setInterpolator(interpolators[random.nextInt(4)]);
        loveItemAnim.start();
    }

    /**
     * 显示表情动画
     */
    public void showLoveIcon(int id) {
        // The icon's intrinsic size must be read before animateIcon runs, since the start point
        // depends on it. The id must resolve to a drawable for getDrawable to return one.
        ImageView loveIcon = new ImageView(getContext());
        loveIcon.setImageResource(id);
        iconWidth = loveIcon.getDrawable().getIntrinsicWidth();
        iconHeight = loveIcon.getDrawable().getIntrinsicHeight();
        addView(loveIcon);
        animateIcon(loveIcon);
    }

    /**
     * Holds the icon weakly, so a running animator does not keep a released icon alive. Updates
     * for a collected icon are skipped.
     */
    public static class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private WeakReference<ImageView> viewRef;

        public PositionUpdateListener(ImageView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            ImageView target = viewRef.get();
            if (target != null) {
                target.setX(pointF.x);
                target.setY(pointF.y);
                // Fades with progress: the expression starts at 1.1, reaches 0.6 at fraction 0.5
                // and ends at 0.1. The icon is therefore still faintly visible on its last frame
                // before removal.
                target.setAlpha(1 - animation.getAnimatedFraction() + 0.1f);
            }
        }
    }

    /**
     * Removes the icon from its parent when the animator ends. Both are held weakly, and nothing
     * happens if either has been collected.
     */
    public static class RemoveViewOnEndListener extends AnimatorListenerAdapter {
        private WeakReference<ImageView> viewRef;
        private WeakReference<LoveIconView> parentRef;

        public RemoveViewOnEndListener(ImageView view, LoveIconView parent) {
            viewRef = new WeakReference<>(view);
            parentRef = new WeakReference<>(parent);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            ImageView target = viewRef.get();
            LoveIconView parent = parentRef.get();
            if (target != null && parent != null) {
                parent.removeView(target);
            }
        }
    }
}
