/*
 * A comment input bar that inflates view_add_comment, shows the logged-in user's portrait and
 * sends trimmed text from the send button to one of two callbacks. replyTo stores a target name
 * and changes the hint. clearInput empties replyTarget again. The send handler therefore picks
 * reply or new comment only by whether replyTarget is empty. The focus methods switch the edit
 * text's focusability on and off. setOnSendClickListener works only after construction, because
 * initView binds the send view the listener is attached to.
 */
package com.cybetra.yami.ui.community.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.utils.UploadCallbacks;

public class InputCommentView extends FrameLayout {
    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    /**
     * Name of the comment being answered. A non-empty value routes sends to onReplySend; null or
     * empty means a new top-level comment.
     */
    String replyTarget;
    private final Context context;
    private UploadCallbacks.BooleanCallback presenter;
    private int inputMode = 0;

    public InputCommentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public InputCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private boolean hasFocusFlag = false;

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_add_comment, this);
        ButterKnife.bind(this, rootView);
        // With no logged-in user an empty URL is passed, so the icon_man placeholder is what
        // shows.
        ImageLoader.loadImageWithPlaceholder(ivPortrait, UserSession.getUser() != null ? UserSession.getUser().headPortraitUrl : "", R.mipmap.icon_man);
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only a real Enter key event. IME actions arrive with a null event and
                // return false, which leaves them to default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    /**
     * The sense is inverted: true hides the portrait and false shows it. The mode argument is not
     * read.
     */
    private void setPortraitVisible(boolean b, int mode) {
       
        if (b)
            ivPortrait.setVisibility(GONE);
        else
            ivPortrait.setVisibility(VISIBLE);
       
    }

    
    public void setOnSendClickListener(final CommentSendListener listener) {
        ivSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The global ban flag in shared preferences blocks both replies and comments
                    // before any content check.
                    if (SharedPrefs.getInstance().getBoolean("LIVE_IS_GLOBE_BAN")) {
                        ToastHelper.showToast("你已被全平台禁言~");
                        return;
                    }
                    // Reply mode wins whenever replyTarget is non-empty. Text is trimmed, so input
                    // of only spaces counts as empty and shows a prompt toast instead of calling
                    // the listener.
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

    public interface CommentSendListener {
        void onCommentSend(String content);

        void onReplySend(String content);
    }

    public String getContent() {
        return etContent.getText().toString();
    }

    public void clearInput() {
        // Restores the default hint and clears replyTarget, which puts the next send back into
        // new-comment mode.
        etContent.setHint("友善评论,幸福终生");
        replyTarget = "";
        etContent.setText("");
    }

    /**
     * Focusability is switched back on before focus is requested, since clearFocus turns it off.
     */
    public void requestInputFocus() {
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
    }

    @Override
    public void clearFocus() {
        // Overrides the View method without calling super; it only makes the edit text
        // non-focusable, and requestInputFocus or replyTo must turn that back on.
        etContent.setFocusable(false);
        etContent.setFocusableInTouchMode(false);
    }

    public void replyTo(String target) {

        // A null target skips the hint change and leaves replyTarget null, which the send button
        // treats as comment mode.
        replyTarget = target;
        if (target != null) {
            etContent.setHint("回复:" + target);
        }
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
    }
}
