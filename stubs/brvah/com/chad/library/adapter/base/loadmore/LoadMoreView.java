// Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (com.chad.library), written from the app's calls.
package com.chad.library.adapter.base.loadmore;

/** The row shown after the data while more is loaded; its layout is inflated by the adapter. */
public abstract class LoadMoreView {
    public abstract int getLayoutId();
}
