/*
 * Holds the data for one displayed entry as plain properties: id, title and type, start and end
 * Date, timezone, an int datetimes, register, tickets and an event flag, plus link, home id, map,
 * featured, thumbnail, a MainContact object, an int value and a group of color strings. All
 * accessors store and return values unchanged except getThumb, which escapes spaces when the value
 * is read.
 */
package com.melrirel.model;

import java.util.Date;

public class MainViewModel {
	private int id;
	private int datetimes;
	private String timezone;
	private String type;
	private String link;
	private String homeId;
	private String title;
	private String featured;
	private String map;
	private String tickets;
	private int register;
	private String thumb;
	/**
	 * starttime and endtime are java.util.Date objects held by reference: the setters keep the
	 * caller's object and the getters return that same object, so mutating a returned Date changes
	 * this model.
	 */
	private Date starttime;
	private Date endtime;
	/**
	 * Because this is a primitive boolean, its getter is named isEvent, which JavaBeans
	 * introspection reads as the property event.
	 */
	private boolean event;
	private MainContact mainContact;
	private int value;
	/**
	 * The color fields are plain strings with no format check here; whatever text is set is
	 * returned as is.
	 */
	private String menufontColor;
	private String menubgColor;
	private String menuspColor;
	private String nbgColor;
	private String ntxColor;
	private String tbgColor;
	private String ttxColor;
	
	/**
	 * Sets nothing, so the ints start at 0, event at false and every object field, including
	 * mainContact and thumb, at null.
	 */
	public MainViewModel() {

	}

	public String getMenufontColor() {
		return menufontColor;
	}

	public void setMenufontColor(String menufontColor) {
		this.menufontColor = menufontColor;
	}

	public String getMenubgColor() {
		return menubgColor;
	}

	public void setMenubgColor(String menubgColor) {
		this.menubgColor = menubgColor;
	}

	public String getMenuspColor() {
		return menuspColor;
	}

	public void setMenuspColor(String menuspColor) {
		this.menuspColor = menuspColor;
	}

	public String getNbgColor() {
		return nbgColor;
	}

	public void setNbgColor(String nbgColor) {
		this.nbgColor = nbgColor;
	}

	public String getNtxColor() {
		return ntxColor;
	}

	public void setNtxColor(String ntxColor) {
		this.ntxColor = ntxColor;
	}

	public String getTbgColor() {
		return tbgColor;
	}

	public void setTbgColor(String tbgColor) {
		this.tbgColor = tbgColor;
	}

	public String getTtxColor() {
		return ttxColor;
	}

	public void setTtxColor(String ttxColor) {
		this.ttxColor = ttxColor;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getHomeId() {
		return homeId;
	}

	public void setHomeId(String homeId) {
		this.homeId = homeId;
	}

	public MainContact getMainContact() {
		return mainContact;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public String getFeatured() {
		return featured;
	}

	public String getMap() {
		return map;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setMap(String map) {
		this.map = map;
	}

	public void setFeatured(String featured) {
		this.featured = featured;
	}

	public void setMainContact(MainContact mainContact) {
		this.mainContact = mainContact;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Date getStarttime() {
		return starttime;
	}

	public void setStarttime(Date starttime) {
		this.starttime = starttime;
	}

	public Date getEndtime() {
		return endtime;
	}

	public void setEndtime(Date endtime) {
		this.endtime = endtime;
	}

	/**
	 * @return the register
	 */
	public int getRegister() {
		return register;
	}

	/**
	 * @param register the register to set
	 */
	public void setRegister(int register) {
		this.register = register;
	}

	/**
	 * @return the tickets
	 */
	public String getTickets() {
		return tickets;
	}

	/**
	 * @param tickets the tickets to set
	 */
	public void setTickets(String tickets) {
		this.tickets = tickets;
	}

	/**
	 * @return the event
	 */
	public boolean isEvent() {
		return event;
	}

	/**
	 * @param event the event to set
	 */
	public void setEvent(boolean event) {
		this.event = event;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the datetimes
	 */
	public int getDatetimes() {
		return datetimes;
	}

	/**
	 * @param datetimes the datetimes to set
	 */
	public void setDatetimes(int datetimes) {
		this.datetimes = datetimes;
	}

	public String getThumb() {
		// Spaces are escaped on every read while the stored value stays raw, e.g. "my photo.jpg"
		// comes back as "my%20photo.jpg"; thumb must be set first, since replaceAll is called on
		// it directly.
		return this.thumb.replaceAll(" ", "%20");
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

}
