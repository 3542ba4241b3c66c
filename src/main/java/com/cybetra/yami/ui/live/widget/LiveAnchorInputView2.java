/*
 * Keeps a chat input bar above the soft keyboard and opens a FloatingInputView fragment for
 * typing. showFloatingInput shows that fragment under the tag "input" through the supplied
 * FragmentManager and registers this view as its keyboard listener. observeKeyboard watches the
 * root view's layouts, and checkKeyboardState turns a shrunken visible frame into setKeyboardState
 * calls, or calls the fragment's dismissIfIdle when the keyboard goes. setKeyboardState then
 * animates this view's bottom margin, and each finished animation reports the state to the
 * ImChatContract. setImChatContract should come before setFragmentManager, because the latter
 * already starts a margin animation whose end callback uses that contract.
 */
package com.cybetra.yami.ui.live.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.live.im.contract.ChatInputView;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.cybetra.yami.ui.live.im.view.FloatingInputView;

public class LiveAnchorInputView2 extends RelativeLayout implements ChatInputView {
    private Context context;
    private ChatRoomContract.ImChatContract imChatContract;
    private FragmentManager fragmentManager;
    /**
     * Text typed so far, set back through setInputContent and used as the starting text of each
     * new floating input; a null here makes showInputWithOffset return without moving the bar.
     */
    private CharSequence inputContent = "";
    private boolean keyboardVisible;
    private boolean useCompactLayout;
    String sourcePage;

    private int keyboardHeight;
    /**
     * True from the start of a margin animation until its end callback; while it is set,
     * setKeyboardState waits 200 ms before acting.
     */
    private boolean animating;

    public LiveAnchorInputView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setImChatContract(ChatRoomContract.ImChatContract imChatContract) {
        this.imChatContract = imChatContract;
    }

    /**
     * Needs setFragmentManager first. Any fragment already tagged "input" is removed in the same
     * transaction before the new one is shown. The back-stack entry lets Back pop it.
     */
    public void showFloatingInput() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag("input");
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.addToBackStack(null);
        FloatingInputView floatingInputView = FloatingInputView.newInstance(null, inputContent.toString(), "",
                false, false, false, true, true, useCompactLayout);
        floatingInputView.setHotWords(null);
        floatingInputView.setRoomInfo("", 1, sourcePage);
        floatingInputView.setInputListener(imChatContract);
        floatingInputView.setKeyboardListener(this);
        floatingInputView.show(fragmentTransaction, "input");
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // Puts the bar at its resting offset at once: the non-start branch jumps the margin to 70
        // dp with zero duration.
        animateBottomMargin(false, 0);
    }

    @Override
    public boolean isInputShowing() {
        // Always false, whatever the fragment state; isFloatingInputVisible gives the
        // fragment-based check.
        return false;
    }

    private void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_live_anchor_input_message2, this);
        ButterKnife.bind(this, inflate);
        // Users above level 3 get the compact layout, which goes to FloatingInputView.newInstance
        // as its last argument; setCompactLayout can change it later.
        if (UserSession.getLevel() > 3) {
            useCompactLayout = true;
        }
    }

    @Override
    public void setMedalHeight(int height) {

    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public void observeKeyboard(View rootView) {
        // 监听根布局的视图变化
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        // Each call adds another listener and none is removed here, so call this once per root
        // view.
        viewTreeObserver.addOnGlobalLayoutListener(() -> {
            checkKeyboardState(rootView);
        });
    }

    /**
     * Example: a root height of 2000 px and a visible frame of 1200 px give a ratio of 0.6, so the
     * keyboard counts as shown and keyboardHeight is 800. Only a change from the last recorded
     * state acts, but keyboardVisible is updated on every pass. A zero root height makes the
     * double division NaN or infinity, which reads as hidden.
     */
    private void checkKeyboardState(final View mChildOfContent) {
        Rect todo = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(todo);
        int mUsableHeightNow = (todo.bottom - todo.top);
        int mUsableHeightSansKeyboard = mChildOfContent.getHeight();
        keyboardHeight = mUsableHeightSansKeyboard - mUsableHeightNow;
        // 可见区域不足80%时视为软键盘弹出
        boolean keyboardChange = (double) mUsableHeightNow / mUsableHeightSansKeyboard < 0.8;
        if (keyboardChange != keyboardVisible) {
            if (keyboardChange) {
                FloatingInputView floatingInputView = getFloatingInputView();
                // The bar is lifted only while the floating input is on screen and has a positive
                // panel height; outSide true later takes the status bar height off the offset.
                if (floatingInputView != null && floatingInputView.getPanelHeight() > 0 && floatingInputView.isVisible()) {
                    setKeyboardState(keyboardHeight, true, true);
                }
            } else if (getFloatingInputView() != null) {
                getFloatingInputView().dismissIfIdle();
            }
        }
        keyboardVisible = keyboardChange;
    }

    public void handleInputEvent(int keyCode, String s) {
    }

    @Override
    public void hideInput() {

    }

    /**
     * True only when a fragment tagged "input" exists and is visible.
     */
    public boolean isFloatingInputVisible() {
        Fragment floatInput = fragmentManager.findFragmentByTag("input");
        return floatInput != null && floatInput.isVisible();
    }

    /**
     * The cast assumes whatever carries the "input" tag is a FloatingInputView, as
     * showFloatingInput adds it.
     */
    public FloatingInputView getFloatingInputView() {
        return (FloatingInputView) fragmentManager.findFragmentByTag("input");
    }

    /**
     * Both branches animate from 0, not from the current margin. With start true the margin runs
     * from 0 to bottomMargin over 150 ms; with start false bottomMargin is ignored and the margin
     * jumps to 70 dp in 0 ms. The cast needs the parent to hand out RelativeLayout.LayoutParams.
     */
    private void animateBottomMargin(boolean start, int bottomMargin) {
        animating = true;
        final RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        final ValueAnimator valueAnimator;
        if (start) {
            valueAnimator = ValueAnimator.ofInt(0, bottomMargin);
            valueAnimator.setDuration(150);
        } else {
            valueAnimator = ValueAnimator.ofInt(0, DensityUtils.dpToPx(App.getInstance(), 70));
            valueAnimator.setDuration(0);
        }
        valueAnimator.setRepeatCount(0);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.addUpdateListener(animation -> updateBottomMargin(layoutParams, animation));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Reports the direction just animated, so imChatContract must be set before any
                // animation ends.
                imChatContract.onKeyboardChanged(start);
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.start();
    }

    private void updateBottomMargin(LayoutParams layoutParams, ValueAnimator animation) {
        // Left, top and right margins are set to 0 on every frame.
        layoutParams.setMargins(0, 0, 0, (Integer) animation.getAnimatedValue());
        setLayoutParams(layoutParams);
    }

    /**
     * Forwards to the floating input when one exists; otherwise the value is dropped.
     */
    public void setInputText(String value) {
        if (getFloatingInputView() != null) {
            getFloatingInputView().clearMatchingInput(value);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks the ancestors not to intercept this gesture, so each touch reaches the bar and not
        // a parent that scrolls or swipes.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setInputContent(CharSequence content) {
        inputContent = content;
    }

    @Override
    public void setKeyboardState(int heightDifference, boolean expanded, boolean outSide) {
        // Posts through a Handler on the current thread's looper. When a 150 ms margin animation
        // is running, the 200 ms delay lets it end first so the two animations do not both set the
        // margin.
        new Handler().postDelayed(() -> {
            showInputWithOffset(expanded, heightDifference, outSide);
        }, animating ? 200 : 0);
    }

    /**
     * Example with expanded and outSide true: a keyboard of 800 px, a panel of 300 px and a status
     * bar of 60 px give a target margin of 800 + 300 - 60 = 1040 px, animated over 150 ms. Without
     * a floating input the panel term is skipped.
     */
    private void showInputWithOffset(boolean expanded, int heightDifference, boolean outSide) {
        if (inputContent == null) return;
        if (expanded) {
            if (getFloatingInputView() != null) {
                heightDifference += getFloatingInputView().getPanelHeight();
            }
            animateBottomMargin(true, outSide ? heightDifference - DensityUtils.getStatusBarHeight(context) : heightDifference);
        } else {
            animateBottomMargin(false, 0);
        }
    }

    public void release() {
        context = null;
    }

    public void setCompactLayout(boolean use) {
        useCompactLayout = use;
    }
}
