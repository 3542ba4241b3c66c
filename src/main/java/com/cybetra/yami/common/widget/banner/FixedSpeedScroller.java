/*
 * Scroller in which every scroll takes the same stored duration, 2000 ms unless setDuration
 * changes it, whatever distance or duration the caller passes.
 */
package com.cybetra.yami.common.widget.banner;

import android.content.Context;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

	// ----------------------------fields----------------------------

	private int duration = 2000;

	// ----------------------------methods----------------------------
	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getScrollDuration() {
		return duration;
	}

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The caller's duration argument is ignored, so scroll speed is set only through
		// setDuration.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

}
