/*
 * Gives screens one place for text setup: every styling name ends in setBold, the styled-text
 * methods end in setHtmlText, and the edit-box helpers delegate to KeyboardUtils or turn off text
 * selection.
 */
package com.cybetra.yami.common.utils;

import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Text styling shared by the screens: numbers, prices, amounts and times are shown bold;
 * HTML messages; edit boxes without copy and paste.
 */
public class ViewUtils {

    public static void setBold(TextView view) {
        // A null view is skipped; the default bold typeface replaces whatever face the view had.
        if (view != null) view.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Each of these names does exactly what setBold does; none picks a separate number, price or
     * time font.
     */
    public static void setBoldTypeface(TextView view) { setBold(view); }
    public static void setTextBold(TextView view) { setBold(view); }
    public static void applyFont(TextView view) { setBold(view); }
    public static void applyNumberFont(TextView view) { setBold(view); }
    public static void setNumberFont(TextView view) { setBold(view); }
    public static void applyNumberStyle(TextView view) { setBold(view); }
    public static void applyNumberTypeface(TextView view) { setBold(view); }
    public static void applyPriceStyle(TextView view) { setBold(view); }
    public static void applyPriceTypeface(TextView view) { setBold(view); }
    public static void applyAmountStyle(TextView view) { setBold(view); }
    public static void styleAmountText(TextView view) { setBold(view); }
    public static void applyTextStyle(TextView view) { setBold(view); }
    public static void styleText(TextView view) { setBold(view); }
    public static void applyTimeFont(TextView view) { setBold(view); }
    public static void styleTimeText(TextView view) { setBold(view); }
    public static void applyCheckBoxStyle(TextView view) { setBold(view); }

    /** Shows the HTML text; with linksClickable its links open on tap. */
    public static void setHtmlText(TextView view, String html, boolean linksClickable) {
        // Null or empty html clears the view instead of being parsed.
        view.setText(TextUtils.isEmpty(html) ? "" : Html.fromHtml(html));
        // With linksClickable false the movement method is left untouched, so one set by an
        // earlier call stays.
        if (linksClickable) view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setStyledText(TextView view, CharSequence text, boolean linksClickable) {
        // The CharSequence is flattened to a String, so any spans it carried are lost and the text
        // is parsed as HTML; null passes on as null.
        setHtmlText(view, text == null ? null : text.toString(), linksClickable);
    }

    public static void setTextStyled(TextView view, CharSequence text, boolean linksClickable) {
        setStyledText(view, text, linksClickable);
    }

    /** Hides a review-state label and clears its text. */
    public static void clearState(TextView view) {
        view.setText("");
        view.setVisibility(View.GONE);
    }

    /** Puts a count choice back to unselected. */
    public static void resetCountView(TextView view) {
        view.setSelected(false);
    }

    public static void showKeyboard(EditText view) {
        KeyboardUtils.showKeyboard(view);
    }

    /** No selection menu, so nothing can be copied, cut or pasted. */
    public static void disableCopyPaste(EditText view) {
        // Turning off long click and selection blocks the usual way the menu opens; the callback
        // covers any path that still starts a selection mode.
        view.setLongClickable(false);
        view.setTextIsSelectable(false);
        view.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            // Returning false here cancels the action mode, so no copy, cut or paste menu appears.
            @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) { return false; }
            @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) { return false; }
            @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) { return false; }
            @Override public void onDestroyActionMode(ActionMode mode) { }
        });
    }
}
