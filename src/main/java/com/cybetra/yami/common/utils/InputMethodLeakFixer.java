/*
 * Reads the input method manager's private view fields by reflection and nulls each one whose view
 * belongs to the given context, so the manager stops keeping that screen's views reachable; pass
 * the closing screen's own context.
 */
package com.cybetra.yami.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/** Lets a closed screen be freed: clears the views the input method manager still holds of it. */
public class InputMethodLeakFixer {

    public static void clearLastServedView(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // Each field is tried on its own: a name this system lacks, or blocked access, throws and
        // is skipped without stopping the others.
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                if (view instanceof View && ((View) view).getContext() == context) field.set(imm, null);
            } catch (Throwable ignored) {
            }
        }
    }
}
