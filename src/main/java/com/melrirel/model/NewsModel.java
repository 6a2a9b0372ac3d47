/*
 * Mutable holder of one news list entry; link and blurb have setters only, and the other fields
 * have getters and setters.
 */
package com.melrirel.model;

import java.util.Date;

/**
 * One news entry of the news list. datetimes is in Unix seconds; mysqldates is the same moment as
 * a Date.
 */
public class NewsModel {
	private int id;
	private String title;
	/**
	 * featured is a primitive boolean and stays false until setFeatured(true) is called.
	 */
	private boolean featured;
	/**
	 * Multiplying this value by 1000 in int arithmetic overflows: 1700000000 * 1000 does not fit
	 * in 2147483647, so it must be widened to long first, as Dateunix.getDate does with 1000L.
	 */
	private int datetimes;
	private Date mysqldates;
	private String thumb;
	private String msg;
	private String link;
	private String file_type;
	private String blurb;
	private String file;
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
	public boolean isFeatured() {
		return featured;
	}
	public void setFeatured(boolean featured) {
		this.featured = featured;
	}
	public int getDatetimes() {
		return datetimes;
	}
	public void setDatetimes(int datetimes) {
		this.datetimes = datetimes;
	}
	/**
	 * The stored Date object is returned itself, so changing it through the returned reference
	 * changes this model too.
	 */
	public Date getMysqldates() {
		return mysqldates;
	}
	public void setMysqldates(Date mysqldates) {
		this.mysqldates = mysqldates;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getFile_type() {
		return file_type;
	}
	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}
	public void setBlurb(String blurb) {
		this.blurb = blurb;
	}
	public String getFile() {
		return file;
	}
	public void setFile(String file) {
		this.file = file;
	}

}
