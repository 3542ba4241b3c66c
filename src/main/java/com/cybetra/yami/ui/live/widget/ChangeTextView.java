/*
 * setListData replaces the items and restarts at the first one; the next runnable moves index
 * forward once per SHOW_MILLIS and stops posting itself at the last item, so the text stays there.
 */
package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line notice that shows its items one after the other, each for a while, and stays on the
 * last one.
 */
public class ChangeTextView extends AppCompatTextView {

    private static final long SHOW_MILLIS = 1500;

    private final List<NoticeItem> items = new ArrayList<>();
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With 3 items, item 1 shows at 1.5 s and item 2 at 3 s, and then the check fails and
            // the chain ends.
            if (index + 1 < items.size()) {
                show(index + 1);
                postDelayed(this, SHOW_MILLIS);
            }
        }
    };

    public ChangeTextView(Context context) {
        this(context, null);
    }

    public ChangeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListData(List<NoticeItem> data) {
        // Cancel first so an older chain cannot step through the new list.
        removeCallbacks(next);
        items.clear();
        if (data != null) items.addAll(data);
        if (items.isEmpty()) {
            setText("");
            return;
        }
        show(0);
        postDelayed(next, SHOW_MILLIS);
    }

    private void show(int position) {
        index = position;
        setText(items.get(position).content);
        // Each item fades in from transparent over 300 ms.
        setAlpha(0f);
        animate().alpha(1f).setDuration(300).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    public static class NoticeItem {
        public String content;
    }
}
