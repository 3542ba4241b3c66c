/*
 * Callback for a click on a list item, giving the item, the clicked view and the item's position.
 */
package com.cybetra.yami.common.listener;

import android.view.View;

public interface ItemClickListener<T> {

    void onItemClick(T item, View view, int position);
}
