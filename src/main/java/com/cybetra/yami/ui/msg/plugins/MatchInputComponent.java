/*
 * Builds the bottom reply bar of a chat window: an emoji-capable text field, mic, voice and emoji
 * toggle buttons, and a send button that is enabled only while the trimmed text is non-empty. Each
 * constructor inflates the same layout and registers three keyboard observers. A KeyboardUtils
 * soft-input listener maintains matchMode and logs input clicks, and a layout-change listener
 * reports large moves of the bar's top to the InputListener. A global-layout listener compares the
 * visible window frame against a saved baseline to set keyboardVisible and close the emoji panel.
 * The emoji panel is an EmojiFragment placed in R.id.layout_container of the host
 * AppCompatActivity and toggled against the soft keyboard by the emoji button, with
 * emojiPanelShown, emojiInputActive and matchMode shared across these paths; activity and
 * permission results are forwarded to the plugins list.
 */
package com.cybetra.yami.ui.msg.plugins;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.IBinder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.jess.arms.utils.DeviceUtils;
import com.garrolia.pick.core.json.CollectionUtils;
import com.garrolia.pick.im.emoji.EmojiIconEditText;
import com.garrolia.pick.im.plugin.InputPlugin;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.msg.plugins.emoji.EmojiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天窗口：底部回复组件
 */
public class MatchInputComponent extends ConstraintLayout {

    /**
     * Callbacks to the host: the mic's new selected state after each mic click, and keyboard shows
     * or hides detected from moves of the bar's top, together with the new top coordinate.
     */
    public interface InputListener {
        void onMikeStateChanged(boolean enabled);

        void onKeyboardStateChanged(boolean visible, int value);
    }

    /**
     * Receivers of forwarded activity and permission results, called in list order.
     */
    private List<InputPlugin> plugins = new ArrayList<>();

    private EmojiIconEditText inputEditText;
    private ImageView micButton;
    private ImageView voiceButton;
    private ImageView emojiButton;
    private TextView sendButton;

    private View anchorView;
    private final InputMethodManager inputMethodManager;
    private EmojiFragment emojiFragment;
    private InputListener inputListener;
    private KeyboardUtils.OnSoftInputChangedListener softKeyboardListener;
    /**
     * Time of the last call to isFastClick that was not throttled; it starts at 0, so the first
     * call always passes.
     */
    private long lastClickTime = 0;
    private boolean initialized = true;
    /**
     * Bottom of the visible window frame recorded on the first global layout, used as the
     * keyboard-hidden baseline; it stays 0 and is recaptured while no activity is found.
     */
    int windowBottom = 0;
    private boolean keyboardVisible = false;
    /**
     * True from showEmojiPanel until hideEmojiPanel; closeEmojiPanel uses it to report whether the
     * panel was already closed.
     */
    private boolean emojiPanelShown = false;
    /**
     * Set when the emoji button switches back to the keyboard, so the keyboard opening from that
     * toggle is not logged as an input click; cleared when the keyboard hides.
     */
    private boolean emojiInputActive = false;

    /**
     * Selects the page label passed to every tracking call: match_page when true,
     * message_order_lobby otherwise.
     */
    private boolean matchPage;
    /**
     * True while the soft keyboard is reported open; while it is false, closeEmojiPanel also
     * resets the emoji icon.
     */
    private boolean matchMode;

    /**
     * Requires the context chain to contain an AppCompatActivity, because getActivity() would
     * otherwise return null and the InputMethodManager lookup would throw. The other two
     * constructors repeat the same setup.
     */
    public MatchInputComponent(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        View.inflate(getContext(), R.layout.msg_include_input_bar_match, this);

        // 查找视图
        inputEditText = findViewById(R.id.msg_edt_input);
        micButton = findViewById(R.id.image_control_mike);
        voiceButton = findViewById(R.id.image_control_voice);
        emojiButton = findViewById(R.id.icon_msg_emoji);
        sendButton = findViewById(R.id.tv_send);

        // The mic starts selected, so its first click reports false to the InputListener.
        micButton.setSelected(true);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // One EmojiFragment instance is kept for the view's life; showEmojiPanel adds it on first
        // use and afterwards only shows or hides it.
        emojiFragment = new EmojiFragment();
        softKeyboardListener = new KeyboardUtils.OnSoftInputChangedListener() {

            @Override
            public void onSoftInputChanged(int height) {
                // A height of 0 means the keyboard went away. The emoji icon is reset only while
                // the emoji button is unselected, because a selected button shows the icon set in
                // onEmojiClick.
                if (height == 0) {
                    if (emojiButton != null && (!emojiButton.isSelected())) {
                        emojiButton.setImageResource(R.mipmap.msg_emoji_normal);
                    }
                    emojiInputActive = false;
                    matchMode = false;
                } else {
                    matchMode = true;
                    // Skips the click log when the keyboard was opened by the emoji toggle.
                    if (!MatchInputComponent.this.emojiInputActive) {
                        StatisticsUtils.trackClickWithPages("input_detail_match_click", "点击速配中输入框", matchPage ? "match_page" : "message_order_lobby", "detail_match_page");
                    }
                }

            }
        };
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), softKeyboardListener);
        initListeners();
        addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int heightDiff = ScreenUtils.getScreenHeight();
                // Reports only a move of the bar's top larger than a third of ScreenUtils.getScreenHeight(), with DeviceUtils.getStatusBarHeight()
                // added, so small layout shifts are ignored.
                if (inputListener != null && oldTop != top && Math.abs(DeviceUtils.getStatusBarHeight(getContext()) + oldTop - top) > heightDiff / 3) {
                    // top below oldTop means the bar moved up, which is reported as the keyboard
                    // showing.
                    inputListener.onKeyboardStateChanged(top < oldTop, top);
                }


            }
        });
        bindClickListeners();
    }

    public MatchInputComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        View.inflate(getContext(), R.layout.msg_include_input_bar_match, this);

        // 查找视图
        inputEditText = (EmojiIconEditText) findViewById(R.id.msg_edt_input);
        micButton = (ImageView) findViewById(R.id.image_control_mike);
        voiceButton = (ImageView) findViewById(R.id.image_control_voice);
        emojiButton = (ImageView) findViewById(R.id.icon_msg_emoji);
        sendButton = (TextView) findViewById(R.id.tv_send);

        micButton.setSelected(true);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        emojiFragment = new EmojiFragment();
        softKeyboardListener = new KeyboardUtils.OnSoftInputChangedListener() {

            @Override
            public void onSoftInputChanged(int height) {
                if (height == 0) {
                    if (emojiButton != null && !emojiButton.isSelected()) {
                        emojiButton.setImageResource(R.mipmap.msg_emoji_normal);
                    }
                    emojiInputActive = false;
                    matchMode = false;
                } else {
                    matchMode = true;
                    if (!emojiInputActive) {
                        StatisticsUtils.trackClickWithPages("input_detail_match_click", "点击速配中输入框", matchPage ? "match_page" : "message_order_lobby", "detail_match_page");
                    }
                }

            }
        };
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), softKeyboardListener);
        initListeners();
        addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int heightDiff = ScreenUtils.getScreenHeight();
                // Example: a screen height of 2400 gives a threshold of 800; with a 72 px status
                // bar, oldTop 1600 and top 800 give |72 + 1600 - 800| = 872 > 800, so
                // onKeyboardStateChanged(true, 800) fires.
                if (inputListener != null && oldTop != top && Math.abs(DeviceUtils.getStatusBarHeight(getContext()) + oldTop - top) > heightDiff / 3) {
                    inputListener.onKeyboardStateChanged(top < oldTop, top);
                }


            }
        });
        bindClickListeners();
    }

    public MatchInputComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
        View.inflate(getContext(), R.layout.msg_include_input_bar_match, this);

        // 查找视图
        inputEditText = (EmojiIconEditText) findViewById(R.id.msg_edt_input);
        micButton = (ImageView) findViewById(R.id.image_control_mike);
        voiceButton = (ImageView) findViewById(R.id.image_control_voice);
        emojiButton = (ImageView) findViewById(R.id.icon_msg_emoji);
        sendButton = (TextView) findViewById(R.id.tv_send);

        micButton.setSelected(true);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        emojiFragment = new EmojiFragment();

        softKeyboardListener = new KeyboardUtils.OnSoftInputChangedListener() {

            @Override
            public void onSoftInputChanged(int height) {
                if (height == 0) {
                    if (emojiButton != null && !emojiButton.isSelected()) {
                        emojiButton.setImageResource(R.mipmap.msg_emoji_normal);
                    }
                    emojiInputActive = false;
                    matchMode = false;
                } else {
                    matchMode = true;
                    if (!emojiInputActive) {
                        StatisticsUtils.trackClickWithPages("input_detail_match_click", "点击速配中输入框", matchPage ? "match_page" : "message_order_lobby", "detail_match_page");
                    }
                }

            }
        };
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), softKeyboardListener);
        initListeners();
        addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int heightDiff = ScreenUtils.getScreenHeight();
                if (inputListener != null && oldTop != top && Math.abs(DeviceUtils.getStatusBarHeight(getContext()) + oldTop - top) > heightDiff / 3) {
                    inputListener.onKeyboardStateChanged(top < oldTop, top);
                }


            }
        });
        bindClickListeners();
    }

    /**
     * Wires the three toggle buttons; the send button is wired separately by
     * setOnSendClickListener.
     */
    private void bindClickListeners() {
        micButton.setOnClickListener(v -> onMicClick(v));
        voiceButton.setOnClickListener(v -> onVoiceClick(v));
        emojiButton.setOnClickListener(v -> onEmojiClick(v));
    }

    /**
     * Toggles the mic's selection before reporting, so the listener receives the new state.
     */
    private void onMicClick(View view) {
        setImageState(micButton);
        if (inputListener != null) {
            inputListener.onMikeStateChanged(micButton.isSelected());
        }
        StatisticsUtils.trackClickWithPages("microphone_detail_match_click", "点击速配麦克风", matchPage ? "match_page" : "message_order_lobby", "detail_match_page");
    }

    private void onVoiceClick(View view) {

        // Only flips the voice button's selected state; nothing else in this class reacts to it.
        setImageState(voiceButton);
    }

    /**
     * 切换表情面板与软键盘
     */
    private void onEmojiClick(View v) {
        // The toggle runs first, so isSelected below gives the state after this click: selected
        // means switching from keyboard to panel, and unselected means switching back to the
        // keyboard.
        setImageState(emojiButton);
        if (emojiButton.isSelected()) {
            emojiInputActive = false;
            hideSoftInput(emojiButton.getWindowToken());
            // The panel is shown 40 ms later through a post on this view, after the hide request
            // has been issued, not in the same pass.
            postDelayed(() -> MatchInputComponent.this.showEmojiPanel(), 40);
            emojiButton.setImageResource(R.mipmap.icon_match_input);
        } else {
            // Set before the keyboard opens so the soft-input listener does not log this as an
            // input click.
            emojiInputActive = true;
            inputEditText.requestFocus();
            inputMethodManager.showSoftInput(inputEditText, 0);
            hideEmojiPanel();
            emojiButton.setImageResource(R.mipmap.msg_emoji_normal);

        }
        StatisticsUtils.trackClickWithPages("emoji_detail_match_click", "点击速配表情按钮", matchPage ? "match_page" : "message_order_lobby", "detail_match_page");

    }

    /**
     * Does nothing for a null token, as when the button is not attached to a window;
     * HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED open.
     */
    private void hideSoftInput(IBinder binder) {
        if (binder != null) {
            ((InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Only sets the page label used in tracking.
     */
    public void setUser(boolean matchPage) {
        this.matchPage = matchPage;
    }

    public void dismissKeyboard() {
        if (getActivity() != null) {
            KeyboardUtils.hideSoftInput(getActivity());
        }
    }

    private void hideEmojiPanel() {
        if (getActivity() == null) {
            return;
        }
        // Clears the button selection and emojiPanelShown even when the fragment was never added;
        // the hide transaction runs only for an added fragment.
        emojiButton.setSelected(false);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (emojiFragment.isAdded()) {
            fm.beginTransaction().hide(emojiFragment).commit();
        }
        emojiPanelShown = false;
    }

    private void showEmojiPanel() {
        if (getActivity() == null) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (emojiFragment.isAdded()) {
            fm.beginTransaction().show(emojiFragment).commit();
        } else {
            // When the fragment is not yet added, a remove is committed first and then an add into
            // R.id.layout_container. Both swallow exceptions, and emojiPanelShown becomes true
            // either way.
            try {
                fm.beginTransaction().remove(emojiFragment).commit();
            } catch (Exception e) {

            }
            try {
                fm.beginTransaction().add(R.id.layout_container, emojiFragment).commit();
            } catch (Exception e) {

            }

        }
        emojiPanelShown = true;

    }


    private void initListeners() {
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Whitespace-only text counts as empty: two spaces trim to length 0, which
                // disables send and paints its text white.
                sendButton.setEnabled(charSequence.toString().trim().length() > 0);
                if (sendButton.isEnabled()) {
                    sendButton.setTextColor(getResources().getColor(R.color.color_262626));
                } else {
                    sendButton.setTextColor(getResources().getColor(R.color.white));

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // 点击输入框时关闭表情面板
        inputEditText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the field hides the emoji panel so that the panel gives way to the
                // keyboard.
                closeEmojiPanel();
            }
        });

        // 禁止背景触摸事件穿透
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });

        // 监听键盘显示/隐藏
        inputEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                if (getActivity() != null) {
                    getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                }

                // The first layout records the keyboard-hidden bottom, and a later smaller bottom
                // means the window is covered from below. Example: a baseline of 2340 and a bottom
                // of 1500 set keyboardVisible to true.
                if (windowBottom == 0) {
                    windowBottom = r.bottom;
                }

                if (windowBottom > r.bottom) {
                    keyboardVisible = true;
                    // This listener fires on every layout while the keyboard is up, so isFastClick
                    // limits the panel close to once per 800 ms; keyboardVisible is still updated
                    // each time.
                    if (isFastClick()) {
                        return;
                    }
                    closeEmojiPanel();

                } else {
                    keyboardVisible = false;
                }

            }
        });
    }

    /**
     * Returns true when called within 800 ms of the last passing call. Only passing calls move
     * lastClickTime, so calls at t, t+500 and t+900 return false, true and false.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        if ((time - lastClickTime) < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Returns 0 when no activity is found.
     */
    public int dpToPx(float dp) {
        if (getActivity() == null) {
            return 0;
        }
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public String getContent() {

        // Trimmed, so leading and trailing spaces are not returned.
        return inputEditText.getText().toString().trim();
    }

    /**
     * Replaces any earlier send listener. listener must be non-null because it is called without a
     * check, and clicks arrive only while send is enabled, which requires non-empty trimmed text.
     */
    public void setOnSendClickListener(final OnClickListener listener) {
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }
        });
    }

    public void clearInput() {
        // Setting empty text goes through the TextWatcher, which disables the send button.
        inputEditText.setText("");
    }


    private void setImageState(ImageView imageView) {
        imageView.setSelected(!imageView.isSelected());
    }

    public void clearInputFocus() {
        if (inputEditText != null) {
            inputEditText.clearFocus();
        }
    }


    public boolean closeEmojiPanel() {
        // Returns true when the panel was already closed before this call and false when this call
        // closed it. The icon is reset only while matchMode is false, that is when the keyboard is
        // reported hidden; the panel is hidden in every case.
        boolean emojiPanelClosed = !emojiPanelShown;
        if (!matchMode) {
            if (emojiButton != null) {
                emojiButton.setImageResource(R.mipmap.msg_emoji_normal);
            }
        }
        hideEmojiPanel();
        return emojiPanelClosed;
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }


    /**
     * Hides every fragment of the host's support FragmentManager, one transaction each, and
     * returns whether any existed; an exception is swallowed and the result computed so far is
     * returned.
     */
    private boolean hideAllFragments() {
        boolean fragmentShown = false;
        try {
            AppCompatActivity activity = getActivity();
            if (activity instanceof AppCompatActivity) {
                AppCompatActivity fragmentActivity = activity;
                FragmentManager fm = fragmentActivity.getSupportFragmentManager();
                List<Fragment> fragments = fm.getFragments();
                fragmentShown = !CollectionUtils.isCollectionEmpty(fragments);
                for (Fragment fragment : fragments) {
                    fm.beginTransaction().hide(fragment).commit();
                }
            }
        } catch (Exception e) {

        }
        return fragmentShown;
    }

    // ===================================为插件提供的回调接口===================================

    public EmojiIconEditText getEditText(){
        return inputEditText;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to each plugin in list order.
        for (InputPlugin plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    private AppCompatActivity getActivity() {
        // Unwraps ContextWrapper layers through getBaseContext until an AppCompatActivity is
        // found, and yields null for a chain without one. Example: a ContextThemeWrapper around
        // the activity is unwrapped in one step.
        Context ctx = getContext();
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof AppCompatActivity) {
                return (AppCompatActivity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results to each plugin in the same order as activity results.
        for (InputPlugin plugin : plugins) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setInputListener(InputListener inputListener) {
        // May be null; the mic click and the layout listener both check before calling it.
        this.inputListener = inputListener;
    }
}
