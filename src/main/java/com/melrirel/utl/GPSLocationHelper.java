package com.melrirel.utl;

import android.content.Context;
import android.location.Location;

// SKELETON: placeholder so the build compiles; to be written.
public class GPSLocationHelper {
	public static GPSLocationHelper getIntance() {
		return new GPSLocationHelper();
	}

	public void startGPSService(Context context, int minTime) {
	}

	public Location getGPSLocation() {
		return null;
	}
}
