/*
 * Runs the bottom chat bar of the hot chat square. Tapping the collapsed line opens a floating
 * input fragment tagged "input". The bar also lifts itself above the soft keyboard. A
 * global-layout listener compares the visible window frame with the root height to detect the
 * keyboard. It then drives updateInputState, which animates this view's bottom margin and reports
 * the end to the HotChatView contract. setFragmentManager and setImChatContract must be called
 * before the input opens or an animation ends, because both fields are used without null checks.
 * The bar also mirrors ban state, the headline toggle and a quote flag that only fillInputText
 * clears.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjt2325.cameralibrary.util.LogUtil;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.HotRoomBanStateBean;
import com.cybetra.yami.ui.home.utils.LengthLimitFilter;
import com.cybetra.yami.ui.user.activity.LoginActivity;

/**
 * 热聊广场底部
 */
public class HotChatRoomBottomView extends RelativeLayout implements ChatInputView {

    @BindView(R.id.img_top_line)
    ImageView imgTopLine;
    @BindView(R.id.tv_input)
    TextView tv_input;
    @BindView(R.id.img_emoji)
    ImageView imgEmoji;
    @BindView(R.id.rl_emoji)
    RelativeLayout rlEmoji;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.rl_send)
    RelativeLayout rlSend;
    @BindView(R.id.view_root)
    RelativeLayout viewRoot;

    private CharSequence content = "";
    private FragmentManager fragmentManager;
    private Context context;
    /**
     * Last fragment created by showInputFragment; other lookups find the fragment again by the
     * "input" tag instead.
     */
    private HotChatRoomFloatingInputFragment floatingInputFragment;
    private HotChatContract.HotChatView imChatContract;
    private boolean fromPrivateChat;
    private String sourcePage;
    private KeyboardListener keyboardListener;
    /**
     * Keyboard state from the previous layout pass, so that state changes are acted on once rather
     * than on every layout pass.
     */
    private boolean keyboardVisible;
    /**
     * Root height minus visible frame height, in px, recomputed on every layout pass even when the
     * state is unchanged.
     */
    private int keyboardHeight;
    /**
     * True from the start of animateBottomMargin until its onAnimationEnd; updateInputState waits
     * 200 ms while it is set, longer than the 150 ms animation.
     */
    private boolean animating;
    /**
     * Holds only the most recently added listener, which is the one removeKeyboardListener
     * detaches.
     */
    ViewTreeObserver.OnGlobalLayoutListener imgTopLineListener;

    public HotChatRoomBottomView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();
    }

    public void setFromPrivateChat() {
        fromPrivateChat = true;
    }

    private void initView() {
        ButterKnife.bind(this, LayoutInflater.from(context)
                .inflate(R.layout.view_hot_chat_room_bottom, this));
        imgTopLine.setSelected(false);
        // LengthLimitFilter(20) caps what can be set into the bar's text.
        tv_input.setFilters(new InputFilter[] {new LengthLimitFilter(20)});
        tv_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Whitespace-only text still enables the send controls, but the rl_send click
                // trims it and sends nothing.
                if (tvSend != null) {
                    tvSend.setEnabled(!TextUtils.isEmpty(charSequence));
                }
                if (rlSend != null) {
                    rlSend.setEnabled(!TextUtils.isEmpty(charSequence));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public void setImChatContract(HotChatContract.HotChatView imChatContract) {
        this.imChatContract = imChatContract;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void showInputFragment(boolean showEmojiPanel) {
        FragmentTransaction t = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("input");

        if (prev != null) {
            t.remove(prev);
        }

        // Adding to the back stack lets Back pop the dialog; any previous "input" fragment is
        // removed in the same transaction.
        t.addToBackStack(null);
        // Create and show the dialog.
        floatingInputFragment = HotChatRoomFloatingInputFragment.newInstance(tv_input.getText().toString(), showEmojiPanel, imgTopLine.isSelected());
        // Passes this view as the ChatInputView callback, whose setInputContent, updateInputState
        // and setInputEnabled overrides are below.
        floatingInputFragment.setInputCallback(this);
        floatingInputFragment.setSendListener(imChatContract);
        floatingInputFragment.setSource(sourcePage);
        try {
            floatingInputFragment.show(t, "input");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isInputShowing() {
        Fragment fragById = fragmentManager.findFragmentByTag("input");
        // False when the fragment is missing, or when it is added but not visible.
        return fragById != null && fragById.isVisible();
    }


    public HotChatRoomFloatingInputFragment getFloatingInputView() {
        return (HotChatRoomFloatingInputFragment) fragmentManager.findFragmentByTag("input");
    }

    public void fillInputText(String targetText) {
        if (getFloatingInputView() != null) {
            // Passes targetText to the floating input's clearInputIfMatches; the bar itself is
            // cleared and quote state ended unconditionally.
            getFloatingInputView().clearInputIfMatches(targetText);
        }

        tv_input.setText("");
        quoting = false;
    }

    @Override
    public void setInputContent(CharSequence charSequence) {
        content = charSequence;
        tv_input.setText(charSequence);
    }

    /**
     * 添加软键盘的监听
     *
     * @param root
     */
    public void addKeyboardListener(View root, KeyboardListener keyboardListener) {
        imgTopLineListener = () -> {
            // Captures root and keyboardListener, so every global layout pass reruns detection
            // against that root.
            handleKeyboardChange(root, keyboardListener);

        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(imgTopLineListener);
    }

    private void handleKeyboardChange(View root, KeyboardListener keyboardListener) {
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        //计算出可见屏幕的高度
        int displayHight = r.bottom - r.top;
        //获得屏幕整体的高度
        int hight = root.getHeight();
        //获得键盘高度
        keyboardHeight = hight - displayHight;
        // Example: root 2000 px, visible frame 1200 px gives a ratio of 0.6, which counts as
        // visible, with keyboardHeight 800. A frame of 1900 px gives 0.95, which counts as hidden,
        // yet keyboardHeight is still 100. A root height of 0 yields a non-finite ratio that
        // compares false, so it reads as hidden.
        boolean visible = (double) displayHight / hight < 0.8;
        if (visible != keyboardVisible) {
            if (visible) {
                HotChatRoomFloatingInputFragment fragmentById = getFloatingInputView();
                if (fragmentById != null) {
                    // Lifts the bar only once the fragment has a measured height and is visible;
                    // the keyboardListener below is still notified either way.
                    if (fragmentById.getViewHeight() > 0 && fragmentById.isVisible()) {
                        updateInputState(keyboardHeight, true, true);
                        LogUtil.d("OnSoftKeyBoardVisibleListener: " + true + "  " + keyboardHeight);
                    }
                }
            } else {
                LogUtil.d("OnSoftKeyBoardVisibleListener: " + false + " " + keyboardHeight);
                if (getFloatingInputView() != null) {
                    getFloatingInputView().dismissIfNotEmoji();
                }
            }
            // Called only on visible/hidden transitions, with the height measured on this pass.
            if (keyboardListener != null) {
                keyboardListener.onKeyboardStateChanged(visible, keyboardHeight);
            }
        }
        keyboardVisible = visible;
    }

    @Override
    public void updateInputState(int height, boolean keyboardVisible, boolean emojiVisible) {
        // Even a 0 ms delay posts to the calling thread's looper, so the layout change runs after
        // the current callback returns.
        new Handler().postDelayed(() -> {
            layoutForKeyboard(keyboardVisible, height, emojiVisible);
        }, animating ? 200 : 0);
    }

    /**
     * @param visible 是否可见
     * @param height  高度
     * @param hasEmoji
     */
    private void layoutForKeyboard(boolean visible, int height, boolean hasEmoji) {
        // Example: keyboard 800 px plus fragment 120 px gives 920. With hasEmoji and a navigation
        // bar of 96 px, the margin is 824; without hasEmoji it is 920.
        if (visible) {
            if (getFloatingInputView() != null) {
                height = height + getFloatingInputView().getViewHeight();
            }
            int bottomMargin;
            if (hasEmoji) {
                bottomMargin = height - DensityUtils.getNavigationBarHeight(context);
            } else {
                bottomMargin = height;
            }
            // The collapsed bar content is hidden while raised and shown again when lowered.
            viewRoot.setVisibility(GONE);
            animateBottomMargin(true, bottomMargin);
        } else {
            // Animates 0→0, so the margin drops to 0 at once; the 150 ms run only delays
            // onInputLayoutChanged(false).
            animateBottomMargin(false, 0);
            viewRoot.setVisibility(VISIBLE);
        }

    }

    @Override
    public void setInputEnabled(boolean enable) {
        // Sets the headline toggle's selection, not any enabled state, and switches the hint to
        // match it.
        imgTopLine.setSelected(enable);
        tv_input.setHint(imgTopLine.isSelected() ? "头条消息可以置顶哦～" : "说点什么吧～");
    }

    @Override
    public boolean isInputEnabled() {
        return false;
    }

    /**
     * @param show
     * @param bottomHeight
     */
    private void animateBottomMargin(boolean show, int bottomHeight) {
        // Cleared in onAnimationEnd, which ValueAnimator also calls after a cancel.
        animating = true;
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        ValueAnimator appearAnimator;
        if (show) {
            // The show animation always starts from 0, not from the current margin.
            appearAnimator = ValueAnimator.ofInt(0, bottomHeight);
            appearAnimator.setDuration(150);
        } else {
            appearAnimator = ValueAnimator.ofInt(0, 0);
            appearAnimator.setDuration(150);
        }
        appearAnimator.setRepeatCount(0);
        appearAnimator.setRepeatMode(ValueAnimator.RESTART);
        appearAnimator.addUpdateListener(valueAnimator -> updateMargin(layoutParams, valueAnimator));
        appearAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reports the final direction once per animation; imChatContract must already be
                // set.
                imChatContract.onInputLayoutChanged(show);
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        appearAnimator.start();
    }

    private void updateMargin(RelativeLayout.LayoutParams layoutParams, ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        // Forces the left, top and right margins to 0; reassigning the same params requests a
        // layout on every frame.
        layoutParams.setMargins(0, 0, 0, value);
        setLayoutParams(layoutParams);
    }

    @OnClick({R.id.img_top_line, R.id.tv_input, R.id.rl_send, R.id.rl_emoji})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_top_line:
                // Only the analytics event differs by fromPrivateChat; the toggle and hint behave
                // the same either way.
                if (fromPrivateChat) {
                    StatisticsUtils.trackClickWithPages("hot_button_public_chat_click", "头条点击", sourcePage, "private_chat_page");
                } else {
                    StatisticsUtils.trackClickWithPages("toutiao_button_public_chat_detail_click", "点击热聊广场头条按钮", sourcePage, "public_chat_detail_page");
                }
                imgTopLine.setSelected(!imgTopLine.isSelected());
                tv_input.setHint(imgTopLine.isSelected() ? "头条消息可以置顶哦～" : "说点什么吧～");
                break;

            case R.id.tv_input:
                // Without a session the login screen opens instead of the input; the click is
                // tracked either way, with an empty source page.
                if (UserSession.isLoggedIn()) {
                    showInputFragment(false);
                } else {
                    LoginActivity.startLogin(context);
                }

                StatisticsUtils.trackClickWithPages("input_public_chat_detail_click", "点击热聊广场输入框", "", "public_chat_detail_page");
                break;
            case R.id.rl_emoji:
                if (UserSession.isLoggedIn()) {
                    showInputFragment(true);
                } else {
                    LoginActivity.startLogin(context);
                }
                StatisticsUtils.trackClickWithPages("emoji_public_chat_detail_click", "点击热聊广场表情按钮", "", "public_chat_detail_page");
                break;

            case R.id.rl_send:
                // Sends the trimmed bar text; the bar is not cleared here.
                if (!TextUtils.isEmpty(tv_input.getText().toString().trim())) {
                    imChatContract.sendText(tv_input.getText().toString().trim(), true);
                }
                break;
        }
    }

    public void applyBanState(HotRoomBanStateBean banStateBean) {
        if (banStateBean != null) {
            // States 1 and 2 hide the controls, disable the input and clear its text; any other
            // value restores the controls. State 2 keeps whatever text size was set before.
            if (banStateBean.banState == 1 || banStateBean.banState == 2) {
                imgTopLine.setVisibility(GONE);
                rlEmoji.setVisibility(GONE);
                rlSend.setVisibility(GONE);
                tv_input.setEnabled(false);
            } else {
                imgTopLine.setVisibility(VISIBLE);
                rlEmoji.setVisibility(VISIBLE);
                rlSend.setVisibility(VISIBLE);
                tv_input.setEnabled(true);

            }
            if (banStateBean.banState == 1) {
                tv_input.setHint("你已被管理员禁言至" + banStateBean.banEndTimeStr);
                // Size 14 is set only for state 1. Size 16 is restored when the bean is null or input is enabled.
                tv_input.setTextSize(14);
                tv_input.setText("");
            } else if (banStateBean.banState == 2) {
                tv_input.setHint("你已被管理员永久禁言");
                tv_input.setText("");
            } else {
                tv_input.setHint("说点什么吧～");
                tv_input.setTextSize(16);
            }
        } else {
            // 允许发言
            imgTopLine.setVisibility(VISIBLE);
            rlEmoji.setVisibility(VISIBLE);
            rlSend.setVisibility(VISIBLE);
            tv_input.setEnabled(true);
            tv_input.setHint("说点什么吧～");
            tv_input.setTextSize(16);
        }
    }

    public boolean isTopLineSelected() {
        return imgTopLine.isSelected();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch dispatch asks the parent not to intercept, so parent scrolling cannot take
        // gestures that start on the bar.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    /**
     * 延迟0.5秒后，再重置底部margin为50dp
     */
    public void resetMarginDelayed() {
        new Handler().postDelayed(() -> resetBottomMargin(), 500);
    }

    private void resetBottomMargin() {
        // Sets the margin directly, without animation and without touching the animating flag.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(50));
        setLayoutParams(layoutParams);
        // Restoring the default 50 dp margin also reports onInputLayoutChanged(true), the same as
        // the end of a show animation.
        imChatContract.onInputLayoutChanged(true);
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public void removeKeyboardListener(View root) {
        if (imgTopLineListener != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(imgTopLineListener);
        }
    }

    /** A hot topic's text goes into the input as a quote; the bar stays in quote state until the input is cleared. */
    public void quote(String content) {
        // Set before setInputContent; later edits do not clear it, only fillInputText does.
        quoting = true;
        setInputContent(content);
    }

    public boolean getQuoteState() {
        return quoting;
    }

    /** Moves the bar to the given bottom margin in px over the given ms. */
    public void updateBottomMargin(int height, int duration) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        // Starts from the current bottom margin, unlike animateBottomMargin; it neither sets
        // animating nor notifies the contract.
        ValueAnimator animator = ValueAnimator.ofInt(layoutParams.bottomMargin, height).setDuration(duration);
        animator.addUpdateListener(valueAnimator -> updateMargin(layoutParams, valueAnimator));
        animator.start();
    }

    private boolean quoting;

    /**
     * Notified from handleKeyboardChange only when the detected keyboard state flips.
     */
    interface KeyboardListener {
        void onKeyboardStateChanged(boolean show, int keyboardHeight);
    }
}
