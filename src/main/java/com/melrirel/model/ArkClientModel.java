package com.melrirel.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One client (church) from the client list or the local ArkClient table: id, API token, name,
 * place, logo, home theme, time zone, campuses and the feed addresses from the settings.
 */
public class ArkClientModel {

	private int id;
	private String name;
	private String token;
	private String logo;
	private String city;
	private String country;
	private String homepage;
	private int menuItemsId;
	private int hometheme;
	private String timezone;
	private List<Campus> campusList;
	private String video;
	private String rss;
	private String rssImage;
	private String rss2;
	private String podcast;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getHomepage() {
		return homepage;
	}
	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}
	public int getMenuItemsId() {
		return menuItemsId;
	}
	public void setMenuItemsId(int menuItemsId) {
		this.menuItemsId = menuItemsId;
	}
	public int getHometheme() {
		return hometheme;
	}
	public void setHometheme(int hometheme) {
		this.hometheme = hometheme;
	}
	public String getTimezone() {
		return timezone;
	}
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
	public void setCampusList(List<Campus> campusList) {
		this.campusList = campusList;
	}
	public void setVideo(String video) {
		this.video = video;
	}
	public String getRss() {
		return rss;
	}
	public void setRss(String rss) {
		this.rss = rss;
	}
	public String getRssImage() {
		return rssImage;
	}
	public void setRssImage(String rssImage) {
		this.rssImage = rssImage;
	}
	public String getRss2() {
		return rss2;
	}
	public void setRss2(String rss2) {
		this.rss2 = rss2;
	}
	public void setPodcast(String podcast) {
		this.podcast = podcast;
	}

	/**
	 * Orders clients by index label: each client goes under the label that equals the upper-cased
	 * first letter of its name, or under the first label ("#") when no label matches. Groups follow
	 * the order of indexLabels; inside a group, clients are sorted by upper-cased name. Returns a
	 * new list; a null list gives an empty one.
	 */
	public static List<ArkClientModel> SortIndex(List<ArkClientModel> list, String[] indexLabels) {
		List<ArkClientModel> sorted = new ArrayList<ArkClientModel>();
		if (list == null) {
			return sorted;
		}
		// With no labels there is nothing to group by, so the input order is kept in the copy.
		if (indexLabels == null || indexLabels.length == 0) {
			sorted.addAll(list);
			return sorted;
		}
		List<List<ArkClientModel>> groups = new ArrayList<List<ArkClientModel>>();
		for (int i = 0; i < indexLabels.length; i++) {
			groups.add(new ArrayList<ArkClientModel>());
		}
		for (ArkClientModel item : list) {
			// Null items and null names count as "" and land in group 0. The item itself, even a
			// null one, is still added.
			String name = (item == null || item.getName() == null) ? "" : item.getName().trim().toUpperCase();
			// Group 0 catches empty names and names whose first letter matches no label.
			int group = 0;
			// Only the first character is compared. For example, with labels {"#", "A", "B"}, the
			// names "bob", " alice" and "9x" give the order 9x, alice, bob.
			for (int i = 0; i < indexLabels.length && name.length() > 0; i++) {
				if (name.substring(0, 1).equals(indexLabels[i])) {
					group = i;
					break;
				}
			}
			// When labels repeat, the first matching index wins, and later duplicates stay empty.
			groups.get(group).add(item);
		}
		// Uses the same trim and upper-case as the grouping, so case and outer spaces never change
		// the order. compareTo orders by character code, not by locale.
		Comparator<ArkClientModel> byName = new Comparator<ArkClientModel>() {
			@Override
			public int compare(ArkClientModel a, ArkClientModel b) {
				String nameA = (a == null || a.getName() == null) ? "" : a.getName().trim().toUpperCase();
				String nameB = (b == null || b.getName() == null) ? "" : b.getName().trim().toUpperCase();
				return nameA.compareTo(nameB);
			}
		};
		for (List<ArkClientModel> group : groups) {
			// Collections.sort is stable, so clients with equal names keep their input order.
			Collections.sort(group, byName);
			sorted.addAll(group);
		}
		return sorted;
	}

}
