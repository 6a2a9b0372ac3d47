package com.melrirel.model;

/**
 * A campus choice in the campus popup: the campus id (0 stands for "All") and its display name.
 */
public class Contance {
	private int id;
	/**
	 * The text that ContanceAdapter shows in the popup row.
	 */
	private String name;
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

}
