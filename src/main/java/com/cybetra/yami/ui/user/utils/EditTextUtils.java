/*
 * Attaches text watchers to EditText fields, builds input filter arrays for phone, name and code
 * fields, and checks phone strings against a fixed pattern.
 */
package com.cybetra.yami.ui.user.utils;

import android.text.InputFilter;
import android.widget.EditText;

import com.cybetra.yami.common.listener.SimpleTextWatcher;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.user.widget.CharFilter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextUtils {

    public interface TextChangeCallback {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    /**
     * On each change it adjusts the text size, then applies group spacing, then runs the optional
     * callback. Any exception from these steps, the callback included, is logged instead of
     * reaching the EditText. Each call adds another watcher, so binding the same field twice runs
     * both.
     */
    public static void bindTextWatcher(EditText editText, TextChangeCallback callback) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    CommonUtils.adjustTextSize(s, editText);
                    CommonUtils.formatGroupSpacing(s, start, before, count, editText);
                    if (callback != null) {
                        callback.onTextChanged(s, start, before, count);
                    }
                } catch (Exception e) {
                    AppLogger.error(e.getMessage());
                }
            }
        });
    }

    /**
     * Same as bindTextWatcher, but without the group spacing step.
     */
    public static void bindSimpleTextWatcher(EditText editText, TextChangeCallback callback) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    CommonUtils.adjustTextSize(s, editText);
                    if (callback != null) {
                        callback.onTextChanged(s, start, before, count);
                    }
                } catch (Exception e) {
                    AppLogger.error(e.getMessage());
                }
            }
        });
    }

    public static InputFilter[] createPhoneFilters() { return new InputFilter[]{new InputFilter.LengthFilter(13)}; }

    public static InputFilter[] createNameFilters() { return new InputFilter[]{new InputFilter.LengthFilter(12), CommonUtils.getSpaceFilter()}; }

    /**
     * Caps the code at four characters and also applies CharFilter.DigitFilter.
     */
    public static InputFilter[] createCodeFilters() { return new InputFilter[]{new InputFilter.LengthFilter(4), new CharFilter.DigitFilter()}; }

    /**
     * Matches exactly 11 digits starting with 1: "13800000000" passes, while a 10- or 12-digit
     * string fails. A null phone throws from matcher, and the pattern is compiled on every call.
     */
    public static boolean isValidPhone(String phone) {
        Pattern p = Pattern.compile("^1\\d{10}$", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(phone);
        return m.matches();
    }
}
