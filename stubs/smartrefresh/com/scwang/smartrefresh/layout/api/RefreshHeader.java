// Stand-in for the SmartRefreshLayout 1.x library (com.scwang.smartrefresh), written from the app's calls.
package com.scwang.smartrefresh.layout.api;

/** A child view of SmartRefreshLayout that shows the refresh; told when a refresh ends. */
public interface RefreshHeader {
    void onFinish(RefreshLayout layout, boolean success);
}
