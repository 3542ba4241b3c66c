/*
 * A bottom dialog that edits one topic string. The constructor fills the input with the old value,
 * shows the dialog, and 300 ms later focuses the input and opens the soft keyboard. The confirm
 * button sends the text to RiskManager.checkUser under the "ROOM_TOPICS" scene. Only on success
 * does it pass the text to the TopicCallback and dismiss. The cancel button compares the text with
 * the old value and either dismisses at once or opens a PromptDialog offering to keep editing or
 * to leave. One Handler runs both delayed focus steps, and dismiss hides the keyboard before
 * closing.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.emoji.EmojiIconEditText;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseBottomDialog;
import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.cybetra.yami.common.fengkong.manager.RiskManager;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;

/**
 * description ：  添加话题 dialog
 */
public class AddTopicDialog extends BaseBottomDialog {
    /**
     * Bound to the looper of the thread that builds the dialog. It is used only for the 300 ms
     * focus delays after showing and after "keep editing".
     */
    private Handler handler = new Handler();
    private EmojiIconEditText topicEdit;

    public AddTopicDialog(@NonNull Context context, String old, final TopicCallback listener) {
        super(context);
        // The content must be set before the findViewById calls below, or those lookups find
        // nothing.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_add_topic, null));

        findViewById(R.id.sure_tv).setOnClickListener(v -> submitTopic(listener, v));
        findViewById(R.id.cancle_tv).setOnClickListener(v -> confirmDiscard(old, v));

        topicEdit = findViewById(R.id.topic_et);
        if (!TextUtils.isEmpty(old)) {
            topicEdit.setText(old);
            // Putting the selection at old.length() places the cursor after the prefilled text;
            // for old "abc" the cursor lands at index 3.
            topicEdit.setSelection(old.length());
        }
        setCanceledOnTouchOutside(false);
        // The constructor calls show() itself, so creating an instance is enough to display the
        // dialog.
        show();
        handler.postDelayed(() -> showKeyboardDelayed(), 300);
        // With long-click off and both callbacks refusing to create an action mode, no copy or
        // paste toolbar appears. The insertion-handle callback exists only from API 23 (M). Any
        // exception here is swallowed and leaves the default menus in place.
        try {
            topicEdit.setLongClickable(false);
            topicEdit.setCustomSelectionActionModeCallback(new EmptyActionModeCallback());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                topicEdit.setCustomInsertionActionModeCallback(new EmptyActionModeCallback());
            }
        } catch (Exception e) {
        }

    }

    /**
     * The text is read at click time, and the result arrives later through ResultCallback. On
     * error only a toast is shown and the dialog stays open, so the user can edit and retry.
     */
    private void submitTopic(TopicCallback listener, View v) {
        String newStr = topicEdit.getText().toString();
        RiskManager.getInstance().checkUser(UserSession.getCustomerId(), newStr, "ROOM_TOPICS", new ResultCallback() {
            @Override
            public void onSuccess() {
                // A null listener is tolerated; the dialog still closes after a passed check.
                if (listener != null) listener.showTopic(newStr);
                AddTopicDialog.this.dismiss();
            }

            @Override
            public void onError(int errorCode, String message, String richMessage) {
                ToastHelper.showToast("内容不合法~");
            }
        });
    }

    private void confirmDiscard(String old, View v) {
        String newStr = topicEdit.getText().toString();
        // For example, old "music" with input "music" dismisses directly, while input "musics"
        // raises the confirmation prompt.
        if (!TextUtils.equals(newStr, old)) {
            PromptDialog.builder(v.getContext())
                    .setCancelable(true)
                    .setMessage("有修改的内容尚未保存?", R.color.color_FF2F31, R.dimen.dimen_16sp)
                    .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_23dp, R.dimen.dimen_16dp, R.dimen.dimen_23dp)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.color_FFFFFF)
                    .setPositiveButton("继续编辑", (dialog, which) -> onKeepEditing(dialog, which)).setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                    .setNegativeButton("确认离开", (dialog, which) -> onConfirmDiscard(dialog, which)).build().show();
        } else {
            dismiss();
        }
    }

    /**
     * Only the prompt closes; this dialog stays open, and the input gets focus and keyboard again
     * 300 ms later.
     */
    private void onKeepEditing(DialogInterface dialog, int which) {
        handler.postDelayed(() -> refocusInput(), 300);
        dialog.dismiss();
    }

    private void refocusInput() {
        focusEditText(topicEdit);
    }

    /**
     * The prompt closes first, then this dialog through the overridden dismiss, so the keyboard is
     * hidden as well.
     */
    private void onConfirmDiscard(DialogInterface dialog, int which) {
        dialog.dismiss();
        dismiss();
    }

    private void showKeyboardDelayed() {
        focusEditText(topicEdit);
    }

    @Override
    public void dismiss() {
        // Runs before super.dismiss() so getCurrentFocus() is read while the dialog window is
        // still shown.
        hideKeyboard();
        super.dismiss();
    }

    /**
     * The view is made focusable in both modes before requestFocus. A null argument skips focus
     * and keyboard entirely.
     */
    private void focusEditText(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();

            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        // Only a focused TextView (EditText included) triggers hiding; with no focus or another
        // view type nothing happens.
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public interface TopicCallback {
        void showTopic(String value);
    }

    private class EmptyActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false cancels the action mode before any menu is shown.
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    }
}
