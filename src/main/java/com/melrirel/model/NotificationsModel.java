/*
 * Mutable holder of one notification; every field has a setter, while only message, title,
 * sent_time and link have getters.
 */
package com.melrirel.model;

/**
 * One push notification. sent_time is Unix seconds as a string; message is URL-encoded text.
 */
public class NotificationsModel {
	private int id;
	private String message;
	private String status;
	private String title;
	private String time_created;
	/**
	 * To turn this into a Date, parse it first, e.g. Long.parseLong("1700000000") gives 1700000000
	 * for Dateunix.getDate; a non-numeric string makes parseLong throw NumberFormatException.
	 */
	private String sent_time;
	/**
	 * sent_time_nice and time_created are stored as given and are not parsed here.
	 */
	private String sent_time_nice;
	private String device;
	private String badge;
	private String target;
	/**
	 * link is a plain string with no checks; getLink returns null until setLink is called.
	 */
	private String link;
	public void setId(int id) {
		this.id = id;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTime_created(String time_created) {
		this.time_created = time_created;
	}
	public String getSent_time() {
		return sent_time;
	}
	public void setSent_time(String sent_time) {
		this.sent_time = sent_time;
	}
	public void setSent_time_nice(String sent_time_nice) {
		this.sent_time_nice = sent_time_nice;
	}
	public void setDevice(String device) {
		this.device = device;
	}
	public void setBadge(String badge) {
		this.badge = badge;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}

}
