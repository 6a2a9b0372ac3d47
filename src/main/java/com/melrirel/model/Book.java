package com.melrirel.model;

import java.util.List;

/**
 * A Bible book: its name, its number of chapters and, for the list variant, its chapters.
 */
public class Book {
	private String bookname;
	/**
	 * A count of chapters, not a chapter number. chapters stays null unless it is set.
	 */
	private int chapter;
	private List<Chapter> chapters;
	public String getBookname() {
		return bookname;
	}
	public void setBookname(String bookname) {
		this.bookname = bookname;
	}
	public int getChapter() {
		return chapter;
	}
	public void setChapter(int chapter) {
		this.chapter = chapter;
	}
	public void setChapters(List<Chapter> chapters) {
		this.chapters = chapters;
	}

}
