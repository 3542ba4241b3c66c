package com.garrolia.pick.im.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.cybetra.yami.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji set (keys in R.array.emoji_keys, pictures in R.array.emoji_images): a message carries the
 * keys as text, and input and text views show each key as its picture.
 */
public class EmojiManager {

    private static List<EmojiItem> emojis = new ArrayList<>();

    public static void init(Context context) {
        String[] keys = context.getResources().getStringArray(R.array.emoji_keys);
        TypedArray images = context.getResources().obtainTypedArray(R.array.emoji_images);
        List<EmojiItem> items = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            items.add(new EmojiItem(keys[i], images.getResourceId(i, 0)));
        }
        images.recycle();
        emojis = items;
    }

    /** Empty until init has run. */
    public static List<EmojiItem> getEmojis() {
        return emojis;
    }

    /**
     * Puts the emoji's key at the cursor, replacing any selection, and shows it as its picture.
     */
    public static void insertEmoji(EditText editText, EmojiItem item) {
        if (editText == null || item == null) {
            return;
        }
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), item.getKey());
        addSpans(editText.getContext(), text, (int) editText.getTextSize());
    }

    /**
     * Deletes what is before the cursor as the keyboard's delete key would; an emoji goes as a whole
     * because its key is one span.
     */
    public static void deleteEmoji(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int cursor = editText.getSelectionStart();
        if (cursor <= 0) {
            return;
        }
        ImageSpan[] spans = text.getSpans(cursor, cursor, ImageSpan.class);
        for (ImageSpan span : spans) {
            if (text.getSpanEnd(span) == cursor) {
                text.delete(text.getSpanStart(span), cursor);
                return;
            }
        }
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /** Empties the input after a send. */
    public static void resetInput(EditText editText) {
        if (editText != null) {
            editText.setText("");
        }
    }

    /**
     * The text with every known key shown as its picture, sized to the given text size.
     */
    public static CharSequence toEmojiText(Context context, CharSequence source, int size) {
        if (source == null) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        addSpans(context, builder, size);
        return builder;
    }

    private static void addSpans(Context context, Spannable text, int size) {
        if (emojis.isEmpty()) {
            init(context);
        }
        String plain = text.toString();
        for (EmojiItem item : emojis) {
            int from = plain.indexOf(item.getKey());
            while (from >= 0) {
                int to = from + item.getKey().length();
                if (text.getSpans(from, to, ImageSpan.class).length == 0) {
                    Drawable drawable = ContextCompat.getDrawable(context, item.getImageRes());
                    if (drawable != null) {
                        drawable.setBounds(0, 0, size, size);
                        text.setSpan(new ImageSpan(drawable), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                from = plain.indexOf(item.getKey(), to);
            }
        }
    }
}
