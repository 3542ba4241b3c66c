/*
 * Holds a TagFlowLayout's items and the set of selected positions. The layout reads that set to
 * mark its tag views, and a change made here redraws the layout once it is attached.
 */
package com.cybetra.yami.common.widget.flowLayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The tags of a TagFlowLayout and which of them are selected. */
public abstract class TagAdapter<T> {
    private final List<T> data;
    /**
     * Positions are read by TagFlowLayout.showSelection, which matches each one to a child view by
     * index.
     */
    final Set<Integer> selected = new HashSet<>();
    /**
     * This is set by TagFlowLayout.setAdapter. It stays null until then, so a selection made
     * earlier takes effect when the adapter is attached.
     */
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        // Null data counts as no tags.
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Replaces the whole selection: no arguments clears it, and repeated positions count once.
     */
    public void setSelectedList(int... positions) {
        selected.clear();
        for (int p : positions) selected.add(p);
        if (layout != null) layout.showSelection();
    }
}
