/*
 * Edit text that keeps the caret at the end of its text: whenever the selection collapses to a
 * single point, such as after a tap in the middle of the text, it is moved to the text length,
 * while ranged selections are left alone.
 */
package com.cybetra.yami.ui.chatroom.view.view;

import android.content.Context;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;

public class LastInputEditText extends AppCompatEditText {

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context) {
        super(context);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selStart == selEnd) {
            this.setSelection(getText().length());
        }
    }
}
