/*
 * A HorizontalScrollView whose first child can be dragged past either scroll edge with resistance
 * and springs back on release. handleTouch runs on each touch before the normal scroll handling.
 * On a move it checks whether scrolling sits at an edge, saves the child's bounds once, and shifts
 * the child by a third of the finger movement. On ACTION_UP it animates the child back and lays it
 * out again at the saved bounds. A non-empty originalRect marks that an offset is in place, and
 * fling speed is halved.
 */
package com.cybetra.yami.ui.home.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

/**
 * @describe: 水平方向阻尼滑动效果
 */
public class dampHorizontalScrollView extends HorizontalScrollView {

    /**
     * First child, captured after inflation; if the layout has none, all damping is skipped.
     */
    private View contentView;

    private float lastX;
    private Rect originalRect = new Rect();
    private boolean moved = false;
    private int startOffset;
    private int totalOffset;
    private boolean pulling = false;

    public dampHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (contentView != null) {
            handleTouch(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityX) {
        // Halving the velocity makes a fling travel a shorter distance than the platform default.
        super.fling(velocityX / 2);
    }

    public void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                pulling = false;
                if (hasOffset()) {
                    restoreContent();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float downX = lastX;
                float nowX = ev.getX();
                // dx is the horizontal distance since the previous move event. ACTION_DOWN is not
                // handled, so until moved is set, dx is forced to 0 and the first move only
                // records lastX.
                int dx = (int) (nowX - downX);
                if (!moved) {
                    dx = 0;
                }
                // Once set, pulling stays true for the rest of the gesture, because only ACTION_UP
                // clears it.
                checkAtTop();
                if (pulling) {
                    // Bounds are saved only on the first pulled move, so later moves keep the
                    // resting position that restoreContent returns to.
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(),
                                contentView.getBottom());
                    }

                    // Moving the child by dx/3 makes the drag feel damped: a 90 px finger move
                    // shifts the content 30 px. Integer division drops moves under 3 px.
                    contentView.layout(contentView.getLeft() + (dx / 3), contentView.getTop(),
                            contentView.getRight() + (dx / 3), contentView.getBottom());
                    totalOffset += dx / 6;
                }
                moved = true;
                lastX = nowX;
                break;
            default:
                break;
        }
    }

    public void restoreContent() {
        TranslateAnimation totalAnimation = new TranslateAnimation(0, 0, 200 + totalOffset,
                200 + startOffset);
        totalAnimation.setDuration(200);
        // Translate deltas are relative to the child's layout position, which the layout call
        // below resets. With an original left of 0 and a dragged left of 30, the child slides from
        // +30 px to 0 over 200 ms.
        TranslateAnimation contentAnimation = new TranslateAnimation(contentView.getLeft(), originalRect.left, 0, 0);
        contentAnimation.setDuration(200);
        contentView.startAnimation(contentAnimation);
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        // Emptying the rect makes hasOffset false and lets the next pull save fresh bounds.
        originalRect.setEmpty();

        moved = false;
        lastX = 0;
    }

    public boolean hasOffset() {
        return !originalRect.isEmpty();
    }

    public void checkAtTop() {
        int scrollX = getScrollX();
        // scrollX 0 is the left edge, and child width minus view width is the largest scroll. For
        // a 1500 px child in a 1080 px view, scrollX 420 or more counts as the right edge.
        if (scrollX == 0 || scrollX >= contentView.getMeasuredWidth() - getWidth()) {
            pulling = true;
        }
    }
}
