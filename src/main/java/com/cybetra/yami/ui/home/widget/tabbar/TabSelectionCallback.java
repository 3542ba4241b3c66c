/*
 * Callbacks for a tab becoming selected and for an already selected tab being selected again, each
 * given the tab position.
 */
package com.cybetra.yami.ui.home.widget.tabbar;

public interface TabSelectionCallback {
    void onTabSelected(int position);

    void onTabReselected(int position);
}
