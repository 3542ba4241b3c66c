/*
 * Caps a text field's length at maxLength characters. It cuts inserted or pasted text down to what
 * fits and shows a toast whenever input is cut or refused.
 */
package com.cybetra.yami.ui.home.widget;

import android.text.InputFilter;
import android.text.Spanned;

import com.garrolia.pick.core.json.ToastHelper;

/**
 * @describe: 限制EditText的输入长度
 */
public class MaxLengthInputFilter implements InputFilter {

    private int maxLength;

    public MaxLengthInputFilter(int max) {
        maxLength = max;
    }

    @Override
    public CharSequence filter(
            CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left once the replaced range is removed. For max 10, a dest length of 8
        // and 2 replaced chars, keep is 10 - 6 = 4, so pasting 6 chars keeps the first 4 and shows
        // the toast.
        int keep = maxLength - (dest.length() - (dend - dstart));
        int sourceLength = end - start;
        if (keep < sourceLength) {
            ToastHelper.showToast("最多只能输入" + maxLength + "个字");
        }

        if (keep <= 0) {
            return "";
        } else if (keep >= sourceLength) {
            // For InputFilter, null accepts source unchanged, while "" rejects all of it.
            return null;
        } else {
            return source.subSequence(start, start + keep);
        }
    }
}
