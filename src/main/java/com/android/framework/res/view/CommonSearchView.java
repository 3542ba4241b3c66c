package com.android.framework.res.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search box: an edit field whose keyboard search key submits, a clear mark, and a cancel
 * text. The screen hears of each through OnSearchMenuListener.
 */
public class CommonSearchView extends LinearLayout {

    /** Screens implement the calls they need. */
    public interface OnSearchMenuListener {
        default void onSearch(String text) {
        }

        default void onTextSubmitted(String text) {
        }

        default void onTextChanged(String text) {
        }

        default void onSearchTextChanged(String text) {
        }

        default void onClear() {
        }

        default void onCancel(String text) {
        }
    }

    private final EditText input;
    private OnSearchMenuListener listener;

    public CommonSearchView(Context context) {
        this(context, null);
    }

    public CommonSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        input = new EditText(context);
        input.setSingleLine();
        input.setTextSize(14);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#FFF4F5F7"));
        bg.setCornerRadius(pad * 2);
        input.setBackground(bg);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView clear = new TextView(context);
        clear.setText("×");
        clear.setPadding(pad, 0, pad, 0);
        addView(clear);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, 0, pad, 0);
        addView(cancel);

        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH || listener == null) return false;
            listener.onSearch(getText());
            listener.onTextSubmitted(getText());
            return true;
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) return;
                listener.onTextChanged(s.toString());
                listener.onSearchTextChanged(s.toString());
            }
        });
        clear.setOnClickListener(v -> {
            input.setText("");
            if (listener != null) listener.onClear();
        });
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancel(getText());
        });
    }

    private String getText() {
        return input.getText().toString();
    }

    public void setOnSearchMenuListener(OnSearchMenuListener listener) {
        this.listener = listener;
    }

    /** Puts the text in the box. */
    public void setTextTitle(String text) {
        input.setText(text);
        input.setSelection(input.length());
    }

    public void setTextHint(String hint) {
        input.setHint(hint);
    }

    public String getTextHint() {
        return input.getHint() == null ? "" : input.getHint().toString();
    }
}
