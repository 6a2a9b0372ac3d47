package com.melrirel.utl;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * One helper for the app: startGPSService keeps the GPS provider of the LocationManager running
 * (a fix at most every minTime ms), getGPSLocation gives the last location the LocationManager
 * knows from it (null before the first fix), stopGPSService ends the updates.
 */
public class GPSLocationHelper implements LocationListener {
	private static GPSLocationHelper instance;
	private LocationManager locationManager;

	/**
	 * One shared listener, so stopGPSService removes the one startGPSService registered.
	 */
	public static synchronized GPSLocationHelper getIntance() {
		if (instance == null) {
			instance = new GPSLocationHelper();
		}
		return instance;
	}

	public void startGPSService(Context context, int minTime) {
		// The application context is taken because the instance lives on after any screen.
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		try {
			// A minimum distance of 0: updates are limited by time only.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, 0, this);
		} catch (Exception e) {
			// No GPS provider, or location not permitted: there is then no fix to give.
		}
	}

	public void stopGPSService() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	public Location getGPSLocation() {
		try {
			// Before startGPSService the manager is null; that exception also gives null.
			return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
