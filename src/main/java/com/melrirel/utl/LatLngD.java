package com.melrirel.utl;

/**
 * A point on the map as two doubles: latitude and longitude in degrees.
 */
public class LatLngD {
	/**
	 * Plain fields with no range checks; both start at 0.
	 */
	public double latitude;
	public double longitude;
}
