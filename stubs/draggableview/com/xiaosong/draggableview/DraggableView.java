// Stand-in for the draggableview library (com.xiaosong.draggableview), written from the app's calls.
package com.xiaosong.draggableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.xiaosong.draggableview.interfaces.DraggableViewListener;

/**
 * A frame whose content can be dragged down (while the content is scrolled to its top) to close the
 * screen, or sideways (when horizontal intercept is on) to switch. Released before a quarter of the
 * size, the content goes back.
 */
public class DraggableView extends FrameLayout {
    private DraggableViewListener listener;
    private boolean scrollToTop = true;
    private boolean interceptHorizontal;
    private final int touchSlop;
    private float downX, downY;
    private int dragAxis; // 0 none, 1 vertical, 2 horizontal

    public DraggableView(Context context) {
        this(context, null);
    }

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDraggableListener(DraggableViewListener listener) {
        this.listener = listener;
    }

    /** Whether the content is at its top; only then does a downward drag move it. */
    public void setScrollToTop(boolean scrollToTop) {
        this.scrollToTop = scrollToTop;
    }

    public void setNeedInterceptHorizontal(boolean intercept) {
        interceptHorizontal = intercept;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Puts the content back in place. */
    public void reset() {
        View content = content();
        if (content != null) {
            content.setTranslationX(0);
            content.setTranslationY(0);
        }
        moved(0);
        if (listener != null) listener.onReset();
    }

    private void moved(int top) {
        if (listener == null) return;
        listener.onBackgroundScroll(top);
        listener.onDragOffset(top);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragAxis = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragAxis == 0) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (dy > touchSlop && dy > Math.abs(dx) && scrollToTop) {
                dragAxis = 1;
            } else if (interceptHorizontal && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                dragAxis = 2;
            }
        }
        return dragAxis != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (content == null) return true;
                if (dragAxis == 1) {
                    content.setTranslationY(Math.max(0, dy));
                    moved((int) Math.max(0, dy));
                } else if (dragAxis == 2) {
                    content.setTranslationX(dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onDragEnd();
                if (dragAxis == 1 && dy > getHeight() / 4f) {
                    if (content != null) content.setTranslationY(getHeight());
                    if (listener != null) {
                        listener.onDismissToBottom();
                        listener.onClosedToBottom();
                    }
                } else if (dragAxis == 2 && Math.abs(dx) > getWidth() / 4f && listener != null) {
                    if (dx < 0) {
                        listener.onSwipedLeft();
                        listener.onClosedToLeft();
                    } else {
                        listener.onSwipedRight();
                        listener.onClosedToRight();
                    }
                } else if (dragAxis != 0) {
                    reset();
                }
                dragAxis = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
