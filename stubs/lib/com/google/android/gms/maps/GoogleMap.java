// Stand-in for Google Maps (com.google.android.gms.maps.GoogleMap). No map renderer is available
// here: it keeps the camera, settings and markers it is given and shows the camera and markers as
// text in a plain view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_TERRAIN = 3;

	private final TextView view;
	private LatLng target = new LatLng(0, 0);
	private float zoom = 2;
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;
	private final List<Marker> markers = new ArrayList<Marker>();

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

	/**
	 * Moves at once here, while Google Maps animates the move.
	 */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		show();
		return marker;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	private void show() {
		StringBuilder text = new StringBuilder("Map " + target.latitude + ", " + target.longitude + " zoom " + zoom);
		for (Marker marker : markers) {
			text.append('\n').append(marker);
		}
		view.setText(text);
	}
}
