/*
 * Extends ViewPager to advance one page every autoFlingTime milliseconds through a self-rearming
 * Handler message. The timer stops while the pager is touched and restarts on ACTION_UP. Swiping
 * can be locked, and setDuration swaps ViewPager's private scroller by reflection. The adapter
 * must be an AutoFlingPagerAdapter, because scrollToNext casts to it.
 */
package com.cybetra.yami.common.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

public class AutoFlingPager extends ViewPager {

	private boolean autoFling = true;
	private int autoFlingTime = 4 * 1000;
	private final int offset = 0;
	private Handler handler;
	/**
	 * When true, touches are consumed without paging or affecting the timer. setISSlide sets it.
	 */
	boolean swipeLocked = false;

	public AutoFlingPager(Context context) {
		super(context);
	}

	public AutoFlingPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public void setISSlide(boolean isSlide){
    	swipeLocked = isSlide;
    }
	
	public void setAutoFling(boolean isAutoFling) {
		autoFling = isAutoFling;
	}

	public void setAutoFlingTime(int time) {
		autoFlingTime = time;
	}
	public void setDuration(int duration) {

		Field mScroller;
		try {
			// If reflection fails, the error is only printed and the default scroller stays.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);

			FixedSpeedScroller scroller = new FixedSpeedScroller(
					getContext());
			scroller.setDuration(duration);
			mScroller.set(this, scroller);

		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public void startAutoFling() {
		if (autoFling) {
			// Clears any queued message first, so repeated calls never stack timers.
			stopAutoFling();
			if (handler == null) {
				// Created once. A Handler built with no arguments uses the calling thread's
				// Looper. Each message scrolls and then re-arms, looping until stopped.
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						scrollToNext();
						startAutoFling();
					}
				};
			}

			Message msg = handler.obtainMessage(0);
			handler.sendMessageDelayed(msg, autoFlingTime);
		}
	}

	public void stopAutoFling() {
		// After setAutoFling(false) this does nothing, so an already queued message still fires
		// once. The loop then ends because startAutoFling checks the flag.
		if (autoFling && handler != null) {
			handler.removeMessages(0);
		}
	}

	private void scrollToNext() {
		AutoFlingPagerAdapter adapter = (AutoFlingPagerAdapter) getAdapter();
		if (adapter.getRealCount() > 0) {
			// % binds before +, so the step is 1 % realCount. With 3 items and current 5 the pager
			// moves to 6. With 1 item it stays put.
			setCurrentItem(getCurrentItem() + 1
					% adapter.getRealCount());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	        if (this.swipeLocked) {
	            return false;
	        } else {
	            return super.onInterceptTouchEvent(ev);
	        }
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	        if (this.swipeLocked) {
	            return true;
	        } else {
	    		try {
	    			// ACTION_UP restarts the timer. Down, move and cancel stop it.
	    			if (event.getAction() == MotionEvent.ACTION_UP) {
	    				startAutoFling();
	    			} else {
	    				stopAutoFling();
	    			}
	    		} catch (Exception e) {
	    		}
	    		try {
	    			return super.onTouchEvent(event);
	    		} catch (Exception e) {
	    			return false;
	    		}
	        }
	}
}
