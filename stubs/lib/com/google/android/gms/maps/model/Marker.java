// Stand-in for Google Maps (com.google.android.gms.maps.model.Marker): a marker placed on the map.
package com.google.android.gms.maps.model;

public final class Marker {
	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	@Override
	public String toString() {
		return options.toString();
	}
}
