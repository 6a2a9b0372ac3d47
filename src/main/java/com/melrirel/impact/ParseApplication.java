package com.melrirel.impact;

import java.util.List;

/**
 * The app's Application: values that the screens share while the app runs (the client's logo and
 * home theme, the podcast titles being downloaded, the event a home tile opens).
 */
public class ParseApplication extends ApplicationData {
	private String logo;
	/**
	 * 0 until setHometheme is called.
	 */
	private int hometheme;
	/**
	 * The list given to setDownname is kept by reference, so later changes by the caller show
	 * through getDownname.
	 */
	private List<String> downname;
	private int eventId;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getHometheme() {
		return hometheme;
	}

	public void setHometheme(int hometheme) {
		this.hometheme = hometheme;
	}

	public List<String> getDownname() {
		return downname;
	}

	public void setDownname(List<String> downname) {
		this.downname = downname;
	}

	public int getEventId() {
		return eventId;
	}
}
