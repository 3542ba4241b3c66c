package com.android.framework.res.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The body of the app's plain confirm dialog: a message and one or two buttons (cancel only
 * when the builder names it), laid out from a Builder.
 */
public class DialogNormalView extends LinearLayout {

    public interface OnDialogClickListener {
        void onCancel();

        void onConfirm();
    }

    public static class Builder {
        String title;
        String titleCancel;
        String titleConfirm;
        int titleConfirmColor;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleCancel(String titleCancel) {
            this.titleCancel = titleCancel;
            return this;
        }

        public Builder setTitleConfirm(String titleConfirm) {
            this.titleConfirm = titleConfirm;
            return this;
        }

        /** A colour resource for the confirm button's text. */
        public Builder setTitleConfirmColor(int colorRes) {
            this.titleConfirmColor = colorRes;
            return this;
        }
    }

    private OnDialogClickListener listener;

    public DialogNormalView(Context context, Builder builder) {
        super(context);
        setOrientation(VERTICAL);
        int pad = dp(20);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(12));
        setBackground(bg);

        TextView message = new TextView(context);
        message.setText(builder.title);
        message.setTextColor(Color.parseColor("#FF262626"));
        message.setTextSize(15);
        message.setGravity(Gravity.CENTER);
        message.setPadding(pad, pad + pad / 2, pad, pad + pad / 2);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
        if (!TextUtils.isEmpty(builder.titleCancel)) {
            TextView cancel = button(buttons, builder.titleCancel, Color.parseColor("#FF727375"));
            cancel.setOnClickListener(v -> {
                if (listener != null) listener.onCancel();
            });
        }
        TextView confirm = button(buttons, TextUtils.isEmpty(builder.titleConfirm) ? "OK" : builder.titleConfirm,
                builder.titleConfirmColor != 0 ? ContextCompat.getColor(context, builder.titleConfirmColor) : Color.parseColor("#FF262626"));
        confirm.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
        });
    }

    private TextView button(LinearLayout row, String text, int color) {
        TextView b = new TextView(getContext());
        b.setText(text);
        b.setTextColor(color);
        b.setTextSize(15);
        b.setGravity(Gravity.CENTER);
        row.addView(b, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return b;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
