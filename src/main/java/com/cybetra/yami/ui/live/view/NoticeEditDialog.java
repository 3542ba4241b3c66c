/*
 * Edits a room notice made of a title and a body in a bottom dialog that cannot be closed by
 * touching outside or pressing back. The fields start from the given values, with a fixed welcome
 * title when none is given, and text menus such as copy and paste are blocked on both. Save runs
 * the title and then the body through RiskManager one after the other, and only when both pass
 * does it hand them to the SaveListener and close. Cancel closes directly when nothing changed and
 * otherwise asks for confirmation, returning focus to the last touched field if the user stays.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.listener.SimpleTextWatcher;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.widget.dialog.PromptDialog;

public class NoticeEditDialog extends BaseBottomDialog {

    private EmojiIconEditText titleEdit;
    private EmojiIconEditText contentEdit;
    private TextView saveButton;

    /**
     * Shown when no title is given; because it then differs from originalTitle, both the save
     * button and the cancel check treat it as a change.
     */
    private String defaultTitle = "欢迎进入派对，见到你真开心！";
    private String originalTitle;
    private String originalContent;
    private SaveListener saveListener;

    private Handler handler = new Handler();
    /**
     * Tracks the field touched last, starting with the title that gets focus on show; onStayClick
     * uses it to pick which field to refocus.
     */
    private boolean titleFocused = true;


    public NoticeEditDialog(@NonNull Context context, String title, String content, SaveListener saveListener) {
        super(context);
        originalTitle = title;
        originalContent = content;
        this.saveListener = saveListener;
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_notice_edit, null);
        setContentView(v);
        titleEdit = v.findViewById(R.id.notice_title_tv);
        contentEdit = v.findViewById(R.id.notice_content_et);
        saveButton = v.findViewById(R.id.save_tv);
        // Watchers are attached before the fields are filled, so the initial setText calls below
        // already run them and set the save button's first state.
        titleEdit.addTextChangedListener(createTextWatcher(titleEdit.getId()));
        contentEdit.addTextChangedListener(createTextWatcher(contentEdit.getId()));
        titleEdit.setOnTouchListener((view, motionEvent) -> onTitleTouch(view, motionEvent));
        contentEdit.setOnTouchListener((view, motionEvent) -> onContentTouch(view, motionEvent));

        // Any failure while turning off the text menus is swallowed, so the dialog still opens
        // even if some menus stay on.
        try {
            titleEdit.setLongClickable(false);
            // NoMenuCallback refuses to create the action mode, so selecting text brings up no
            // cut, copy or paste menu; the insertion-handle menu can only be blocked this way from
            // API 23.
            titleEdit.setCustomSelectionActionModeCallback(new NoMenuCallback());
            contentEdit.setLongClickable(false);
            contentEdit.setCustomSelectionActionModeCallback(new NoMenuCallback());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                titleEdit.setCustomInsertionActionModeCallback(new NoMenuCallback());
                contentEdit.setCustomInsertionActionModeCallback(new NoMenuCallback());
            }
            ViewUtils.disableCopyPaste(titleEdit);
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(originalTitle)) {
            titleEdit.setText(originalTitle);
            titleEdit.setSelection(originalTitle.length());
        } else {
            titleEdit.setText(defaultTitle);
            titleEdit.setSelection(defaultTitle.length());
        }
        if (!TextUtils.isEmpty(originalContent)) {
            contentEdit.setText(originalContent);
            contentEdit.setSelection(originalContent.length());
        }
        findViewById(R.id.cancle_tv).setOnClickListener((view) -> onCancelClick(view));
        saveButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                // With no listener the tap does nothing; the trimmed text is what gets checked and
                // saved.
                if (NoticeEditDialog.this.saveListener != null) {
                    String title = titleEdit.getText().toString().trim();
                    String content = contentEdit.getText().toString().trim();
                    // The two risk checks run in sequence: the body is checked only after the
                    // title passes, and a failure in either shows its own toast and keeps the
                    // dialog open.
                    NoticeEditDialog.this.checkAndSubmit(title, new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            NoticeEditDialog.this.checkAndSubmit(content, new ResultCallback() {
                                @Override
                                public void onSuccess() {
                                    saveListener.save(title, content);
                                    dismiss();
                                }

                                @Override
                                public void onError(int code, String message, String description) {
                                    ToastHelper.showToast("您的内容不符合规范");
                                }
                            });
                        }

                        @Override
                        public void onError(int code, String message, String description) {
                            ToastHelper.showToast("您的标题不符合规范");
                        }
                    });
                }
            }
        });
    }

    public static void showDialog(Context context, String title, String content, SaveListener saveListener) {
        NoticeEditDialog dialog = new NoticeEditDialog(context, title, content, saveListener);
        dialog.show();
    }

    private boolean onTitleTouch(View view, MotionEvent motionEvent) {
        titleFocused = true;
        return false;
    }

    private boolean onContentTouch(View view, MotionEvent motionEvent) {
        titleFocused = false;
        return false;
    }

    private void onCancelClick(View view) {
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();
        // Compares the untrimmed text with the originals, a missing original body counting as
        // empty, so even added trailing spaces count as an unsaved change.
        if (TextUtils.equals(title, originalTitle) && TextUtils.equals(content, originalContent == null ? "" : originalContent)) {
            dismiss();
        } else {
            PromptDialog.builder(view.getContext()).setCancelable(true)
                .setMessage("你还未保存，确认退出？", R.color.color_727375, R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_23dp, R.dimen.dimen_16dp, R.dimen.dimen_23dp).setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.color_FFFFFF)
                .setPositiveButton("继续编辑", (dialogInterface, which) -> NoticeEditDialog.this.onStayClick(dialogInterface, which))
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("确认离开", (dialogInterface, which) -> NoticeEditDialog.this.onLeaveClick(dialogInterface, which)).build().show();
        }
    }

    private void onStayClick(DialogInterface dialogInterface, int which) {
        if (titleFocused) {
            // Focus is restored 300 ms later, after the prompt has been dismissed below.
            handler.postDelayed(() -> focusTitle(), 300);
        } else {
            handler.postDelayed(() -> focusContent(), 300);

        }
        dialogInterface.dismiss();
    }

    private void focusTitle() {
        focusAndShowKeyboard(titleEdit);
    }

    private void focusContent() {
        focusAndShowKeyboard(contentEdit);
    }

    private void onLeaveClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        dismiss();
    }

    private void checkAndSubmit(String text, ResultCallback callback) {
        // Every check is sent with the current customer id and the same scene tag, whether the
        // text is a title or a body.
        RiskManager.getInstance().checkUser(UserSession.getCustomerId(), text, "ROOM_TOPICS", callback);
    }

    private TextWatcher createTextWatcher(int who) {
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    // Both fields share one rule: save is enabled when either trimmed text differs
                    // from its original, and disabled whenever the title is blank, so clearing the
                    // title disables save even if the body changed.
                    switch (who) {
                        case R.id.notice_content_et:
                        case R.id.notice_title_tv:
                            String title = titleEdit.getText().toString().trim();
                            String content = contentEdit.getText().toString().trim();
                            boolean enable = !TextUtils.equals(title, originalTitle) || !TextUtils.equals(content, originalContent);
                            saveButton.setEnabled(enable);
                            if (TextUtils.isEmpty(title)) {
                                saveButton.setEnabled(false);
                            }
                            break;
                    }
                } catch (Exception e) {
                }
            }
        };
    }

    @Override
    public void show() {
        super.show();
        // Outside taps and back presses are turned off each time the dialog is shown.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        handler.postDelayed(() -> focusTitleOnShow(), 300);
    }


    private void focusTitleOnShow() {
        focusAndShowKeyboard(titleEdit);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the window goes, while getCurrentFocus can still return
        // the focused field.
        hideKeyboard();
        super.dismiss();
    }

    private void focusAndShowKeyboard(EditText editText) {
        if (editText != null) {
            // Makes the field focusable in case it was not, so requestFocus can succeed before the
            // keyboard is asked for.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }


    private void hideKeyboard() {
        View view = getCurrentFocus();
        // Only a focused text view gets its keyboard hidden; with nothing focused the call does
        // nothing.
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public interface SaveListener {
        void save(String title, String content);
    }

    /**
     * Returning false from onCreateActionMode cancels the action mode, so no menu is shown and the
     * other callbacks have no effect.
     */
    private class NoMenuCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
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
