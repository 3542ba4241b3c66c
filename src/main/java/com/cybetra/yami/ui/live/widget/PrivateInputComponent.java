/*
 * Builds a chat input bar from an emoji-capable text field, a send button and an emoji panel that
 * lives in a child fragment of a host fragment. Both constructors inflate the same layout and
 * attach the same listeners. Opening or closing the panel is always a pair of calls:
 * setSelectStatus sizes the container and sets the button state, then toggleEmojiFragment shows or
 * hides the fragment. setup must run first, since toggleEmojiFragment does nothing until the
 * fragment exists. Large moves of the bar's top edge are passed to an InputStateListener as
 * keyboard show or hide.
 */
package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.jess.arms.utils.DeviceUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.im.emoji.EmojiIconEditText;
import com.garrolia.pick.im.emoji.EmojiItem;
import com.garrolia.pick.im.emoji.EmojiManager;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.EventBusUtils;

public class PrivateInputComponent extends ConstraintLayout {
    private EmojiIconEditText inputEditText;

    private ImageView sendButton;

    /**
     * Its selected state is the source of truth for whether the panel is open, and the click
     * handler reads it back after flipping it.
     */
    public ImageView emojiButton;

    public FrameLayout emojiContainer;

    /**
     * Created once, in setup, and reused for every later show and hide.
     */
    private PrivateEmojiFragment emojiFragment;

    /**
     * Its child fragment manager hosts the emoji panel, so it must be set by setup before any
     * transaction runs.
     */
    private Fragment parentFragment;

    public boolean selected; //emoji 是否打开

    public PrivateInputComponent(Context context) {
        super(context);
        View.inflate(getContext(), R.layout.private_msg_input_bar, this);
        inputEditText = findViewById(R.id.msg_edt_input);
        sendButton = findViewById(R.id.msg_send_iv);
        // Send starts disabled and is enabled only by the text watcher below.
        sendButton.setEnabled(false);
        emojiButton = findViewById(R.id.emoj_iv);
        emojiContainer = findViewById(R.id.private_emoj_container);
        // Starts with the panel closed, so the container wraps its content and the normal icon is
        // shown.
        setSelectStatus(false);
        addOnLayoutChangeListener((View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) -> {
            if (inputListener == null) {
                return;
            }
            // Only a move of the top edge counts. It is reported only when the shift, offset by
            // the status bar height, exceeds a third of ScreenUtils.getScreenHeight(), so small relayouts are ignored. Top moving up means
            // the keyboard appeared.
            if (oldTop != top && Math.abs(oldTop - top + DeviceUtils.getStatusBarHeight(getContext())) > (ScreenUtils.getScreenHeight() / 3)) {
                boolean keyboardVisible = top < oldTop;
                inputListener.inputStateChanged(keyboardVisible, top);
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means text of only spaces, such as "   ", keeps send disabled.
                sendButton.setEnabled(s.toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A tap on a field that already has focus does not fire the focus listener, so this
        // handler is what closes the panel in that case.
        inputEditText.setOnClickListener(v -> {
            setSelectStatus(false);
            toggleEmojiFragment(false);
        });
        inputEditText.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                setSelectStatus(false);
                toggleEmojiFragment(false);
            }
        });
        emojiButton.setOnClickListener(v ->
        {
            // setSelectStatus updates the button's selected state before toggleEmojiFragment and
            // the branch below read it, so this order must be kept.
            setSelectStatus(!emojiButton.isSelected());
            toggleEmojiFragment(emojiButton.isSelected());
            // Opening the panel hides the keyboard, and closing it gives focus back to the field
            // and forces the keyboard open.
            if (emojiButton.isSelected())
                ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            else {
                inputEditText.requestFocus();
                ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
            }
        });

    }

    public PrivateInputComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.private_msg_input_bar, this);
        inputEditText = findViewById(R.id.msg_edt_input);
        sendButton = findViewById(R.id.msg_send_iv);
        sendButton.setEnabled(false);
        emojiButton = findViewById(R.id.emoj_iv);
        emojiContainer = findViewById(R.id.private_emoj_container);
        setSelectStatus(false);
        addOnLayoutChangeListener((View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) -> {
            if (inputListener == null) {
                return;
            }
            // Example: screen height 1920 gives a threshold of 640; with a status bar of 60 and
            // top moving from 1200 to 500, 1200 - 500 + 60 = 760, which is reported with
            // keyboardVisible true.
            if (oldTop != top && Math.abs(oldTop - top + DeviceUtils.getStatusBarHeight(getContext())) > (ScreenUtils.getScreenHeight() / 3)) {
                boolean keyboardVisible = top < oldTop;
                inputListener.inputStateChanged(keyboardVisible, top);
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sendButton.setEnabled(s.toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputEditText.setOnClickListener(v -> {
            setSelectStatus(false);
            toggleEmojiFragment(false);
        });
        inputEditText.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                setSelectStatus(false);
                toggleEmojiFragment(false);
            }
        });
        emojiButton.setOnClickListener(v ->
        {
            setSelectStatus(!emojiButton.isSelected());
            toggleEmojiFragment(emojiButton.isSelected());
            if (emojiButton.isSelected())
                ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            else {
                inputEditText.requestFocus();
                ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    /**
     * Open gives the container a fixed 230dp height for the panel, and closed lets it wrap its
     * content. The event is posted 100 ms later with the value captured at call time. The public
     * field, the button state and the icon change at once.
     */
    public void setSelectStatus(boolean selected) {
        if (selected) {
            LayoutParams layoutParams = (LayoutParams) emojiContainer.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(this.getContext(), 230);
            emojiContainer.setLayoutParams(layoutParams);
        } else {
            LayoutParams layoutParams = (LayoutParams) emojiContainer.getLayoutParams();
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            emojiContainer.setLayoutParams(layoutParams);
        }
        emojiButton.postDelayed(() -> {
            saveEmojiStatus(selected);
        }, 100);
        this.selected = selected;
        emojiButton.setSelected(selected);
        emojiButton.setImageResource(emojiButton.isSelected() ? R.mipmap.private_emoji_pressed : R.mipmap.private_emoji_normal);
    }

    /**
     * Publishes the panel state on the event bus under the SHOW_PRIVATE_CONVERSATION_EMOJI key for
     * other subscribers.
     */
    private static void saveEmojiStatus(boolean selected) {
        EventBusUtils.postObjectEvent("SHOW_PRIVATE_CONVERSATION_EMOJI", selected);
    }

    /**
     * A later call replaces the host fragment but keeps the first panel and its callback. Emoji
     * picks and deletes are written into the text field through EmojiManager. The last step
     * matches the panel to the button's current state.
     */
    public void setup(Fragment parentFragment) {
        this.parentFragment = parentFragment;
        if (emojiFragment == null) {
            emojiFragment = new PrivateEmojiFragment();
            emojiFragment.setSelectCallback(new PrivateEmojiFragment.EmojiSelectCallback() {
                @Override
                public void onEmojiSelected(EmojiItem emoji) {
                    EmojiManager.insertEmoji(inputEditText, emoji);
                }

                @Override
                public void onDeleteClicked() {
                    EmojiManager.deleteEmoji(inputEditText);
                }
            });
        }
        toggleEmojiFragment(emojiButton.isSelected());
    }

    //控制表情面板
    public void toggleEmojiFragment(boolean show) {
        // Before setup there is no panel, so calls do nothing.
        if (emojiFragment == null) return;
        try {
            FragmentTransaction fragmentTransaction = parentFragment.getChildFragmentManager().beginTransaction();
            // Once the panel is added, only show and hide are used. The first time, it is placed
            // into the container and hidden at once if it should start closed.
            if (emojiFragment.isAdded()) {
                if (show) {
                    fragmentTransaction.show(emojiFragment);
                } else {
                    fragmentTransaction.hide(emojiFragment);
                }
            } else {
                if (!emojiFragment.isAdded())
                    fragmentTransaction.replace(R.id.private_emoj_container, emojiFragment);
                if (!show)
                    fragmentTransaction.hide(emojiFragment);
            }
            // The commit is scheduled, so the panel does not change at once.
            fragmentTransaction.commit();
        } catch (Exception e) {

        }
    }

    /**
     * Returns the trimmed text, so an input of only spaces gives an empty string.
     */
    public String getContent() {
        return inputEditText.getText().toString().trim();
    }

    private static void dispatchClick(OnClickListener listener, View v) {

        listener.onClick(v);
    }

    /**
     * The listener gets the send button as its view.
     */
    public void setOnSendClickListener(OnClickListener listener) {
        sendButton.setOnClickListener(v -> dispatchClick(listener, v));
    }

    public void clearInput() {
        // Clearing runs the text watcher, which disables send again.
        inputEditText.setText("");
    }

    /**
     * show is true when the top edge moved up, and bottomY receives the view's new top.
     */
    public interface InputStateListener {
        void inputStateChanged(boolean show, int bottomY);
    }

    private InputStateListener inputListener;

    public void setInputListener(InputStateListener inputListener) {
        this.inputListener = inputListener;
    }

    public void clearInputFocus() {
        if (inputEditText != null) {
            inputEditText.clearFocus();
        }
    }
}
