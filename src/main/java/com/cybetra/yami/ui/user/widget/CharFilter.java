/*
 * Checks text typed into a field character by character against a subclass rule, and strips
 * rejected characters from the inserted text unless keepInvalid is set. Each filter pass is
 * bracketed by onFilterStart and onFilterEnd. onInvalidChar is called for every rejected character
 * in the text that would result, so subclasses can track invalid input across the whole field.
 * DigitFilter and AlphanumericFilter supply ASCII-only rules and use the default stripping mode.
 */
package com.cybetra.yami.ui.user.widget;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public abstract class CharFilter implements InputFilter {

    /**
     * When true, rejected characters stay in the text and are only reported, and filter returns
     * null.
     */
    private boolean keepInvalid;

    CharFilter(boolean keepInvalid) {
        this.keepInvalid = keepInvalid;
    }

    CharFilter() {
        keepInvalid = false;
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
        onFilterStart();

        int delCount = 0;

        // Existing text before the edit is only reported and never changed.
        for (int i = 0; i < dstart; i++) {
            char c = dest.charAt(i);
            if (!isValidChar(c)) {
                // invalid char found
                onInvalidChar(c);
            }
        }

        SpannableStringBuilder sp = null;

        // delCount is the index in sp of the current character. Because it counts only kept
        // characters, deleting at it removes the invalid one in place. For DigitFilter and source
        // "a1b2": 'a' is deleted at 0, '1' moves delCount to 1, 'b' is deleted at 1, and the
        // result is "12".
        for (int i = start; i < end; i++) {
            char c = charSequence.charAt(i);
            if (!isValidChar(c)) {
                // invalid char found
                if (keepInvalid) {
                    //不删除非法字符
                    delCount++;
                } else {
                    if (sp == null) {
                        sp = new SpannableStringBuilder(charSequence, start, end);
                        // The copy is made only at the first invalid character. At that point i -
                        // start equals the number of valid characters seen so far, which is that
                        // character's index in the copy.
                        delCount = i - start;
                    }
                    sp.delete(delCount, delCount + 1);
                }
                onInvalidChar(c);
            } else {
                delCount++;
            }
        }

        // Text after the edit is also only reported. The range from dstart to dend is skipped
        // because it is being replaced.
        for (int i = dend; i < dest.length(); i++) {
            char c = dest.charAt(i);
            if (!isValidChar(c)) {
                // invalid char found
                onInvalidChar(c);
            }
        }

        onFilterEnd();

        if (sp != null) {
            // return filtered object
            return sp;
        } else {
            // nothing remove from original source, return null means no need to change
            return null;
        }
    }

    public abstract boolean isValidChar(char c);

    public void onFilterStart() {
    }

    public void onInvalidChar(char c) {
    }

    public void onFilterEnd() {
    }

    public static class DigitFilter extends CharFilter {
        @Override
        public boolean isValidChar(char c) {
            return ('0' <= c && c <= '9');
        }
    }

    public static class AlphanumericFilter extends CharFilter {
        @Override
        public boolean isValidChar(char c) {
            return ('0' <= c && c <= '9') || ('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z');
        }
    }
}
