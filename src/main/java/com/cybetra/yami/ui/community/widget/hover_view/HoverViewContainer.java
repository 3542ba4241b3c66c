/*
 * Lets one HoverView panel be dragged vertically with ViewDragHelper and settles it at the top
 * that a ViewState gives for it. Touches go to the helper. The callback captures only the panel,
 * clamps it between the FILL and CLOSE tops and, on release, snaps it to the nearer neighbouring
 * state. setState stores the state, then either starts a settle animation driven from
 * computeScroll or moves the panel at once, and each layout pass reapplies it. The panel is the
 * first HoverView child, or else a fallback built in init.
 */
package com.cybetra.yami.ui.community.widget.hover_view;

import android.content.Context;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class HoverViewContainer extends FrameLayout implements StateControl {

    private static final float DRAG_SENSITIVITY = 1.0f;

    private final String TAG = getClass().getSimpleName();

    private ViewState state = ViewState.CLOSE;

    private ViewDragHelper dragHelper;

    private DragCallback dragCallback = new DragCallback();

    /**
     * The dragged panel, null until onFinishInflate or onAttachedToWindow resolves it; the slide,
     * offset and callback code all read it.
     */
    private HoverView hover;
    private Context context;

    HoverView hoverView;

    public HoverViewContainer(Context context) {
        super(context);
        init(context);
    }

    public HoverViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HoverViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    int getTopForState(ViewState state) {
        return state.getTop(hover);
    }

    private void init(Context context) {
        this.context = context;
        dragHelper = ViewDragHelper.create(this, DRAG_SENSITIVITY, dragCallback);
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_BOTTOM);

        hoverView = new HoverView(context);
        hoverView.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Every layout pass puts the panel back at the top of the current state without animation.
        setState(state, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        hover = findHoverView();

        // The fallback is added only when no HoverView child exists, so a panel declared in XML is
        // never doubled.
        if (hover == hoverView) {
            this.addView(hoverView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views built in code skip onFinishInflate, so the panel is resolved here; the null check
        // prevents a second lookup and a second add.
        if (hover == null) {
            hover = findHoverView();
            if (hover == hoverView) {
                this.addView(hoverView);
            }
        }
    }

    private HoverView findHoverView() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof HoverView)
                return (HoverView) getChildAt(i);
        }
        return hoverView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the later move and up events of the gesture flowing to the helper.
        dragHelper.processTouchEvent(event);
        return true;
    }

    private void smoothSlideTo(int top) {
        dragHelper.smoothSlideViewTo(hover, 0, top);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void offsetTopTo(int top) {
        // Moves by the difference from the current top; for example, a top of 800 and a target of
        // 300 give an offset of -500.
        ViewCompat.offsetTopAndBottom(hover, top - hover.getTop());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == hover;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // For example, with a FILL top of 0 and a CLOSE top of 1200, a drag to -50 yields 0
            // and a drag to 1300 yields 1200.
            if (child == hover) {
                // The panel may not be dragged above the FILL top or below the CLOSE top.
                return Math.min(Math.max(top, ViewState.FILL.getTop(hover)), ViewState.CLOSE.getTop(hover));
            }
            return top;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (releasedChild == hover) {
                // Only the release position counts, not its velocity; a top inside both ranges
                // triggers two setState calls, and the second one wins.
                int top = releasedChild.getTop();
                snapBetween(ViewState.FILL, ViewState.HOVER, top);
                snapBetween(ViewState.HOVER, ViewState.CLOSE, top);
            }
        }

        private void snapBetween(ViewState topState, ViewState bottomState, int top) {
            int topSnap = getTopForState(topState);
            int bottomSnap = getTopForState(bottomState);
            if (top >= topSnap && top <= bottomSnap) {
                // Integer midpoint: with snaps of 200 and 800 it is 500, so a top of 499 picks the
                // upper state and a top of 500 the lower one.
                int midPoint = (topSnap + bottomSnap) / 2;
                ViewState snapState = top >= midPoint ? bottomState : topState;
                setState(snapState);
            }
        }
    }

    @Override
    public void setState(ViewState state) {
        setState(state, true);
    }

    @Override
    public void setState(ViewState state, boolean animate) {
        // Stored before moving, so getState reports the target while the slide is still running.
        this.state = state;
        if (animate) {
            smoothSlideTo(getTopForState(state));
        } else {
            offsetTopTo(getTopForState(state));
        }
    }

    @Override
    public ViewState getState() {
        return state;
    }
}
