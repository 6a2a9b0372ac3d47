/*
 * Mutable holder of one store product; campu, salePrice and status have setters only.
 */
package com.melrirel.model;

/**
 * One store product. longDescription is URL-encoded text.
 */
public class Products {
	private int id;
	private String campu;
	private String shortDescription;
	/**
	 * The encoded text is stored as received, and decoding is left to the caller of
	 * getLongDescription.
	 */
	private String longDescription;
	private String image;
	/**
	 * price and salePrice are doubles defaulting to 0.0, and most decimal amounts are not exact in
	 * a double, e.g. 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double price;
	private double salePrice;
	/**
	 * status is false until setStatus(true) is called.
	 */
	private boolean status;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setCampu(String campu) {
		this.campu = campu;
	}
	public String getShortDescription() {
		return shortDescription;
	}
	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}
	public String getLongDescription() {
		return longDescription;
	}
	public void setLongDescription(String longDescription) {
		this.longDescription = longDescription;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}

}
