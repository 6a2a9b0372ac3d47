/*
 * Mutable holder of one campus record; every field has a setter, and all but postcode, state,
 * status and fee also have a getter.
 */
package com.melrirel.model;

/**
 * One campus from the campus list: address, contact details, social links, header image, general
 * text and map position.
 */
public class ContactModel {
	/**
	 * id is a primitive int and reads as 0 until setId is called.
	 */
	private int id;
	private String title;
	/**
	 * The underscored names carry into the accessors, as getStreet_address and getCampus_email.
	 */
	private String street_address;
	private String postcode;
	private String state;
	private String phone;
	private String facebook;
	private String twitter;
	private String ins;
	private String imgurl;
	/**
	 * status is held as a String here, not as a boolean as in Categories and Products.
	 */
	private String status;
	/**
	 * lat and lng default to 0.0, so a record whose position was never set reads as 0.0, 0.0
	 * rather than as missing.
	 */
	private double lat;
	private double lng;
	/**
	 * general, like every text field here, is stored exactly as given; the class does no decoding
	 * or escaping.
	 */
	private String general;
	private String campus_email;
	private String fee;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getStreet_address() {
		return street_address;
	}
	public void setStreet_address(String street_address) {
		this.street_address = street_address;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getFacebook() {
		return facebook;
	}
	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}
	public String getTwitter() {
		return twitter;
	}
	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}
	public String getIns() {
		return ins;
	}
	public void setIns(String ins) {
		this.ins = ins;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public String getGeneral() {
		return general;
	}
	public void setGeneral(String general) {
		this.general = general;
	}
	public String getCampus_email() {
		return campus_email;
	}
	public void setCampus_email(String campus_email) {
		this.campus_email = campus_email;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}

}
