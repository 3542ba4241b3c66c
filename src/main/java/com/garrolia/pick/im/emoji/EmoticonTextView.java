/*
 * Every text set on this view passes through EmojiManager.toEmojiText, so emoji keys in a message
 * show as pictures at the view's text size.
 */
package com.garrolia.pick.im.emoji;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows the emoji keys in its text as their pictures.
 */
public class EmoticonTextView extends AppCompatTextView {

    public EmoticonTextView(Context context) {
        super(context);
    }

    public EmoticonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The text size is in pixels and is used as each picture's width and height; null text is
        // passed on as null.
        super.setText(EmojiManager.toEmojiText(getContext(), text, (int) getTextSize()), type);
    }
}
