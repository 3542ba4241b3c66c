/*
 * Shows a bottom-anchored, transparent dialog holding a chat text field, an emoji panel and a
 * headline toggle, and reports what the user does to two host callbacks. newInstance stores the
 * starting text and flags as arguments, and onCreateView reads them back after binding the views.
 * It then either opens the emoji panel or focuses the field and raises the soft keyboard. Text
 * changes are mirrored to the input callback and switch the send views on or off, and the send
 * click passes trimmed text to the send listener. On dismissal the keyboard is hidden now and
 * again after 50 and 100 ms, and the input callback is told the height is 0.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.im.emoji.EmojiItem;
import com.garrolia.pick.im.emoji.EmojiManager;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.home.utils.LengthLimitFilter;
import com.cybetra.yami.ui.live.im.contract.EmojiListener;
import com.cybetra.yami.ui.live.im.view.EmojiView;

import org.simple.eventbus.EventBus;

/**
 * 热聊房间内的悬浮输入框Fragment
 */
public class HotChatRoomFloatingInputFragment extends DialogFragment implements EmojiListener {

    @BindView(R.id.img_top_line)
    ImageView imgTopLine;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.img_emoji)
    ImageView imgEmoji;
    @BindView(R.id.rl_emoji)
    RelativeLayout rlEmoji;
    @BindView(R.id.rl_send)
    RelativeLayout rlSend;
    @BindView(R.id.rl_popup_input)
    RelativeLayout rlPopupInput;
    @BindView(R.id.view_emoji)
    EmojiView viewEmoji;
    @BindView(R.id.view_root)
    RelativeLayout viewRoot;

    Unbinder unbinder;

    /**
     * Set by the host through setSendListener; while null, the send click does nothing.
     */
    private HotChatContract.HotChatView sendListener;

    /**
     * Set by the host through setInputCallback; most uses check it for null, but toggleEmoji and
     * onTopLineClick call it directly.
     */
    private ChatInputView inputCallback;

    /**
     * Starts from the showViewEmoji argument, then is true while the emoji panel is open;
     * dismissIfNotEmoji reads it to decide whether to close.
     */
    private boolean showEmojiOnStart = false;
    /**
     * Text restored into the field in onCreateView, either at once on the emoji path or after the
     * keyboard request succeeds.
     */
    private String inputContent = "";
    private String source;
    private boolean headLine = false;///是否是头条消息
    private InputMethodManager inputMethodManager;

    /**
     * Emoji panel height in pixels, reported to the input callback whenever the panel opens.
     */
    private int emojiHeight;

    /**
     * The keys must match the ones read back in onCreateView.
     */
    public static HotChatRoomFloatingInputFragment newInstance( String inputContent, boolean showEmoji,boolean isHeadline) {
        HotChatRoomFloatingInputFragment fragment = new HotChatRoomFloatingInputFragment();
        Bundle args = new Bundle();
        args.putString("inputContent", inputContent);
        args.putBoolean("showViewEmoji",showEmoji);
        args.putBoolean("isHeadLine",isHeadline);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // do nothing
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hot_chat_room_key_board, container, false);
        // Binding comes first because every view field used below is null until it runs;
        // onDestroyView releases it.
        unbinder = ButterKnife.bind(this, view);
        //设置显示的位置在软键盘之上
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        //设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The back key dismisses the dialog, but the listener returns false so the dialog's own
        // key handling still runs.
        getDialog().setOnKeyListener((di, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // 点击屏幕后退键，关闭dialog
                dismissAllowingStateLoss();
            }
            //返回false表示不消费按键事件
            return false;
        });
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //表情面板高度
        emojiHeight = DensityUtils.dpToPx(getContext(),230);
        Bundle bundle = getArguments();
        inputContent = bundle.getString("inputContent");
        showEmojiOnStart = bundle.getBoolean("showViewEmoji");
        headLine = bundle.getBoolean("isHeadLine");

        // Listeners are attached before the text is restored, so setting inputContent fires
        // onTextChanged and updates the send views and the callback.
        initListeners();

        // Emoji path: the keyboard hide is requested first, and the panel becomes visible 100 ms
        // later through the posted showEmojiView.
        if(showEmojiOnStart){
            imgEmoji.setImageResource(R.mipmap.icon_hot_room_keyborad);
            etInput.setText(inputContent);
            etInput.setSelection(etInput.length());
            inputMethodManager.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
            new Handler().postDelayed(this::showEmojiView, 100);
            // Reports the panel height with the flags (true, false); onDismiss later reports (0,
            // false, false).
            if (inputCallback != null) {
                inputCallback.updateInputState(emojiHeight, true, false);
            }
        }else{
            // 立即聚焦输入框并弹出键盘
            focusInputField();
        }
        // The selected state of the headline view is the only headline flag used later;
        // onTopLineClick flips it and resets the hint the same way.
        imgTopLine.setSelected(headLine);
        etInput.setHint(imgTopLine.isSelected() ? "头条消息可以置顶哦～" : "说点什么吧～");
        return view;
    }

    // 显示表情面板
    private void showEmojiView() {
        // The null check covers the delayed post running after onDestroyView has set the bound
        // views to null.
        if (viewEmoji != null) {
            viewEmoji.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    private void initListeners() {
        viewEmoji.setCallback(this);
        rlEmoji.setOnClickListener(this::toggleEmoji);
        rlSend.setOnClickListener(this::onSendClick);
        // Input length is capped by LengthLimitFilter built with 20; how characters are counted is
        // decided in that class.
        etInput.setFilters(new InputFilter[]{new LengthLimitFilter(20)});
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit pushes the whole current text to the callback. Whitespace-only text
                // still enables the send views, and onSendClick then ignores it because it trims
                // first.
                if (inputCallback != null) {
                    inputCallback.setInputContent(s);
                }
                // The null checks keep late text events safe once the bindings are cleared.
                if (tvSend != null) {
                    tvSend.setEnabled(!TextUtils.isEmpty(s));
                }
                if (rlSend != null) {
                    rlSend.setEnabled(!TextUtils.isEmpty(s));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etInput.setOnClickListener(this::onInputClick);
        etInput.setOnFocusChangeListener(this::onInputFocusChanged);
        imgTopLine.setOnClickListener(this::onTopLineClick);
    }

    private void toggleEmoji(View view) {
        // GONE means the panel is closed, so this branch opens it exactly as onCreateView does
        // when started in emoji mode.
        if (viewEmoji.getVisibility() == View.GONE) {
            showEmojiOnStart = true;
            imgEmoji.setImageResource(R.mipmap.icon_hot_room_keyborad);
            inputMethodManager.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
            new Handler().postDelayed(this::showEmojiPanel, 100);
            inputCallback.updateInputState(emojiHeight, true, false);
        } else {

            // Reverse path: focus the field and request the keyboard, then hide the panel and
            // restore the emoji icon.
            etInput.requestFocus();
            inputMethodManager.showSoftInput(etInput, 0);
            viewEmoji.setVisibility(View.GONE);
            showEmojiOnStart = false;
            imgEmoji.setImageResource(R.mipmap.icon_biaoqing);
        }
    }

    /**
     * 显示表情键盘
     */
    private void showEmojiPanel() {
        if (viewEmoji != null) {
            viewEmoji.setVisibility(View.VISIBLE);
        }
    }

    private void onSendClick(View view) {
        //发送文本消息
        if (!TextUtils.isEmpty(etInput.getText().toString().trim())) {
            if (sendListener != null) {
                sendListener.sendText(etInput.getText().toString().trim(),true);
            }
        }
    }

    /**
     * 监听EditText 点击事件
     * @param view
     */
    private void onInputClick(View view) {
        hideEmojiView();
    }

    /**
     *  监听焦点变化，如果是有焦点那么视为主动点击了键盘。
     * @param view
     * @param b
     */
    private void onInputFocusChanged(View view, boolean b) {
        // Focus gained before the fragment is resumed, such as from focusInputField during
        // onCreateView, is ignored. After that, gaining focus counts as choosing the keyboard and
        // closes the panel.
        if (b && isResumed()) {
            hideEmojiView();
        }
    }

    /**
     * 是否设置为头条消息
     * @param v
     */
    private void onTopLineClick(View v){
        // source is whatever setSource supplied, or null if it was never called.
        StatisticsUtils.trackClickWithPages("hot_button_public_chat_click",
                "头条点击", source, "private_chat_page");
        // The callback gets the negation of the current selection, read before the flip, so it
        // receives true when the headline becomes selected and false when it is cleared.
        inputCallback.setInputEnabled(!imgTopLine.isSelected());

        imgTopLine.setSelected(!imgTopLine.isSelected());
        etInput.setHint(imgTopLine.isSelected() ? "头条消息可以置顶哦～" : "说点什么吧～");
    }

    public void setSendListener(HotChatContract.HotChatView sendListener) {
        this.sendListener = sendListener;
    }

    public void setInputCallback(ChatInputView inputCallback) {
        this.inputCallback = inputCallback;
    }

    public void setSource(String source) {
        this.source = source;
    }

    private void hideEmojiView() {
        // Clearing the flag lets dismissIfNotEmoji close the dialog again; the emoji icon is left
        // as it is.
        showEmojiOnStart = false;
        viewEmoji.setVisibility(View.GONE);
    }

    /**
     * 当已输入的内容匹配时清除输入框
     * @param sendContent 已发送的内容
     */
    public void clearInputIfMatches(String sendContent) {
        if (etInput != null) {
            String currentContent = etInput.getText().toString();
            // Only the trimmed field text is compared. With " hi " in the field and "hi" sent, the
            // field is cleared; if the user has since typed "hi there", the text is kept.
            if (sendContent.equals(currentContent.trim())) {
                etInput.setText("");
            }
        }
    }

    @Override
    public void onEmojiSelected(EmojiItem emojiItem) {
        // Inserting and deleting are left to EmojiManager acting directly on the field.
        EmojiManager.insertEmoji(etInput, emojiItem);
    }

    @Override
    public void onDelete() {
        EmojiManager.deleteEmoji(etInput);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The start flag keeps the state set in onCreateView. From here on it tracks the emoji
        // toggle.
        //去除dialog背景
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 keeps the screen behind the dialog from darkening; the layout is then
        // set again on the attached window.
        params.dimAmount = 0f;
        window.setAttributes(params);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 聚焦输入框并显示键盘
     */
    private void focusInputField() {
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();
        // The listener runs on every layout pass until showSoftInput reports success. Only then
        // does it restore the text with the cursor at the end and remove itself.
        etInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (inputMethodManager != null && inputMethodManager.showSoftInput(etInput, 0)) {
                    // 键盘弹出后设置内容
                    etInput.setText(inputContent);
                    etInput.setSelection(inputContent.length());
                    etInput.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * 获取当前根布局的高度
     * @return 根布局高度
     */
    public int getViewHeight() {
        // Returns 0 after the views are unbound, and also before the root has been laid out.
        return viewRoot != null ? viewRoot.getHeight() : 0;
    }

    /**
     * 如果不是表情状态则关闭弹窗
     */
    public void dismissIfNotEmoji(){
        try {
            // Closes only when the emoji panel flag is off and the fragment is both added and
            // visible; any exception while closing is swallowed.
            if(!showEmojiOnStart && isVisible() && isAdded()){
                dismissAllowingStateLoss();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 安全地关闭弹窗
     */
    public void dismissSafely() {
        try {
            // Same checks as dismissIfNotEmoji but without the emoji flag.
            if (isVisible() && isAdded()) {
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            // 忽略关闭时的异常
        }
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        try {
            // 强制隐藏键盘
            final Activity activity = getActivity();
            if (activity != null) {
                hideKeyboard(activity);
            }
            
            // 延迟再次隐藏键盘，确保键盘完全隐藏
            new Handler().postDelayed(() -> hideKeyboardLater(activity), 50);
            new Handler().postDelayed(() -> hideKeyboardSoon(activity), 100);
            
            super.onDismiss(dialog);
            if (inputCallback != null) {
                // The callback is told the height is 0 and both flags are false, which undoes the
                // emoji-panel report made when the panel opened.
                inputCallback.updateInputState(0, false, false);
            }
        } catch (Exception e) {
            // 忽略关闭时的异常
        }
    }
    
    /**
     * 稍后再次尝试隐藏键盘
     */
    private void hideKeyboardLater(Activity activity) {
        if (activity != null) {
            hideKeyboard(activity);
        }
    }
    
    /**
     * 稍后再次尝试隐藏键盘（第二次）
     */
    private void hideKeyboardSoon(Activity activity) {
        if (activity != null) {
            hideKeyboard(activity);
        }
    }
    
    /**
     * 隐藏键盘的通用方法
     */
    private void hideKeyboard(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        
        // 隐藏键盘
        if (inputMethodManager != null && etInput != null) {
            // First pass uses the field's own window token.
            inputMethodManager.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        }
        
        // 通过系统方式隐藏键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            // Second pass hides the keyboard for whichever view has focus in the activity.
            // HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED open.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        try {
            // A commit that fails with IllegalStateException returns -1 instead of a back-stack
            // id.
            return super.show(transaction, tag);
        } catch (IllegalStateException e) {
            // 忽略Fragment状态异常
            return -1;
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Every exception is swallowed, so the caller gets no signal if the dialog fails to
            // show.
            super.show(manager, tag);
        } catch (Exception e) {
            // 忽略显示异常
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field back to null, which is why the other methods check those
        // fields for null.
        unbinder.unbind();
    }
}
