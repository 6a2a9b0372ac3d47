package com.melrirel.model;

/**
 * One campus of a client in the client list: id, name, street address and map position.
 */
public class Campus {
	private int id;
	private String title;
	private String street_address;
	/**
	 * Unset coordinates stay 0.0, which is a real point on the map, not "no position".
	 */
	private double lat;
	private double lng;
	public void setId(int id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setStreet_address(String street_address) {
		this.street_address = street_address;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}

}
