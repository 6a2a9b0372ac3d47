// Stand-in for Google Maps (com.google.android.gms.maps.CameraUpdate): a move of the camera to a
// point, a zoom level, or both.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
	final LatLng target;
	final Float zoom;

	CameraUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
