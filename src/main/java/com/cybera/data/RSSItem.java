package com.cybera.data;

/**
 * One item of an RSSFeed. The present code only creates items and adds them to a feed; the item
 * text is kept in RssItemModel instead, so this class has no fields.
 */
public class RSSItem {

}
