/*
 * Mutable holder of one staff or partner entry; every field but id has both a getter and a setter.
 */
package com.melrirel.model;

/**
 * One staff member or partner. position and bio are URL-encoded text; ints is the Instagram link.
 */
public class StaffModel {
	private int id;
	private String name;
	/**
	 * The encoded text is stored as is; URLDecoder.decode with UTF-8 turns "Youth%20Pastor" into
	 * "Youth Pastor" and a "+" into a space.
	 */
	private String position;
	/**
	 * phone and email are plain strings, and no format is checked here.
	 */
	private String phone;
	private String email;
	private String thumb;
	private String bio;
	private String facebook;
	private String twitter;
	private String ints;
	/**
	 * websiteLinks is a single String, so any split into several links happens outside this class.
	 */
	private String websiteLinks;
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getBio() {
		return bio;
	}
	public void setBio(String bio) {
		this.bio = bio;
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
	public String getInts() {
		return ints;
	}
	public void setInts(String ints) {
		this.ints = ints;
	}
	public String getWebsiteLinks() {
		return websiteLinks;
	}
	public void setWebsiteLinks(String websiteLinks) {
		this.websiteLinks = websiteLinks;
	}

}
