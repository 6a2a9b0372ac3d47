/*
 * Pairs a verse string with a value string; both are stored and returned unchanged.
 */
package com.melrirel.model;

public class BookValue 
{
	private String verse;
	private String value;
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getVerse() {
		return verse;
	}
	public void setVerse(String verse) {
		this.verse = verse;
	}

}
