/*
 * Mutable holder of one menu entry, with a getter and a setter for every field.
 */
package com.melrirel.model;

/**
 * One left-menu entry from the Settings response, together with the logo, video, podcast and
 * home-display flags of the same response.
 */
public class Leftmenu {
	/**
	 * id is a String here, while ids in the other model classes are ints.
	 */
	private String id;
	private String menu;
	private String icon;
	private String url;
	private String video;
	private String podcast;
	private String logo;
	/**
	 * homeTextVisable and homeShadow are Boolean objects, so they start as null, and unboxing an
	 * unset one to boolean throws NullPointerException.
	 */
	private Boolean homeTextVisable;
	private Boolean homeShadow;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMenu() {
		return menu;
	}
	public void setMenu(String menu) {
		this.menu = menu;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getVideo() {
		return video;
	}
	public void setVideo(String video) {
		this.video = video;
	}
	public String getPodcast() {
		return podcast;
	}
	public void setPodcast(String podcast) {
		this.podcast = podcast;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public Boolean getHomeTextVisable() {
		return homeTextVisable;
	}
	public void setHomeTextVisable(Boolean homeTextVisable) {
		this.homeTextVisable = homeTextVisable;
	}
	public Boolean getHomeShadow() {
		return homeShadow;
	}
	public void setHomeShadow(Boolean homeShadow) {
		this.homeShadow = homeShadow;
	}

}
