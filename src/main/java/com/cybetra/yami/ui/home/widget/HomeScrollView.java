package com.cybetra.yami.ui.home.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports idle, dragging and settling states. Idle is inferred by polling scrollY
 * after the finger lifts.
 */
public class HomeScrollView extends ScrollView {
    private static final String TAG = "HomeScrollView";

    /**
     * Idle is declared only when scrollY is unchanged across two checks 80 ms apart and no touch
     * is active.
     */
    private static final int SCROLL_IDLE_DELAY_MS = 80;
    private static final int MSG_CHECK_SCROLL = 1;

    /**
     * This listener can be used to deal with scroll state changes and scroll
     */
    public interface OnScrollChangedListener {
        /**
         * Callback interface for scroll position changes
         */
        void onScrolled(int x, int y, int oldX, int oldY);

        int STATE_IDLE = 0;
        int STATE_DRAGGING = 1;
        int STATE_SETTLING = 2;

        /**
         * Callback interface for scroll state changes.
         *
         * @param scrollView The ScrollView whose scroll state has changed.
         * @param newState   The new scroll state for this HomeScrollView. One of {@link #STATE_IDLE},
         *                   {@link #STATE_DRAGGING} or {@link #STATE_SETTLING}.
         */
        void onScrollStateChanged(HomeScrollView scrollView, int newState);
    }


    private OnScrollChangedListener scrollListener;

    private boolean touching = false;

    /**
     * The current scrolling state of the HomeScrollView
     */
    private int scrollState = OnScrollChangedListener.STATE_IDLE;

    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // The MIN_VALUE sentinel never equals a real scrollY, so after a reset at least two checks
        // are needed before idle.
        private int lastScrollY = Integer.MIN_VALUE;

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_CHECK_SCROLL) {
                int scrollY = getScrollY();

                if (!touching && lastScrollY == scrollY) {
                    // Idle state is reached when we no more have pending touch event and scroll Y has not change since our last check
                    lastScrollY = Integer.MIN_VALUE;
                    setScrollState(OnScrollChangedListener.STATE_IDLE);
                } else {
                    // If we reach this point, it is because scroll Y has change since our last check.
                    // Another check is mandatory to understand if we may reach an idle state
                    lastScrollY = scrollY;
                    postScrollCheck();
                }
                return true;
            }
            return false;
        }
    });

    public HomeScrollView(Context context) {
        super(context);
    }

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Removing first keeps at most one pending check. Every scroll change pushes the check another
     * 80 ms out.
     */
    private void postScrollCheck() {
        handler.removeMessages(MSG_CHECK_SCROLL);
        handler.sendEmptyMessageDelayed(MSG_CHECK_SCROLL, SCROLL_IDLE_DELAY_MS);
    }

    @Override
    protected void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        // A scroll change counts as dragging while touching is set, and as settling (fling or
        // programmatic scroll) otherwise.
        if (touching) {
            setScrollState(OnScrollChangedListener.STATE_DRAGGING);
        } else {
            setScrollState(OnScrollChangedListener.STATE_SETTLING);
            postScrollCheck();
        }

        if (scrollListener != null) {
            scrollListener.onScrolled(newX, newY, oldX, oldY);
        }

        super.onScrollChanged(newX, newY, oldX, oldY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouchUp(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        handleHoverDown(event);
        return super.onInterceptHoverEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        handleHoverDown(ev);
        handleTouchUp(ev);
        return super.dispatchTouchEvent(ev);
    }


    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    private void handleHoverDown(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
        }
    }

    /**
     * UP and CANCEL start polling, so idle is still reported when no further scroll change
     * follows.
     */
    private void handleTouchUp(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                postScrollCheck();
                break;
        }
    }


    /**
     * Listeners hear only real transitions; repeated states are dropped.
     */
    private void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;

        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(this, scrollState);
        }
    }
}
