// Stand-in for Google Maps (com.google.android.gms.maps.model.MarkerOptions): where a marker goes,
// with the title and snippet of its info window.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	LatLng position;
	String title;
	String snippet;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	@Override
	public String toString() {
		return "Marker " + position.latitude + ", " + position.longitude + ": " + title + " (" + snippet + ")";
	}
}
