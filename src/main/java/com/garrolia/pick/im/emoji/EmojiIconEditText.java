/*
 * Every text set on this input passes through EmojiManager.toEmojiText, so keys already in that
 * text show as pictures sized to the current text size.
 */
package com.garrolia.pick.im.emoji;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input that shows the emoji keys it holds as their pictures.
 */
public class EmojiIconEditText extends AppCompatEditText {

    public EmojiIconEditText(Context context) {
        super(context);
    }

    public EmojiIconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiIconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Text typed on the keyboard does not pass through here; insertEmoji adds the picture
        // spans itself, and null text stays null.
        super.setText(EmojiManager.toEmojiText(getContext(), text, (int) getTextSize()), type);
    }
}
