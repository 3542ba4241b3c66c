/*
 * Shows PromptDialog twice on a plain Activity, which runs under a bare Application. The first
 * dialog has only a positive button and default settings. The second has only a negative button
 * and autoDismiss on. For each, a tap must pass the platform button constant to its listener.
 * Afterwards the first dialog must stay open and the second must close.
 */
package com.cybetra.yami.common.widget.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import com.cybetra.yami.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The confirm dialogs: only buttons given a text show; a tap runs its listener and closes only with autoDismiss. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PromptDialogTest {

    /**
     * One list collects both dialogs' clicks, so the second dialog's value is read at index 1.
     */
    @Test
    public void buttonRunsItsListenerAndClosesOnlyWithAutoDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> clicks = new ArrayList<>();
        PromptDialog kept = PromptDialog.builder(activity).setMessage("sure?")
                .setPositiveButton("ok", (d, which) -> clicks.add(which)).show();
        // No negative text was given, so that button is gone.
        assertEquals(View.GONE, kept.getDialog().findViewById(R.id.btn_negative).getVisibility());
        kept.getDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        // autoDismiss was left at its default, so the dialog stays up after the listener ran.
        assertTrue(kept.isShowing());

        PromptDialog closing = PromptDialog.builder(activity).setAutoDismiss(true)
                .setNegativeButton("no", (d, which) -> clicks.add(which)).show();
        closing.getDialog().findViewById(R.id.btn_negative).performClick();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicks.get(1));
        // The same kind of tap now closes the dialog because autoDismiss was set.
        assertFalse(closing.isShowing());
    }
}
