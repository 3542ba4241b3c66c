/*
 * Asks for a room password in a centred dialog made of a fixed-length code input, a description
 * line and confirm and cancel buttons. Confirm passes the trimmed code and the dialog itself to
 * the listener without closing, so the caller either dismisses it or calls showWrongPassword,
 * which turns the description red and clears the input. The confirm button turns red and clickable
 * only once every code cell is filled.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseCenterDialog;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.ui.live.widget.verEdit.VerificationCodeEditText;
import com.cybetra.yami.ui.live.widget.verEdit.VerificationCodeView;

public class RoomPasswordDialog extends BaseCenterDialog {

    /**
     * Ready-made titles for the two uses; the constructor shows any non-empty title as given and
     * keeps the layout's own text for an empty one.
     */
    public static final String SET_PASSWORD_TITLE = "设置派对密码";
    public static final String INPUT_PASSWORD_TITLE = "输入派对密码";
    private RoomPasswordListener listener;

    private VerificationCodeEditText codeInput;
    private TextView descView;

    public static void show(Context context, String title, RoomPasswordListener listener) {
        RoomPasswordDialog dialog = new RoomPasswordDialog(context, title, listener);
        dialog.show();
    }


    public RoomPasswordDialog(@NonNull Context context, String title, RoomPasswordListener listener) {
        super(context);

        this.listener = listener;
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_set_room_pw, null);
        TextView titleView = v.findViewById(R.id.set_pw_title_tv);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        descView = v.findViewById(R.id.set_pw_desc_tv);
        codeInput = v.findViewById(R.id.pw_et);
        TextView sureButton = v.findViewById(R.id.sure_tv);
        TextView cancelButton = v.findViewById(R.id.cancel_tv);
        sureButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (RoomPasswordDialog.this.listener != null) {
                    // An empty code is ignored and nothing is sent.
                    if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                        return;
                    }
                    RoomPasswordDialog.this.listener.onSubmit(RoomPasswordDialog.this, codeInput.getText().toString().trim());
                }
            }
        });

        cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                // With no listener the cancel button neither notifies anyone nor closes the
                // dialog.
                if (RoomPasswordDialog.this.listener != null) {
                    RoomPasswordDialog.this.listener.onCancel();
                    dismiss();
                }
            }
        });
        codeInput.setOnVerificationCodeChangedListener(new VerificationCodeView.VerificationCodeChangedAdapter() {
            @Override
            public void onCodeChanged(CharSequence charSequence, int start, int before, int count) {
                super.onCodeChanged(charSequence, start, before, count);
                int figures = charSequence.length();
                int widgetCount = codeInput.getFigures();
                // Ready only when the typed length equals the widget's figure count, e.g. 4 of 4
                // cells; deleting one greys the button and blocks clicks again.
                boolean ready = figures == widgetCount;

                sureButton.setTextColor(Color.parseColor(ready ? "#FF2F31" : "#727375"));
                sureButton.setClickable(ready);

            }
        });
        setContentView(v);
        // Focus is requested 250 ms later because the constructor runs before show; focusInput
        // checks isShowing, so nothing happens if the dialog was never shown or is already closed.
        v.postDelayed(() -> focusInput(), 250);
    }

    private void focusInput() {
        if (isShowing() && codeInput != null) {
            codeInput.requestFocus();
            String password = codeInput.getText().toString();
            if (!TextUtils.isEmpty(password)) {
                codeInput.setSelection(password.length());
            }
            codeInput.showKeyboard(getContext());
        }
    }

    public void showWrongPassword() {
        if (descView != null) {
            descView.setTextColor(Color.parseColor("#FF2F31"));
            descView.setText("密码错误，请重新输入");
            // Clears the rejected code so the next attempt starts from an empty input.
            codeInput.setText("");
        }
    }


    @Override
    public void show() {
        super.show();
        // Outside taps and back presses cannot close the dialog, so only the two buttons or the
        // caller can end it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public interface RoomPasswordListener {
        void onSubmit(RoomPasswordDialog dialog, String password);

        void onCancel();
    }
}
