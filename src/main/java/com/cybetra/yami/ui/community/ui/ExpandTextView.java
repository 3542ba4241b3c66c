/*
 * setCloseText ellipsizes at the end and caps the width at whatever initWidth stored earlier, so
 * initWidth must be called first.
 */
package com.cybetra.yami.ui.community.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A comment's text, cut to its maximum lines with an ellipsis.
 */
public class ExpandTextView extends AppCompatTextView {

    private int initWidth;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initWidth(int width) {
        initWidth = width;
    }

    public void setCloseText(CharSequence text) {
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        // A width of 0 or less, the default, leaves the maximum width untouched.
        if (initWidth > 0) {
            setMaxWidth(initWidth);
        }
        setText(text);
    }
}
