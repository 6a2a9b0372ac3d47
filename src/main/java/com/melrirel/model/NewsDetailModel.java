/*
 * Mutable holder of one news detail; mysqldates and file_url have setters only, and the rest have
 * getters and setters.
 */
package com.melrirel.model;

import java.util.Date;

/**
 * The detail of one news entry. datetimes is in Unix seconds; msg is the URL-encoded HTML body.
 */
public class NewsDetailModel {
	private String title;
	/**
	 * Given to Dateunix.getDate, the int widens to long before the multiplication by 1000L, so
	 * 1700000000 gives 1700000000000 ms without int overflow.
	 */
	private int datetimes;
	private String thumb;
	/**
	 * setMysqldates stores the given Date object itself, so later changes to that object show up
	 * here.
	 */
	private Date mysqldates;
	private String msg;
	private String file_url;
	private String file;
	private String filetype;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getDatetimes() {
		return datetimes;
	}
	public void setDatetimes(int datetimes) {
		this.datetimes = datetimes;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public void setMysqldates(Date mysqldates) {
		this.mysqldates = mysqldates;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}
	public String getFile() {
		return file;
	}
	public void setFile(String file) {
		this.file = file;
	}
	public String getFiletype() {
		return filetype;
	}
	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

}
