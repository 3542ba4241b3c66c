package com.cybetra.yami.common.tracking.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cybetra.yami.common.tracking.common.ReYunConst.BusinessType;

import java.util.concurrent.ConcurrentHashMap;

/**
 * used to monitor the screen state
 * One instance per business type
 * 
 */
public class ScreenStateMonitor {
	private IntentFilter filter;
	private ScreenReceiver receiver;
	private static ConcurrentHashMap<BusinessType, ScreenStateMonitor> instances = 
			new ConcurrentHashMap<BusinessType, ScreenStateMonitor>();
	private ScreenListener listener;
	private BusinessType businessType;

	private ScreenStateMonitor(BusinessType businessType) {
		this.businessType = businessType;
		filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
	}

	/**
	 * returns the instance for the given business type, creating it if needed
	 */
	public static ScreenStateMonitor getInstance(BusinessType businessType) {
		// The check and the put are done under one lock, so two threads cannot create two monitors
		// for one type.
		synchronized (instances) {
			if (!instances.containsKey(businessType)) {
				instances.put(businessType, new ScreenStateMonitor(businessType));
			}
		}
		
		// Read outside the lock; a concurrent unregister of the same type can make this return
		// null.
		return instances.get(businessType);
	}

	/**
	 * register the screen receiver and set the listener
	 * 
	 * @param context
	 * @param listener
	 */
	public void register(Context context, ScreenListener listener) {
		// The listener is replaced on every call, but the receiver is registered only once. A
		// later call with another context does not register the receiver on that context.
		this.listener = listener;
		try {
			if (context != null) {
				if (receiver == null) {
					receiver = new ScreenReceiver();
					context.registerReceiver(receiver, filter);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * unregister the screen receiver and drop this instance
	 * 
	 * @param context
	 */
	public void unregister(Context context) {
		try {
			if (context != null) {
				if (receiver != null) {
					context.unregisterReceiver(receiver);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.receiver = null;
		// Dropping the map entry means the next getInstance for this type builds a fresh monitor.
		instances.remove(this.businessType);
	}

	/**
	 * screen broadcast receiver
	 * 
	 * 
	 */
	private class ScreenReceiver extends BroadcastReceiver {
		/**
		 * Screen on and off broadcasts reach only receivers registered at runtime, which is why
		 * this is registered through a context rather than declared statically.
		 */
		private String action = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				// listener is whatever was passed to register last; a null listener throws here on
				// the first broadcast.
				listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				listener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				listener.onUserPresent();
			}
		}

	}

	// the callback of screen state
	public interface ScreenListener {
		void onScreenOn();

		void onScreenOff();

		void onUserPresent();
	}
}
