/*
 * Holds one store category as values set through setters; id, name and image are the three fields
 * that can be read back.
 */
package com.melrirel.model;

/**
 * One store category.
 */
public class Categories {
	/**
	 * id is an int, so it reads as 0 until setId is called.
	 */
	private int id;
	private String name;
	private boolean status;
	private int fatherId;
	private String image;
	private int displayorder;
	private int fatherTree;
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
	public void setStatus(boolean status) {
		this.status = status;
	}
	public void setFatherId(int fatherId) {
		this.fatherId = fatherId;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setDisplayorder(int displayorder) {
		this.displayorder = displayorder;
	}
	public void setFatherTree(int fatherTree) {
		this.fatherTree = fatherTree;
	}

}
