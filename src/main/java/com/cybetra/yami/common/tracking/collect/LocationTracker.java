/*
 * Keeps one last-known latitude and longitude pair for the process in a lazily created singleton.
 * The pair is restored from a preferences store when the instance is built and overwritten
 * whenever a fix arrives. requestLocation first uses the cached fix of the permitted provider,
 * then the network provider's cache. If neither has a fix, it registers a listener that stores the
 * first fix and unregisters itself. Each fix is saved back as strings, so a later process starts
 * from the last known position.
 */
package com.cybetra.yami.common.tracking.collect;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.cybetra.yami.common.tracking.common.CommonInfo;

public class LocationTracker {

	private double latitude;
	private double longitude;
	
	private LocationManager locationManager;
	private String provider = null;
	private static LocationTracker instance = null;
	private Context context = null;
	
	private final String prefsName = "gpsxml";
	private final String latKey = "lat";
	private final String lonKey = "lon";
	
	private LocationTracker(Context context) {
		this.context = context;
		locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		
		// Fine permission selects GPS, otherwise coarse permission selects the network provider;
		// with neither, provider stays null and requestLocation only logs.
		if (CommonInfo.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
			provider = LocationManager.GPS_PROVIDER;
		} else if (CommonInfo.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
			provider = LocationManager.NETWORK_PROVIDER;
		}
		
		if (context != null) {
			
			String strLat = PrefsStore.getString(context, prefsName, latKey);
			// A stored value of "_default_" or one that does not parse as a double both leave the
			// coordinate at 0.
			if ("_default_".equals(strLat)) {
				latitude = 0;
			} else {
				try {
					latitude = Double.parseDouble(strLat);
				} catch (NumberFormatException e) {
					latitude = 0;
				}
			}
			
			String strLon = PrefsStore.getString(context, prefsName, lonKey);
			if ("_default_".equals(strLon)) {
				longitude = 0;
			} else {
				try {
					longitude = Double.parseDouble(strLon);
				} catch (NumberFormatException e) {
					longitude = 0;
				}
			}
		}
	}
	
	/**
	 * The context given on the first call is kept for the instance's lifetime; contexts passed
	 * later are ignored.
	 */
	public static LocationTracker getInstance(Context context) {
		
		if (instance == null) {
			instance = new LocationTracker(context);
		}
		
		return instance;
	}
	
	private LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				
				PrefsStore.putString(context, prefsName, latKey, String.valueOf(latitude));
				PrefsStore.putString(context, prefsName, lonKey, String.valueOf(longitude));
				
				CommonInfo.log(LocationTracker.class.getSimpleName(), "get gps location!"+
			              latitude+","+longitude);				
				if (locationManager != null) {
					// Removing itself after the first fix makes the listener one-shot; another
					// requestLocation call that finds no cached fix registers it again.
					locationManager.removeUpdates(this);
				}				
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
			
		}

		@Override
		public void onProviderEnabled(String provider) {
			// Enabling a provider starts a fresh attempt, which may register this listener again
			// if no cached fix exists.
			requestLocation();
		}

		@Override
		public void onStatusChanged(String provider, int status,
				Bundle extras) {
			
		}  
    };
	
	public void requestLocation() {
				
		if (null == provider) {
			CommonInfo.log(LocationTracker.class.getSimpleName(), "Need gps permission!");
		} else {
			try {
				// The granted provider's cache is tried first, then the network cache; a
				// failure there is caught and logged below.
				Location location = locationManager.getLastKnownLocation(provider);
				if (null == location) {
					location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
				if (null != location) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					
					PrefsStore.putString(context, prefsName, latKey, String.valueOf(latitude));
					PrefsStore.putString(context, prefsName, lonKey, String.valueOf(longitude));
				} else {
					CommonInfo.log(LocationTracker.class.getSimpleName(), "Get deivce gps failed!");
					
					// minTime of 100 ms and minDistance of 0 ask for updates as often as possible;
					// the listener stops them after the first one.
					locationManager.requestLocationUpdates(provider, 100, 0, locationListener);
				}
			} catch (Exception e) {
				// Exceptions raised by the location calls are caught and logged here, and the
				// previous coordinates are kept.
				CommonInfo.log(LocationTracker.class.getSimpleName(), "Get deivce gps failed!"+e.getMessage());
			}
		}
	}
	
	public double getLatitude() {
		return this.latitude;
	}
	
	public double getLongitude() {
		return this.longitude;
	}
	
	@Override
	public String toString() {
		
		// Exactly 0,0 is treated as no position; otherwise, e.g. 31.2 and 121.5 print as
		// "31.2|121.5".
		if ((latitude == 0) && (longitude == 0)) {
			return "unknown";
		}
		
		return latitude + "|" + longitude;
	}
}
