/*
 * Wraps one int chapter number, which is 0 until set.
 */
package com.melrirel.model;

public class Chapter 
{

	private int chapter;

	public int getChapter() {
		return chapter;
	}

	public void setChapter(int chapter) {
		this.chapter = chapter;
	}
	
}
