/*
 * A comment input bar with an emoji button, a text field and a send icon. Taps on the field and on
 * the emoji button go to CommentEmojiListener, and the send icon shows its filled image only while
 * the field holds text. Sending works in one of two modes. By default, a tap on non-empty text
 * calls onSendClicked. setOnSendClickListener replaces that handler with one that checks a stored
 * global-ban flag and the trimmed text before handing the text to a CommentSendListener. replyTo
 * chooses between reply and comment; setReplyTo sets it and resetInput clears it.
 */
package com.cybetra.yami.ui.community.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.ui.user.utils.UploadCallbacks;

public class InputCommentEmojiView extends FrameLayout {
    TextView emojiButton;
    EditText editText;
    ImageView sendButton;
    private final Context context;

    private int state = 0;
    private boolean isSending = false;

    CommentEmojiListener listener;

    public void setListener(CommentEmojiListener listener) {
        this.listener = listener;
    }

    public InputCommentEmojiView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public InputCommentEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    /**
     * Null or empty means the next send is a new comment. Any other value means it is a reply.
     */
    String replyTo;

    public interface CommentEmojiListener {
        void onEmojiClicked();

        void onSendClicked();

        void onEditClicked();
    }


    public interface CommentSendListener {
        void onReplySent(String message);

        void onCommentSent(String message);
    }

    private UploadCallbacks.BooleanCallback userListener;

    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view =layoutInflater.inflate(R.layout.view_add_comment_emoji, this);
        // The three widgets are then found by id, so they are set whether or not the binding fills
        // anything.
        ButterKnife.bind(this, view);
        emojiButton = view.findViewById(R.id.tv_emoji);
        sendButton = view.findViewById(R.id.iv_send);
        editText = view.findViewById(R.id.et_content);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the icon follows the text even when the text is set in
                // code, as in resetInput.
                if(TextUtils.isEmpty(editText.getText())){
                    sendButton.setImageResource(R.drawable.icon_send_un);
                }else {
                    sendButton.setImageResource(R.drawable.icon_send);
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returns true only for events that carry the Enter key code, which marks them as
                // handled. Actions that arrive with a null event fall through to the default
                // handling.
                return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onEditClicked();
                }
            }
        });

        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onEmojiClicked();
                }
            }
        });
        // This is the default send handler. setOnSendClickListener replaces it, after which
        // onSendClicked no longer fires.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This check does not trim, so text made only of spaces still reaches
                // onSendClicked here, unlike in the trimmed checks below.
                if(TextUtils.isEmpty(editText.getText()))return;
                if(listener != null) {
                    listener.onSendClicked();
                }
            }
        });
    }

    /**
     * Replaces the click handler set in initViews, not adds to it. A null sendListener makes every
     * later tap do nothing.
     */
    public void setOnSendClickListener(CommentSendListener sendListener){
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sendListener==null){
                    return;
                }
                // The ban flag is read from SharedPrefs on each tap. When it is true, nothing is
                // sent in either mode.
                if (SharedPrefs.getInstance().getBoolean("LIVE_IS_GLOBE_BAN")) {
                    ToastHelper.showToast("\u4f60\u5df2\u88ab\u5168\u5e73\u53f0\u7981\u8a00~");
                    return;
                }
                // Non-empty replyTo routes the trimmed text to onReplySent; otherwise it goes to
                // onCommentSent.
                if(!TextUtils.isEmpty(replyTo)){
                    // The text is trimmed both to test it and to send it, so a message of only
                    // spaces is stopped with a prompt.
                    if(TextUtils.isEmpty(editText.getText().toString().trim())){
                        ToastHelper.showToast("\u8bf7\u8f93\u5165\u56de\u590d\u5185\u5bb9");
                        return;
                    }else {
                        sendListener.onReplySent(editText.getText().toString().trim());
                    }
                }else{
                    if(TextUtils.isEmpty(editText.getText().toString().trim())){
                        ToastHelper.showToast("\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9");
                        return;
                    }else {
                        sendListener.onCommentSent(editText.getText().toString().trim());
                    }

                }
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Returns the text untrimmed, unlike what the send handler passes on.
     */
    public String getContent(){
        return editText.getText().toString();
    }
    /**
     * Setting replyTo to "" sends the next message down the comment path, and clearing the text
     * turns the send icon back to its empty image.
     */
    public void resetInput(){
        editText.setHint("\u53cb\u5584\u8bc4\u8bba,\u5e78\u798f\u7ec8\u751f");
        replyTo="";
        editText.setText("");
    }

    /**
     * Clears any text already typed each time it is called, so it is not fit for keeping a draft.
     */
    public void focusInput(){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setText("");
    }
    @Override
    public void clearFocus(){
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    /**
     * A null name switches to the comment path but leaves the current hint as it is. A non-null
     * one changes the hint to name the person being replied to.
     */
    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
        if (replyTo != null) {
            editText.setHint("\u56de\u590d:" + replyTo);
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    private void updateState(boolean isSending, int state) {
    }
}
