package com.cybera.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed RSS feed: the feed title and the list of its items, in the order they were added.
 */
public class RSSFeed {
	private String title;
	/**
	 * Items keep the order they were added in. The list starts empty, is never null, and nothing
	 * here removes items from it.
	 */
	private List<RSSItem> itemlist = new ArrayList<RSSItem>();
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Appends the item to the end of the list. The item is stored as given, not copied.
	 */
	public void addItem(RSSItem item) {
		itemlist.add(item);
	}

}
