/*
 * Builds one view per adapter item and gives each a click handler. The click makes that tag the
 * only selected one and then calls the listener. The adapter is linked back to this layout, so
 * selection changes made through it redraw the tags.
 */
package com.cybetra.yami.common.widget.flowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Tags from a TagAdapter; tapping one selects it alone and tells the listener. */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener listener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // The adapter gets this back-link so that its setSelectedList can redraw the tags.
        adapter.layout = this;
        // Old tags are removed first, so calling setAdapter again replaces them instead of adding
        // to them.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(v -> {
                // The selection changes before the listener runs. The listener's return value is
                // ignored.
                adapter.setSelectedList(position);
                if (listener != null) listener.onTagClick(v, position, this);
            });
            addView(tag);
        }
        // Shows any selection the adapter already held.
        showSelection();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    void showSelection() {
        // Child index equals adapter position because the views were added in item order. This
        // runs only after setAdapter has set the adapter.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(adapter.selected.contains(i));
    }
}
