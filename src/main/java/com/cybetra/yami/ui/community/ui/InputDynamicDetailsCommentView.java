/*
 * A comment input bar for the dynamic details screen, with an emoji panel toggle beside the edit
 * text. initView inflates the layout, looks up the hosting FragmentActivity and creates a
 * PrivateEmojiFragment. It then calls setup, which makes picked emoji get inserted into or deleted
 * from the edit text. The emoji button, a tap on the field and the field gaining focus all drive
 * one state: setSelectStatus sets it and toggleEmojiPanel applies it by adding, showing or hiding
 * the fragment in layout_container. A non-empty replyTarget sends trimmed text to onReplySend;
 * otherwise it goes to onCommentSend.
 */
package com.cybetra.yami.ui.community.ui;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.emoji.EmojiItem;
import com.garrolia.pick.im.emoji.EmojiManager;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.ui.community.bean.DynamicCommentResut;
import com.cybetra.yami.ui.live.widget.PrivateEmojiFragment;
import com.cybetra.yami.ui.user.utils.DebouncedClickListener;

public class InputDynamicDetailsCommentView extends FrameLayout {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.tv_emoji)
    TextView mImageEmoji;

    /**
     * Non-empty means reply mode. replyTo sets it and clearInput empties it.
     */
    String replyTarget;
    /**
     * The comment being answered, stored by setReplData and read back by getCommentsBean. The send
     * handler does not consult it.
     */
    DynamicCommentResut.CommentsBean replyComment;
    private final Context context;

    public InputDynamicDetailsCommentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public InputDynamicDetailsCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_add_dynamic_details_comment, this);
        ButterKnife.bind(this, rootView);
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions without a key event go to default handling; only an Enter key event
                // is consumed.
                if (event == null) {
                    return false;
                }
                return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        
        // activity and emojiFragment must both be set before setup runs, because setup calls
        // toggleEmojiPanel, which uses both.
        activity = getActivity();
        emojiFragment = new PrivateEmojiFragment();
        mImageEmoji.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // The state is flipped first, so the isSelected checks below read the new value.
                // Selected opens the panel and hides the keyboard; unselected hides the panel and
                // shows the keyboard for the field.
                setSelectStatus(!mImageEmoji.isSelected());
                toggleEmojiPanel(mImageEmoji.isSelected());
                if (mImageEmoji.isSelected()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                } else {
                    etContent.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
                }
            }
        });
        // Tapping the field closes the panel and resets the button, leaving only the keyboard
        // path.
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectStatus(false);
                toggleEmojiPanel(false);
            }
        });
        etContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus does nothing; only gaining focus resets the emoji state.
                if (hasFocus) {
                    setSelectStatus(false);
                    toggleEmojiPanel(false);
                }
            }
        });
        setup();
    }


    public void setOnSendClickListener(final CommentSendListener listener) {
        ivSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The global ban flag stops any send before the content is checked.
                    if (SharedPrefs.getInstance().getBoolean("LIVE_IS_GLOBE_BAN")) {
                        ToastHelper.showToast("你已被全平台禁言~");
                        return;
                    }
                    // replyTarget alone chooses reply mode. Whitespace-only input counts as empty
                    // and shows a prompt toast.
                    if (!TextUtils.isEmpty(replyTarget)) {
                        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                            ToastHelper.showToast("请输入回复内容");
                        } else {
                            listener.onReplySend(etContent.getText().toString().trim());
                        }
                    } else {
                        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                            ToastHelper.showToast("请输入评论内容");
                        } else {
                            listener.onCommentSend(etContent.getText().toString().trim());
                        }
                    }
                }
            }
        });
    }

    public void setReplData(DynamicCommentResut.CommentsBean comment) {
        this.replyComment = comment;

    }

    public interface CommentSendListener {
        void onCommentSend(String content);

        void onReplySend(String content);
    }

    public String getContent() {
        return etContent.getText().toString();
    }

    public DynamicCommentResut.CommentsBean getCommentsBean() {
        return replyComment;
    }

    public void clearInput() {
        // Leaves reply mode and restores the default hint; replyComment is left unchanged.
        etContent.setHint("说点什么吧");
        replyTarget = "";
        etContent.setText("");
    }

    public void requestInputFocus() {
        etContent.requestFocus();
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
    }

    @Override
    public void clearFocus() {
        // Overrides the View method without calling super; it only turns off the field's
        // focusability.
        etContent.setFocusable(false);
        etContent.setFocusableInTouchMode(false);
    }

    public void replyTo(String target) {
        etContent.requestFocus();
        replyTarget = target;
        // A null target keeps the old hint and leaves replyTarget null, so the next send is a new
        // comment.
        if (target != null) {
            etContent.setHint("回复:" + target);
        }
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
    }


    FragmentActivity activity;
    private PrivateEmojiFragment emojiFragment;
    public boolean emojiSelected;

    /**
     * Returns null when the view's context is not itself a FragmentActivity, for example a wrapped
     * context. toggleEmojiPanel then fails on activity inside its try, and the catch leaves the
     * panel unchanged.
     */
    private FragmentActivity getActivity() {
        Context context = getContext();
        FragmentActivity activity = null;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
        return activity;
    }

    /**
     * Keeps emojiSelected, the button's selected flag and its background image in step. The
     * pressed art shows exactly when the button is selected.
     */
    public void setSelectStatus(boolean selected) {
        emojiSelected = selected;
        mImageEmoji.setSelected(selected);
        mImageEmoji.setBackgroundResource(mImageEmoji.isSelected() ? R.mipmap.private_emoji_pressed : R.mipmap.private_emoji_normal);
    }

    public boolean isEmojiSelected() {
        return emojiSelected;
    }

    /**
     * Registers the insert and delete callbacks on the emoji fragment, then applies the current
     * button state. An unselected button makes toggleEmojiPanel add the fragment hidden.
     */
    public void setup() {

        emojiFragment.setSelectCallback(new PrivateEmojiFragment.EmojiSelectCallback() {
            @Override
            public void onEmojiSelected(EmojiItem item) {
                EmojiManager.insertEmoji(etContent, item);
            }

            @Override
            public void onDeleteClicked() {
                EmojiManager.deleteEmoji(etContent);

            }
        });

        toggleEmojiPanel(mImageEmoji.isSelected());
    }


    /**
     * The first call uses replace on layout_container, which removes any fragment already there,
     * and hides the new fragment in the same transaction when show is false. Later calls only show
     * or hide the added fragment. Any exception, such as a null activity or a commit after state
     * is saved, is swallowed and leaves the panel as it was.
     */
    public void toggleEmojiPanel(boolean show) {
        try {
            if (emojiFragment != null) {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                if (emojiFragment.isAdded()) {
                    if (show) {
                        transaction.show(emojiFragment);
                    } else {
                        transaction.hide(emojiFragment);
                    }
                } else {
                    if (!emojiFragment.isAdded()) {

                        transaction.replace(R.id.layout_container, emojiFragment);
                    }
                    if (!show) {
                        transaction.hide(emojiFragment);
                    }
                }
                // commit schedules the transaction on the main thread rather than applying it at
                // once.
                transaction.commit();
            }
        } catch (Exception e) {
        }
    }
}
