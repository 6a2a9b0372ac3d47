// Stand-in for Google Maps (com.google.android.gms.maps.GoogleMap). No map renderer is available
// here: it keeps the camera and settings it is given and shows them as text in a plain view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_TERRAIN = 3;

	private final TextView view;
	private LatLng target = new LatLng(0, 0);
	private float zoom = 2;
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;

	GoogleMap(TextView view) {
		this.view = view;
		show();
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (update.zoom != null) {
			zoom = update.zoom;
		}
		show();
	}

	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	private void show() {
		view.setText("Map " + target.latitude + ", " + target.longitude + " zoom " + zoom);
	}
}
