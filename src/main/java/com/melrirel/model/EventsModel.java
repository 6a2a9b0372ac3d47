/*
 * Mutable holder of one event, with a getter and a setter for every field.
 */
package com.melrirel.model;

/**
 * One event. starttime and endtime are in Unix seconds; description is URL-encoded HTML.
 */
public class EventsModel {
	private int id;
	private String location;
	/**
	 * As int seconds the value can be at most 2147483647, which is 2038-01-19 03:14:07 UTC;
	 * 1700000000 stands for 2023-11-14 22:13:20 UTC.
	 */
	private int starttime;
	/**
	 * endtime uses the same scale as starttime, so the length in seconds is endtime minus
	 * starttime, e.g. 1700003600 - 1700000000 = 3600, one hour.
	 */
	private int endtime;
	private String tickets;
	private String ticketsUrl;
	private String subject;
	/**
	 * The class keeps description as received, so decoding before display falls to whoever calls
	 * getDescription.
	 */
	private String description;
	private String thumb;
	private String map;
	/**
	 * file and file_type are separate strings, and nothing here checks that they are set together.
	 */
	private String file;
	private String file_type;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public int getStarttime() {
		return starttime;
	}
	public void setStarttime(int starttime) {
		this.starttime = starttime;
	}
	public int getEndtime() {
		return endtime;
	}
	public void setEndtime(int endtime) {
		this.endtime = endtime;
	}
	public String getTickets() {
		return tickets;
	}
	public void setTickets(String tickets) {
		this.tickets = tickets;
	}
	public String getTicketsUrl() {
		return ticketsUrl;
	}
	public void setTicketsUrl(String ticketsUrl) {
		this.ticketsUrl = ticketsUrl;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getMap() {
		return map;
	}
	public void setMap(String map) {
		this.map = map;
	}
	public String getFile() {
		return file;
	}
	public void setFile(String file) {
		this.file = file;
	}
	public String getFile_type() {
		return file_type;
	}
	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}

}
