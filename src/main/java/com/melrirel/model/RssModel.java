/*
 * Mutable holder of one feed; every field has a setter, and only the item list has a getter.
 */
package com.melrirel.model;

import java.util.List;

/**
 * A feed (podcast, blog or social) with its channel fields and the list of its items.
 */
public class RssModel {
	private int id;
	private String token;
	private String title;
	private String link;
	/**
	 * pubdate is kept as a String and is not parsed here.
	 */
	private String pubdate;
	private String generator;
	private String description;
	private String image;
	/**
	 * getItem returns the list exactly as set, or null before setItem, so callers must check for
	 * null before iterating.
	 */
	private List<RssItemModel> item;
	public void setId(int id) {
		this.id = id;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}
	public void setGenerator(String generator) {
		this.generator = generator;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public List<RssItemModel> getItem() {
		return item;
	}
	public void setItem(List<RssItemModel> item) {
		this.item = item;
	}

}
