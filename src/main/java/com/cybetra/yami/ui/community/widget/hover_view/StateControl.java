/*
 * Shared state API of the panel and its container: set, optionally animated, and read.
 */
package com.cybetra.yami.ui.community.widget.hover_view;

public interface StateControl {
	public void setState(ViewState state);
	public void setState(ViewState state, boolean animate);
	public ViewState getState();
}
