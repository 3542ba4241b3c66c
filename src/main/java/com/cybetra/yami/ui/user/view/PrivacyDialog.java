/*
 * A non-cancelable dialog that shows a privacy notice ending in a tappable phrase. The cancel
 * button passes the dialog to callback and the confirm button passes it to altCalllback, so those
 * callbacks decide whether it closes. Tapping the coloured phrase opens the user privacy URL
 * through SchemeRouter.
 */
package com.cybetra.yami.ui.user.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.scheme.constants.SchemeConstants;
import com.cybetra.yami.common.scheme.constants.UrlConstants;
import com.cybetra.yami.ui.user.dialog.DialogCallback;
import com.cybetra.yami.ui.user.dialog.DialogCallbackAlt;

public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context, DialogCallbackAlt altCalllback, DialogCallback callback) {
        super(context, R.style.SakuraDialog);
        setContentView(R.layout.dialog_privacy_layout);
        // Back press and outside touches are both disabled, so the user's way out is through the
        // two buttons, whose callbacks receive the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Replaces the default window background with a transparent one, so only what the layout
        // draws is visible.
        if (getWindow() != null)
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tvAbout = findViewById(R.id.tv_about);
        TextView diaCancel = findViewById(R.id.dia_cancel);
        TextView diaConfirm = findViewById(R.id.dia_confirm);
        diaCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.handleDialog(PrivacyDialog.this);
            }
        });

       diaConfirm.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               altCalllback.handleDialog(PrivacyDialog.this);
           }
       });
        SpannableString spannableString = new SpannableString("关于你的个人信息相关问题，你可以查看完整版隐私政策。");
        // The range 21 to 25 covers characters 21 through 24, the four just before the closing
        // full stop. The colour span below reuses the same range, so changing the text means
        // updating both.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                SchemeRouter.open(context, UrlConstants.PROTOCOL_USER_PRIVACY);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        },21,25, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#663FC0")),21,25, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tvAbout.setMovementMethod(LinkMovementMethod.getInstance());
        tvAbout.setText(spannableString);
    }

}
