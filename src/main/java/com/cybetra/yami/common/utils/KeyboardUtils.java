/*
 * Asks the input method manager to show or hide the soft keyboard, aiming at the activity's
 * focused view or, when nothing has focus, its window's decor view.
 */
package com.cybetra.yami.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard for an activity's focused view. */
public class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        // Hiding needs only a window token, so the decor view can stand in when no view has focus.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        imm(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity) {
        if (activity == null) return;
        showKeyboard(activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView());
    }

    public static void showKeyboard(View view) {
        // Focus is requested first, since the input method shows only for a view that has it; a
        // null view throws here.
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
